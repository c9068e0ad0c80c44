package belvevio.softlink.app.arenaone.Landing.Test;

import android.app.Activity;
import android.support.v7.widget.Toolbar;

/**
 * Colours the toolbar of a detail screen; the screens pass a transparent colour so that the
 * picture under the toolbar shows through.
 */
public class ToolbarTinter {

    public static void tintToolbar(Toolbar toolbar, int color, Activity activity) {
        if (toolbar != null) {
            toolbar.setBackgroundColor(color);
        }
    }
}
