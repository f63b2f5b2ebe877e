/*
 * Overrides the calendar's hooks for moving between month and week states with fixed results. The
 * month's Y position in week state and every gesture offset are zero. The automatic switch and
 * week-visibility callbacks do nothing, and getCurrentDayBeforeTwo returns null.
 */
package com.soldenia.doctor.worktable.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.necer.calendar.NCalendar;

public class SubscribeTimeView extends NCalendar {
    public SubscribeTimeView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    protected float getMonthYOnWeekState() {
        return 0;
    }

    @Override
    protected float getGestureMonthUpOffset(int dy) {
        // Returns zero whatever dy is passed. The other up and down offset hooks for month and
        // child follow the same pattern.
        return 0;
    }

    @Override
    protected float getGestureChildUpOffset(int dy) {
        return 0;
    }

    @Override
    protected float getGestureMonthDownOffset(int dy) {
        return 0;
    }

    @Override
    protected float getGestureChildDownOffset(int dy) {
        return 0;
    }

    @Override
    protected void onSetWeekVisible(int positionHasPoint) {

    }

    @Override
    protected void onAutoToWeekState() {

    }

    @Override
    protected void onAutoToMonthState() {

    }

    @Override
    protected String getCurrentDayBeforeTwo() {
        return null;
    }
}
