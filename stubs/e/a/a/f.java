/*
 * Stand-in for a listener of the unidentified popup library that the app's build knew as e.a.a
 * (only Test/TestEmptyActivity calls it; the names are kept as it calls them): told with the
 * popup's content view when the popup shows (true) and when it is dismissed (false).
 */
package e.a.a;

import android.view.View;

public interface f {
    void a(View view, boolean shown);
}
