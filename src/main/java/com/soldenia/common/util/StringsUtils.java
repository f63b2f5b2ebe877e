/*
 * Resolves string resources through the application held by Utils, so no Activity is needed.
 */
package com.soldenia.common.util;

import androidx.annotation.StringRes;

import com.blankj.utilcode.util.Utils;

public class StringsUtils {

    public static String getString(@StringRes int id) {
        return Utils.getApp().getString(id);
    }
}
