package com.smart;

import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;

/**
 * Glide's generated API, {@code com.smart.GlideApp}, comes from this module.
 */
@GlideModule
public final class SmartGlideModule extends AppGlideModule {
}
