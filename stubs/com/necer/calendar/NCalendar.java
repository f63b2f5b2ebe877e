// Stand-in for the NCalendar calendar widget: only the hooks this project's subclass overrides.
package com.necer.calendar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Only the constructor and abstract hooks exist here; unlike the library's NCalendar, this stub
 * builds no calendars and handles no gestures.
 */
public abstract class NCalendar extends FrameLayout {

    public NCalendar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    protected abstract float getMonthYOnWeekState();

    protected abstract float getGestureMonthUpOffset(int dy);

    protected abstract float getGestureChildUpOffset(int dy);

    protected abstract float getGestureMonthDownOffset(int dy);

    protected abstract float getGestureChildDownOffset(int dy);

    protected abstract void onSetWeekVisible(int positionHasPoint);

    protected abstract void onAutoToWeekState();

    protected abstract void onAutoToMonthState();

    protected abstract String getCurrentDayBeforeTwo();
}
