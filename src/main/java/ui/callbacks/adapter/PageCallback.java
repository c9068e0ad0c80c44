package ui.callbacks.adapter;

import android.view.View;

/** Told when a page is clicked. */
public interface PageCallback {

    void onPageClicked(String pageTitle, View view);
}
