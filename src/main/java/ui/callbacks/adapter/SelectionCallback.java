package ui.callbacks.adapter;

import android.view.View;

/** Told when a view is selected or unselected. */
public interface SelectionCallback {

    void onSelectionChanged(View view, boolean isSelected);
}
