/*
 * Callback for a click on an item, passing the clicked view and its position.
 */
package belvevio.softlink.app.arenaone.Landing.Search;

import android.view.View;

public interface ItemClickListener {
    public void onItemClick(View v, int pos);
}
