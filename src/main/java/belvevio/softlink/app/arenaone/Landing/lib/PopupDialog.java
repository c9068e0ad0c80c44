/*
 * Builds a title-less dialog around one inflated layout. The Builder collects the layout,
 * placement, dimming, corner radius and colour. build() paints a rounded GradientDrawable behind
 * the layout, makes the window transparent so only that panel shows, and dims what lies behind it.
 * A tap outside the panel closes the dialog.
 */
package belvevio.softlink.app.arenaone.Landing.lib;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.graphics.Color;

/**
 * A dialog showing one layout on a rounded, coloured panel over a dimmed screen; made with its
 * {@link Builder}: {@code new PopupDialog.Builder<>(context).setLayout(...)....build().show()}.
 */
public class PopupDialog extends Dialog {

    private PopupDialog(Context context) {
        super(context);
    }

    public static class Builder<T> {
        private final Context context;
        /**
         * A valid layout must be set before build(), which inflates it.
         */
        private int layoutRes;
        private int gravity = Gravity.CENTER;
        /**
         * A value of 0 leaves the screen behind undimmed and 1 makes it fully dark. It takes
         * effect only with FLAG_DIM_BEHIND, which build() sets.
         */
        private float dimAmount = 0.5f;
        /**
         * Defaults to 0, which gives square corners.
         */
        private float cornerRadius;
        private int backgroundColor = Color.WHITE;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder<T> setLayout(int layoutRes) {
            this.layoutRes = layoutRes;
            return this;
        }

        public Builder<T> setGravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        public Builder<T> setDimAmount(float dimAmount) {
            this.dimAmount = dimAmount;
            return this;
        }

        /** The radius of the panel's corners, in dp. */
        public Builder<T> setCornerRadius(float cornerRadius) {
            this.cornerRadius = cornerRadius;
            return this;
        }

        public Builder<T> setBackgroundColor(int backgroundColor) {
            this.backgroundColor = backgroundColor;
            return this;
        }

        public PopupDialog build() {
            PopupDialog dialog = new PopupDialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            View content = LayoutInflater.from(context).inflate(layoutRes, null, false);
            GradientDrawable panel = new GradientDrawable();
            panel.setColor(backgroundColor);
            // Converts dp to pixels: a radius of 8 on a screen of density 2 becomes 16px.
            panel.setCornerRadius(cornerRadius * context.getResources().getDisplayMetrics().density);
            content.setBackground(panel);
            dialog.setContentView(content);
            dialog.setCanceledOnTouchOutside(true);
            Window window = dialog.getWindow();
            if (window != null) {
                // Without a transparent window background, the default dialog frame would show
                // around the rounded panel and hide its corners.
                window.setBackgroundDrawableResource(android.R.color.transparent);
                window.setGravity(gravity);
                window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                window.setDimAmount(dimAmount);
            }
            return dialog;
        }
    }
}
