package belvevio.softlink.app.arenaone.Landing.Gallery;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;

import belvevio.softlink.app.arenaone.Landing.Gallery.adapter.PhotosFolderAdapter;
import belvevio.softlink.app.arenaone.R;

/**
 * The photos of one album of GalleryActivityProfile.folders, the one at the "value" extra, in a
 * grid of three. Tapping a photo returns its path through the gallery screen (PhotosFolderAdapter).
 */
public class PhotosActivityProfile extends AppCompatActivity {

    /** The gallery screen that opened this one. */
    public static GalleryActivityProfile galleryActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photos_profile);
        int albumIndex = getIntent().getIntExtra("value", 0);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(GalleryActivityProfile.folders.get(albumIndex).getName());
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        RecyclerView photoGrid = (RecyclerView) findViewById(R.id.rv_photos);
        photoGrid.setLayoutManager(new GridLayoutManager(this, 3));
        photoGrid.setAdapter(new PhotosFolderAdapter(this, this, GalleryActivityProfile.folders, albumIndex));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
