package com.example.nj_office.utils;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.module.GlideModule;

/**
 * The app's Glide 3 module. It changes none of Glide's defaults: the one caller
 * (PartnerProfileActivity) loads a GlideUrl that carries the Cookie header itself, and Glide's
 * own URL loader sends a GlideUrl's headers.
 */
public class GlideConfiguration implements GlideModule {

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
    }

    @Override
    public void registerComponents(Context context, Glide glide) {
    }
}
