/*
 * Stand-in for the popup of the unidentified popup library that the app's build knew as e.a.a
 * (only Test/TestEmptyActivity calls it; the names are kept as it calls them). Built by c_2 on a
 * PopupWindow below its anchor: a() shows it, b() dismisses it.
 */
package e.a.a;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

public class b_2 {

    private final c_2 settings;
    private final PopupWindow window;
    private View content;

    b_2(c_2 settings) {
        this.settings = settings;
        window = new PopupWindow(settings.activity);
        window.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setClippingEnabled(settings.clippingEnabled);
        window.setOutsideTouchable(settings.outsideTouchable);
        window.setFocusable(settings.focusable);
        if (Build.VERSION.SDK_INT >= 21) {
            window.setElevation(settings.elevationDp * settings.activity.getResources().getDisplayMetrics().density);
        }
        window.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (b_2.this.settings.layoutListener != null) {
                    b_2.this.settings.layoutListener.a(content, false);
                }
                if (b_2.this.settings.showListener != null) {
                    b_2.this.settings.showListener.b(b_2.this.settings.identifier);
                }
            }
        });
    }

    /** Shows the popup below its anchor, its content filled first. */
    public void a() {
        if (window.isShowing() || settings.activity.isFinishing()) {
            return;
        }
        if (content == null && settings.layoutRes != 0) {
            content = LayoutInflater.from(settings.activity).inflate(settings.layoutRes, null, false);
            content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (settings.clickListener != null) {
                        settings.clickListener.onClick(view);
                    }
                    if (settings.dismissOnClick) {
                        b();
                    }
                }
            });
            window.setContentView(content);
        }
        if (settings.contentListener != null) {
            settings.contentListener.a(settings.identifier, content);
        }
        if (content != null) {
            content.setAlpha(0f);
            content.animate().alpha(1f).setDuration(settings.fadeInMillis);
        }
        window.showAsDropDown(settings.anchor);
        if (settings.layoutListener != null) {
            settings.layoutListener.a(content, true);
        }
        if (settings.showListener != null) {
            settings.showListener.a_(settings.identifier);
        }
    }

    /** Dismisses the popup, if it shows. */
    public void b() {
        if (window.isShowing()) {
            window.dismiss();
        }
    }
}
