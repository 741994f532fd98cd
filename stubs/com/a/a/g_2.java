package com.a.a;

import android.app.Activity;
import android.widget.ImageView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

/**
 * Stand-in for the image loader that GalleryAdapter calls by an obfuscated name, which no package
 * serves. It hands on to Glide 3.7.0: a(Activity) starts, a(String) names the file, a() crops it
 * to fill the view, c() fades it in, and a(ImageView) loads it into the view.
 */
public class g_2 {
    private final RequestManager requestManager;
    private DrawableRequestBuilder<String> request;

    private g_2(RequestManager requestManager) {
        this.requestManager = requestManager;
    }

    public static g_2 a(Activity activity) {
        return new g_2(Glide.with(activity));
    }

    public g_2 a(String path) {
        request = requestManager.load(path);
        return this;
    }

    public g_2 a() {
        request = request.centerCrop();
        return this;
    }

    public g_2 c() {
        request = request.crossFade();
        return this;
    }

    public void a(ImageView imageView) {
        request.into(imageView);
    }
}
