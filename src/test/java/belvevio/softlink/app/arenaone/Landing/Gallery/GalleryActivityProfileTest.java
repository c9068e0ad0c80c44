/*
 * Tests the profile photo picker. A stub ContentProvider stands in for the device's image store
 * and serves three fixed image rows. The gallery screen groups these rows into folders, and
 * clicking a folder opens the photo grid. Picking a photo there finishes both screens and returns
 * the photo's path to the gallery's caller. Storage permissions are granted before the gallery is
 * built.
 */
package belvevio.softlink.app.arenaone.Landing.Gallery;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import belvevio.softlink.app.arenaone.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GalleryActivityProfileTest {

    /** The device's images: path and folder, newest first. */
    public static class Images extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA,
                    MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME});
            cursor.addRow(new Object[]{"/sdcard/DCIM/Camera/match.jpg", "Camera"});
            cursor.addRow(new Object[]{"/sdcard/Pictures/Screenshots/score.png", "Screenshots"});
            cursor.addRow(new Object[]{"/sdcard/DCIM/Camera/team.jpg", "Camera"});
            return cursor;
        }

        @Override
        public boolean onCreate() {
            // The remaining methods are no-ops that return null or 0; only query is used.
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    @Test
    public void aPhotoPickedInAFolderIsReturned() {
        // The provider is registered under the authority "media", the authority of MediaStore
        // URIs, so the screen's MediaStore queries reach this stub.
        Robolectric.setupContentProvider(Images.class, "media");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        GalleryActivityProfile gallery = Robolectric.buildActivity(GalleryActivityProfile.class).setup().get();

        GridView folders = gallery.findViewById(R.id.gv_folder);
        // The three rows form two folders, Camera with 2 images and Screenshots with 1. The label
        // shows the count in parentheses, as in "Camera(2)".
        assertEquals(2, folders.getAdapter().getCount());
        assertEquals("Camera(2)", ((TextView) folders.getAdapter().getView(0, null, folders)
                .findViewById(R.id.tv_folder)).getText().toString());
        // A click on position 0, the Camera folder, with no item view.
        folders.performItemClick(null, 0, 0);

        Intent opened = shadowOf(gallery).getNextStartedActivity();
        PhotosActivityProfile photos = Robolectric.buildActivity(PhotosActivityProfile.class, opened).setup().get();
        RecyclerView grid = photos.findViewById(R.id.rv_photos);
        // A measure spec of 0 is UNSPECIFIED with size 0. The layout call then gives the grid 480
        // x 800, so its rows are created.
        grid.measure(0, 0);
        grid.layout(0, 0, 480, 800);
        assertEquals(2, grid.getAdapter().getItemCount());
        grid.getChildAt(1).findViewById(R.id.iv_image).performClick();

        assertTrue(photos.isFinishing());
        assertTrue(gallery.isFinishing());
        // The gallery returns result code 3, with the path in the extra "image".
        assertEquals(3, shadowOf(gallery).getResultCode());
        assertEquals("/sdcard/DCIM/Camera/team.jpg", shadowOf(gallery).getResultIntent().getStringExtra("image"));
    }
}
