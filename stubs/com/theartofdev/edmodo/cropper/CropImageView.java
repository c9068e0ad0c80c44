/*
 * Stand-in for Android-Image-Cropper's CropImageView (com.theartofdev.edmodo:android-image-cropper),
 * which no registry serves any more: only what the app calls, under the library's names. It shows
 * the image and keeps a crop frame in the image's own pixels; getCroppedImage() cuts the frame out
 * of the bitmap. The frame is the rectangle given to setCropRect (kept until an image comes, and
 * clipped to it), else the whole image; with a fixed aspect ratio it is shrunk about its centre
 * to that ratio. There is no overlay to drag.
 */
package com.theartofdev.edmodo.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

public class CropImageView extends FrameLayout {

    /** The shape of the crop frame. */
    public enum CropShape {
        RECTANGLE,
        OVAL
    }

    /** How the image is scaled into the view. */
    public enum ScaleType {
        FIT_CENTER,
        CENTER,
        CENTER_CROP,
        CENTER_INSIDE
    }

    private final ImageView imageView;
    private Bitmap bitmap;
    private Rect initialCropRect;
    private final Rect cropRect = new Rect();
    private int aspectRatioX = 1;
    private int aspectRatioY = 1;
    private boolean fixAspectRatio;
    private CropShape cropShape = CropShape.RECTANGLE;
    private boolean autoZoomEnabled = true;
    private boolean showProgressBar = true;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        imageView = new ImageView(context);
        imageView.setAdjustViewBounds(true);
        addView(imageView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setScaleType(ScaleType.FIT_CENTER);
    }

    /** Sets the image to crop; the crop frame is set up on it. */
    public void setImageBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        imageView.setImageBitmap(bitmap);
        resetCropRect();
    }

    /** Sets the ratio of the frame's width to its height, and fixes it. */
    public void setAspectRatio(int aspectRatioX, int aspectRatioY) {
        if (aspectRatioX <= 0 || aspectRatioY <= 0) {
            throw new IllegalArgumentException("Cannot set aspect ratio value to a number less than or equal to 0.");
        }
        this.aspectRatioX = aspectRatioX;
        this.aspectRatioY = aspectRatioY;
        this.fixAspectRatio = true;
        resetCropRect();
    }

    public void setFixedAspectRatio(boolean fixAspectRatio) {
        this.fixAspectRatio = fixAspectRatio;
        resetCropRect();
    }

    public void setCropShape(CropShape cropShape) {
        this.cropShape = cropShape;
    }

    public void setScaleType(ScaleType scaleType) {
        switch (scaleType) {
            case CENTER:
                imageView.setScaleType(ImageView.ScaleType.CENTER);
                break;
            case CENTER_CROP:
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                break;
            case CENTER_INSIDE:
                imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                break;
            default:
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        }
    }

    public void setAutoZoomEnabled(boolean autoZoomEnabled) {
        this.autoZoomEnabled = autoZoomEnabled;
    }

    public void setShowProgressBar(boolean showProgressBar) {
        this.showProgressBar = showProgressBar;
    }

    /**
     * Sets the crop frame, in the image's pixels. Before an image is set, the frame is kept and
     * applied to the next image.
     */
    public void setCropRect(Rect rect) {
        initialCropRect = rect == null ? null : new Rect(rect);
        resetCropRect();
    }

    /** The part of the image inside the crop frame, or null without an image. */
    public Bitmap getCroppedImage() {
        if (bitmap == null || cropRect.isEmpty()) {
            return null;
        }
        return Bitmap.createBitmap(bitmap, cropRect.left, cropRect.top, cropRect.width(), cropRect.height());
    }

    private void resetCropRect() {
        if (bitmap == null) {
            cropRect.setEmpty();
            return;
        }
        cropRect.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
        if (initialCropRect != null && !cropRect.intersect(initialCropRect)) {
            cropRect.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
        }
        if (fixAspectRatio) {
            int width = cropRect.width();
            int height = cropRect.height();
            if ((long) width * aspectRatioY > (long) height * aspectRatioX) {
                width = Math.max(1, (int) ((long) height * aspectRatioX / aspectRatioY));
            } else {
                height = Math.max(1, (int) ((long) width * aspectRatioY / aspectRatioX));
            }
            int left = cropRect.centerX() - width / 2;
            int top = cropRect.centerY() - height / 2;
            cropRect.set(left, top, left + width, top + height);
        }
    }
}
