/*
 * Stand-in for a listener of the unidentified popup library that the app's build knew as e.a.a
 * (only Test/TestEmptyActivity calls it; the names are kept as it calls them): given the popup's
 * identifier and its inflated content view, to fill, just before the popup shows.
 */
package e.a.a;

import android.view.View;

public interface h {
    void a(String identifier, View view);
}
