/*
 * Contract for compressing a Bitmap, with an overload taking an extra int.
 */
package com.soldenia.common.imageloader;

import android.graphics.Bitmap;

public interface ZipStrategy {
    /**
     * 图片压缩策略
     */
    Bitmap zip(Bitmap bitmap);

    Bitmap zip(Bitmap bitmap, int vid);
}
