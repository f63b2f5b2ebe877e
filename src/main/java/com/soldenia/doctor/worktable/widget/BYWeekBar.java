/*
 * Sets the calendar week header to show seven weekday labels read from the app's string resources,
 * replacing whatever labels the base WeekBar provides.
 */
package com.soldenia.doctor.worktable.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.soldenia.common.R;
import com.soldenia.common.util.StringsUtils;
import com.necer.view.WeekBar;

public class BYWeekBar extends WeekBar {

    // Localized weekday labels, starting with Sunday
    public String[] days = {StringsUtils.getString(R.string.worktab_zhouri), StringsUtils.getString(R.string.worktab_zhouyi),
            StringsUtils.getString(R.string.worktab_zhouer), StringsUtils.getString(R.string.worktab_zhousan),
            StringsUtils.getString(R.string.worktab_zhousi), StringsUtils.getString(R.string.worktab_zhouwu),
            StringsUtils.getString(R.string.worktab_zhouliu)};
    public BYWeekBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Field initializers run only after super(context, attrs) returns, so this subclass array
        // exists only from here on. Pointing the inherited field at it must happen after the super
        // call.
        super.days = days;
    }
}
