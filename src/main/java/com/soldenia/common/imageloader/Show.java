/*
 * Contract for an image display with show and error steps, plus a Factory creating one from a URL
 * or a bitmap and view.
 */
package com.soldenia.common.imageloader;

import android.graphics.Bitmap;
import android.view.View;

public interface Show {
    void show();

    void error();

    interface Factory {
        void newShow(String url);

        void newShow(Bitmap res, View target);

    }
}
