package com.soldenia.common.imageloader;

import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;

/**
 * glide
 */
@GlideModule
public final class MyGlideApp extends AppGlideModule {
    // Empty class required by Glide's annotation processor
}
