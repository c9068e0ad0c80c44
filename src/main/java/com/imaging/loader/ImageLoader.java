package com.imaging.loader;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;

/**
 * Loads a remote image into a view: {@code ImageLoader.fromActivity(activity).load(url).into(view)}.
 * A thin front for Glide, the image library of the screens beside its callers.
 */
public class ImageLoader {

    private final RequestManager requests;

    private ImageLoader(RequestManager requests) {
        this.requests = requests;
    }

    public static ImageLoader fromActivity(Activity activity) {
        return new ImageLoader(Glide.with(activity));
    }

    public static ImageLoader fromContext(Context context) {
        return new ImageLoader(Glide.with(context));
    }

    public RequestBuilder<Drawable> load(String url) {
        return requests.load(url);
    }
}
