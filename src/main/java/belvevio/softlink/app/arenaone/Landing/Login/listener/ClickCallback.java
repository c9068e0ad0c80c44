package belvevio.softlink.app.arenaone.Landing.Login.listener;

import android.view.View;

/** The tap and long press of a row, for {@link ItemClickListener}. */
public interface ClickCallback {
    void onItemClick(View view, int position);

    void onLongItemClick(View view, int position);
}
