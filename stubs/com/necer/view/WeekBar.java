// Stand-in for NCalendar's WeekBar: a small working replacement written from this project's callers.
// Seven TextViews show `days`; they are refreshed when measured, because a subclass assigns `days`
// only after this constructor has run.
package com.necer.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

public class WeekBar extends LinearLayout {

    protected String[] days = {"S", "M", "T", "W", "T", "F", "S"};

    public WeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        showDays();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        showDays();
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private void showDays() {
        if (getChildCount() == 0) {
            for (int i = 0; i < days.length; i++) {
                TextView label = new TextView(getContext());
                label.setGravity(Gravity.CENTER);
                addView(label, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
            }
        }
        for (int i = 0; i < getChildCount() && i < days.length; i++) {
            TextView label = (TextView) getChildAt(i);
            // Only changed text is set, so a refresh during measure does not request another layout.
            if (!TextUtils.equals(label.getText(), days[i])) {
                label.setText(days[i]);
            }
        }
    }
}
