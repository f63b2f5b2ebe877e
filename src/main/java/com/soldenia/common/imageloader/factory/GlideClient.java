/*
 * Show.Factory implementation that keeps the Context passed at construction for its newShow
 * methods.
 */
package com.soldenia.common.imageloader.factory;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import com.soldenia.common.imageloader.Show;

/**
 * Glide客户端
 */
public class GlideClient implements Show.Factory {
    private Context mContext;

    /**
     * The context is stored as given; no conversion to the application context happens.
     */
    public GlideClient(Context context) {
        this.mContext = context;
    }

    @Override
    public void newShow(String url) {

    }

    @Override
    public void newShow(Bitmap res, View target) {

    }

}
