/*
 * Shows the terms and conditions from a layout, under a titled action bar whose up arrow works
 * like back. Nothing is loaded or changed.
 */
package belvevio.softlink.app.arenaone.Landing.DashBoard;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

import belvevio.softlink.app.arenaone.R;

/**
 * The terms and conditions, opened from the drawer of Home.
 */
public class TermsAndConditionActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_terms_and_condition);

        // The action bar is null under a theme without one, and then no title or arrow is set.
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(getResources().getString(R.string.terms_title));
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow does the same as back, so it returns to the screen that opened this one.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
