package com.payumoney.graphics;

import android.graphics.Bitmap;

/** Told of the outcome of one icon load: the icon, or on failure the placeholder to show instead. */
public interface BitmapLoadListener {
    void onBitmapLoaded(Bitmap bitmap);

    void onBitmapError(Bitmap placeholder);
}
