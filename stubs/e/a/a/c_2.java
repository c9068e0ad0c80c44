/*
 * Stand-in for the builder of the unidentified popup library that the app's build knew as e.a.a
 * (only Test/TestEmptyActivity calls it; the names are kept as it calls them, since the library's
 * own are unknown). It collects the settings of a popup built on PopupWindow; q() builds it:
 * a(View) the anchor; a(int, f) the content layout and its show/dismiss listener; a(int) the
 * fade-in time in ms; b(int) the elevation in dp; a(boolean) whether the window is clipped to the
 * screen; b(boolean) whether a tap outside dismisses it; c(boolean) whether it takes the focus;
 * d(boolean) whether a tap on the content dismisses it; a(View.OnClickListener) told of taps on
 * the content; a(g) told when it has shown and been dismissed; a(h) fills the content before it
 * shows; a(String) its identifier, passed to the listeners.
 */
package e.a.a;

import android.app.Activity;
import android.view.View;

public class c_2 {

    final Activity activity;
    View anchor;
    int layoutRes;
    f layoutListener;
    int fadeInMillis;
    int elevationDp;
    boolean clippingEnabled = true;
    boolean outsideTouchable;
    boolean focusable;
    boolean dismissOnClick;
    View.OnClickListener clickListener;
    g showListener;
    h contentListener;
    String identifier;

    public c_2(Activity activity) {
        this.activity = activity;
    }

    public c_2 a(View anchor) {
        this.anchor = anchor;
        return this;
    }

    public c_2 a(int layoutRes, f layoutListener) {
        this.layoutRes = layoutRes;
        this.layoutListener = layoutListener;
        return this;
    }

    public c_2 a(int fadeInMillis) {
        this.fadeInMillis = fadeInMillis;
        return this;
    }

    public c_2 b(int elevationDp) {
        this.elevationDp = elevationDp;
        return this;
    }

    public c_2 a(boolean clippingEnabled) {
        this.clippingEnabled = clippingEnabled;
        return this;
    }

    public c_2 b(boolean outsideTouchable) {
        this.outsideTouchable = outsideTouchable;
        return this;
    }

    public c_2 c(boolean focusable) {
        this.focusable = focusable;
        return this;
    }

    public c_2 d(boolean dismissOnClick) {
        this.dismissOnClick = dismissOnClick;
        return this;
    }

    public c_2 a(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
        return this;
    }

    public c_2 a(g showListener) {
        this.showListener = showListener;
        return this;
    }

    public c_2 a(h contentListener) {
        this.contentListener = contentListener;
        return this;
    }

    public c_2 a(String identifier) {
        this.identifier = identifier;
        return this;
    }

    /** Builds the popup; it shows on b_2.a(). */
    public b_2 q() {
        if (anchor == null) {
            throw new IllegalStateException("The popup needs an anchor view");
        }
        return new b_2(this);
    }
}
