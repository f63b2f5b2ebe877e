/*
 * Fluent image-loading contract built on Glide types: each setting method returns an ImageLoader
 * so calls chain, and into(ImageView) ends the chain without a return value. Placeholders, error
 * images, transforms and cache options must therefore be set before into is called.
 */
package com.soldenia.common.imageloader;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

public interface ImageLoader {
    ImageLoader loadImage(String url);

    ImageLoader transform(Transformation<Bitmap> transformation);

    ImageLoader centerCrop();

    ImageLoader bitmapTransform(int style);

    ImageLoader bitmapTransform(Transformation<Bitmap> mod);

    ImageLoader placeholder(int res);

    ImageLoader placeholder(Drawable res);

    void into(ImageView view);

    ImageLoader err(int res);

    ImageLoader err(Drawable res);

    ImageLoader diskCacheStrategy(DiskCacheStrategy none);

    ImageLoader skipMemoryCache(boolean b);

    ImageLoader sign(Key key);

}
