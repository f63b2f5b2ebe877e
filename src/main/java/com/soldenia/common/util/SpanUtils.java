package com.soldenia.common.util;

import android.annotation.SuppressLint;
import android.widget.TextView;

import androidx.annotation.ColorRes;

import com.blankj.utilcode.util.ColorUtils;

import java.util.ArrayList;
import java.util.List;

public class SpanUtils {

    /**
     * Colors every character of oriStr found anywhere in highlightStr, not only whole matches; "abc"
     * with "ca" colors a and c. Neither string may be null.
     */
    @SuppressLint("ResourceAsColor")
    public static CharSequence creatSPTextColorStr(String oriStr, String highlightStr, @ColorRes int color) {
        com.blankj.utilcode.util.SpanUtils builder
                = new com.blankj.utilcode.util.SpanUtils();

        char[] oriChar = oriStr.toCharArray();
        List<Character> signList = new ArrayList<>();
        for (char sign : highlightStr.toCharArray()) {
            signList.add(sign);
        }

        for (Character character : oriChar) {
            builder.append(character.toString());
            if (signList.contains(character)) {
                // Applies to the span appended just above, that single character.
                builder.setForegroundColor(ColorUtils.getColor(color));
            }
        }

        return builder.create();
    }





    /**
     * 转换textview 字符串颜色 有性能消耗
     */
    public static void covertViewColorStr(TextView textView, String highlightStr, @ColorRes int color) {
        // Rebuilds from the view's plain text, so spans already on it are lost.
        CharSequence sequence = creatSPTextColorStr(textView.getText().toString(), highlightStr, color);
        textView.setText(sequence);
    }



}
