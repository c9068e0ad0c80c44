/*
 * The directory's home screen: a vertical list backed by DirectoryMixedAdapter, and a post link
 * that opens DirctoryPostActivity. onCreate calls initViews before setupList, because setupList
 * uses the RecyclerView that initViews looks up.
 */
package belvevio.softlink.app.arenaone.Landing.DashBoard.directory;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import belvevio.softlink.app.arenaone.Landing.DashBoard.directory.adapter.DirectoryMixedAdapter;
import belvevio.softlink.app.arenaone.R;

public class DirectoryHomeActivity extends AppCompatActivity {
    RecyclerView categoryList;
    ProgressBar progressBar;
    TextView postCategoryView;

    /**
     * Any failure while building the adapter is printed, and the list is left without an adapter,
     * showing nothing.
     */
    private void setupList() {
        try {
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext());
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            categoryList.setLayoutManager(linearLayoutManager);
            // Passes null for the list argument, together with the application context, this
            // activity and the RecyclerView.
            DirectoryMixedAdapter adapter = new DirectoryMixedAdapter(getApplicationContext(),DirectoryHomeActivity.this, null, categoryList);
            categoryList.setAdapter(adapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initViews() {
        postCategoryView = (TextView) findViewById(R.id.postCat);
        progressBar = (ProgressBar) findViewById(R.id.login_progress);
        categoryList = (RecyclerView) findViewById(R.id.directory_rcview);
        postCategoryView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent myIntent = new Intent(getApplicationContext(), DirctoryPostActivity.class);
                // With FLAG_ACTIVITY_CLEAR_TOP, if a DirctoryPostActivity is already in this task,
                // the activities above it are closed instead of a second post screen being stacked
                // on top.
                myIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(myIntent);
            }
        });
    }

    /**
     * Takes a View so it can be used as a click handler; it just performs the normal back
     * behavior.
     */
    public void goBack(View view) {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.directory_home_activty);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        initViews();
        setupList();
        // On API 21 and higher, the window may draw past the screen's normal layout limits, under
        // the system bars.
        if (Build.VERSION.SDK_INT >= 21) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            // The toolbar's up arrow acts as back, and finish closes this screen explicitly.
            case android.R.id.home: {
                onBackPressed();
                finish();
                return true;
            }
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
    }
}
