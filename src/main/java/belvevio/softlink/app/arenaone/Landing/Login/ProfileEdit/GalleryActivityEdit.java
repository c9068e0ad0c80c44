/*
 * Shows device images in a three-column grid and sends a chosen image or a fresh camera photo on
 * to CropActivityEdit. onCreate fills the grid from MediaStore only when read permission is
 * already held, and otherwise starts it empty. onRequestPermissionsResult then builds a new
 * adapter once the permission check passes. A tap runs the MediaStore query again and takes the
 * path at the tapped position, so that query has to return rows in the same order the grid was
 * built from. Camera photos come back through onActivityResult, matched by cameraRequestCode.
 */
package belvevio.softlink.app.arenaone.Landing.Login.ProfileEdit;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.design.widget.NavigationView;
import android.support.v4.app.ActivityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;

import belvevio.softlink.app.arenaone.Landing.Login.BasicDetailsActivity;
import belvevio.softlink.app.arenaone.Landing.Login.adapter.GalleryAdapter;
import belvevio.softlink.app.arenaone.Landing.Login.listener.RecyclerItemClickListener;
import belvevio.softlink.app.arenaone.R;

import com.theartofdev.edmodo.cropper.CropImage;

import java.util.ArrayList;

/**
 * Grid of device images. Picking an image or taking a photo passes it to a crop screen through
 * static fields on CropActivityEdit, not through intent extras.
 */
public class GalleryActivityEdit extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * Set in initViews, which has to run before onCreate gives it a layout manager and adapter.
     */
    RecyclerView galleryView;

    /**
     * Passed to startActivityForResult for the camera; onActivityResult compares against it to
     * recognise the photo result.
     */
    private int cameraRequestCode=1;


    /**
     * Lists image file paths, one per MediaStore row, in the order the provider returns them,
     * because no selection or sort order is given. An empty store gives an empty list.
     */
    private ArrayList<String> loadImagePaths(Activity activity){
        ArrayList<String> result = new ArrayList<String>();
        Uri uri;
        Cursor cursor;
        int column_index_data, column_index_folder_name;
        String absolutePathOfImage = null;
        uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;

        String[] projection = { MediaStore.MediaColumns.DATA,
                MediaStore.Images.Media.BUCKET_DISPLAY_NAME };
        // The query reads the shared external image collection, so hasStoragePermission must hold
        // first on API 23 and above.
        cursor = activity.getContentResolver().query(uri, projection, null,
                null, null);

        column_index_data = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA);
        column_index_folder_name = cursor
                .getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
        while (cursor.moveToNext()) {
            absolutePathOfImage = cursor.getString(column_index_data);
            result.add(absolutePathOfImage);
        }
        // Closed before returning, since only the copied strings in the result are used
        // afterwards.
        cursor.close();
        return result;
    }

    /**
     * Checks without prompting. Below API 23 there are no runtime permissions, so it returns true;
     * otherwise it reports whether read access is granted.
     */
    private boolean hasStoragePermission(){
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M
                || checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Ignores requestCode and grantResults and checks read access directly, so it reacts the same
     * way to request 1 (write) and request 3 (read) from onCreate.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (hasStoragePermission()) {
            // Replaces the adapter that onCreate built with an empty list, so the grid fills once
            // access arrives.
            galleryView.setAdapter(new GalleryAdapter(getApplicationContext(), null, loadImagePaths(this)));
        }
    }


    private void initViews(){

        galleryView= (RecyclerView)findViewById(R.id.gallery_rcview);


    }


    /**
     * Closes the drawer whatever item was picked, and returns true so the item shows as selected.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(Gravity.START);
        return true;
    }

    /**
     * No output URI is supplied, so the camera app returns only a small bitmap in the "data"
     * extra, which onActivityResult reads.
     */
    public void getCam(View view) {

        Intent cameraIntent = new  Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        startActivityForResult(cameraIntent, cameraRequestCode);
    }

    public void goBack(View view) {

        onBackPressed();

    }

    /**
     * CLEAR_TOP finishes any activities above an existing BasicDetailsActivity instead of stacking
     * a second one.
     */
    public void goNext(View view) {
        Intent intent=new Intent(getApplicationContext(), BasicDetailsActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    /**
     * Unlike hasStoragePermission, this asks for read access with request code 3 when it is
     * missing, and returns false at once. The answer arrives later in onRequestPermissionsResult.
     */
    public boolean checkStoragePermission(){

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED) {
                return true;
            } else {

                ActivityCompat.requestPermissions(this, new String[]
                        {Manifest.permission.READ_EXTERNAL_STORAGE}, 3);
                return false;
            }
        } else { //permission is automatically granted on sdk<23 upon installation
            return true;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            CropImage.ActivityResult result = CropImage.getActivityResult(data);
            if (resultCode == RESULT_OK) {


                result.getUri();

            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {

                result.getError();
            }
        }else if( requestCode == cameraRequestCode && resultCode == RESULT_OK){
            Bitmap bm = (Bitmap) data.getExtras().get("data");


            // Clears any earlier gallery path so only the camera bitmap set next goes to
            // CropActivityEdit.
            CropActivityEdit.imagePath=null;
            CropActivityEdit.preloadedBitmap=(Bitmap)data.getExtras().get("data");

            Intent intent=new Intent(getApplicationContext(),CropActivityEdit.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);


        }
    }

    @Override
    public void onBackPressed() {


        super.onBackPressed();
    }

    /**
     * setContentView has to come before initViews and the toolbar lookup, or findViewById finds
     * nothing.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        initViews();

        // Window.setStatusBarColor exists only from API 21.
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            window.setStatusBarColor(getResources().getColor(R.color.white));

        }


        GridLayoutManager gridLayoutManager = new GridLayoutManager(getApplicationContext(), 3);
        gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);

        // Without read access the grid starts empty instead of querying MediaStore.
        GalleryAdapter galleryAdapter = new GalleryAdapter(getApplicationContext(), null,
                hasStoragePermission() ? loadImagePaths(this) : new ArrayList<String>());

        galleryView.setLayoutManager(gridLayoutManager);
        galleryView.setAdapter(galleryAdapter);

        galleryView.addOnItemTouchListener(
                new RecyclerItemClickListener(getApplicationContext(), new RecyclerItemClickListener.OnItemClickListener() {
                    @Override public void onItemClick(View view, int position) {

                        // Example: a tap on the fourth cell (position 3) takes the fourth path of
                        // a fresh query.
                        CropActivityEdit.imagePath=loadImagePaths(GalleryActivityEdit.this).get(position);
                        Intent intent=new Intent(getApplicationContext(),CropActivityEdit.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);



                    }
                })
        );



        String[] perms =
                {
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                };

        // On API 23 and above this asks for write access with code 1. The reply also goes through
        // onRequestPermissionsResult, which rechecks read access.
        if(Build.VERSION.SDK_INT>22){
            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);

        }


        // Runs after the grid has been filled when read access was already granted; otherwise
        // the permission callback fills it.
        checkStoragePermission();

    }


    /**
     * action_settings is consumed here; any other item goes to the default handling.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
