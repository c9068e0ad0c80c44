/*
 * Builds albums from the device's MediaStore images, grouped by bucket display name, and shows
 * them in a grid through FolderListAdapter. onCreate sets up the layout, grid clicks and the
 * status bar, then loads the folders at once if storage access is already held, or waits for
 * onRequestPermissionsResult to do it. A grid click registers this activity in
 * PhotosActivityProfile and passes the clicked position. The camera path sends the returned bitmap
 * to CropActivityEdit through its static fields. Static references to this instance are cleared in
 * onDestroy.
 */
package belvevio.softlink.app.arenaone.Landing.Gallery;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import belvevio.softlink.app.arenaone.Landing.Gallery.adapter.FolderListAdapter;
import belvevio.softlink.app.arenaone.Landing.Gallery.model.Album;
import belvevio.softlink.app.arenaone.Landing.Login.ProfileEdit.CropActivityEdit;
import belvevio.softlink.app.arenaone.R;

import com.theartofdev.edmodo.cropper.CropImage;

import java.util.ArrayList;

/**
 * Lists the device's image folders. Picking a folder opens PhotosActivityProfile, and the camera
 * path hands a thumbnail to CropActivityEdit.
 */
public class GalleryActivityProfile extends AppCompatActivity {
    /**
     * Scratch flag for loadFolders, reset for every cursor row.
     */
    boolean folderFound;
    GridView folderGrid;
    FolderListAdapter adapter;
    /**
     * Used to recognise the camera result in onActivityResult.
     */
    private int cameraRequestCode = 1;
    /**
     * Static, so the list outlives this activity and can be reached from other classes;
     * loadFolders clears and rebuilds it.
     */
    public static ArrayList<Album> folders = new ArrayList<>();

    /**
     * Hidden in initViews, and nulled in onDestroy only while it still points at this activity's
     * view.
     */
    public static ImageView cameraButton;

    public static boolean cropPending;

    /**
     * Must run after setContentView, because it looks up views from that layout. It also registers
     * this instance with FolderListAdapter.
     */
    private void initViews(){
        folderGrid = findViewById(R.id.gv_folder);
        cameraButton = (ImageView)findViewById(R.id.camera);
        cameraButton.setVisibility(View.GONE);
        FolderListAdapter.galleryActivity = this;
    }

    /**
     * Takes a View so it can serve as a layout click handler. Failures, such as having no app that
     * handles image capture, are printed and ignored.
     */
    public void getCam(View v){
        try{
            startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), cameraRequestCode);
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    public void goBack(View v){
        onBackPressed();
    }

    /**
     * Reads each image's path and bucket name, newest first by DATE_TAKEN. Within each album the
     * paths are newest first, and albums appear in the order of their newest image. For example,
     * rows Camera/a, Shots/b, Camera/c give [Camera: a, c] and [Shots: b]. Each row runs a linear
     * search over the albums found so far.
     */
    public ArrayList<Album> loadFolders(){
        folders.clear();

        Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;

        String[] projection = { MediaStore.Images.Media.DATA, MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME };
        Cursor cursor = getApplicationContext().getContentResolver().query(uri, projection, null,
                null, MediaStore.Images.ImageColumns.DATE_TAKEN + " DESC");
        // Throws IllegalArgumentException if the column is missing from the cursor.
        int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        // Only read when folderFound is true, so a stale value from an earlier row is never used.
        int folderIndex = 0;
        int folderNameIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME);
        while (cursor.moveToNext()) {
            String absolutePathOfImage = cursor.getString(columnIndex);
            Log.e("Column", absolutePathOfImage);
            Log.e("Folder", cursor.getString(folderNameIndex));

            folderFound = false;
            for(int i = 0; i < folders.size(); i++){
                if(folders.get(i).getName().equals(cursor.getString(folderNameIndex))){
                    folderFound = true;
                    folderIndex = i;
                    break;
                }else {
                    folderFound = false;
                }
            }

            if(folderFound){
                // Copies the existing paths, appends the new one, and stores the copy back, so
                // this works whether or not getPaths returns the album's own list.
                ArrayList<String> paths = new ArrayList<>();
                paths.addAll(folders.get(folderIndex).getPaths());
                paths.add(absolutePathOfImage);
                folders.get(folderIndex).setPaths(paths);
            }else {
                ArrayList<String> paths = new ArrayList<>();
                paths.add(absolutePathOfImage);
                Album album = new Album();
                album.setName(cursor.getString(folderNameIndex));
                album.setPaths(paths);

                folders.add(album);
            }

        }

        cursor.close();

        // Logs each album and its files.
        for(int i = 0; i < folders.size(); i++){
            Log.e("FOLDER",folders.get(i).getName());
            for(int x = 0; x < folders.get(i).getPaths().size(); x++){
                Log.e("FILE",folders.get(i).getPaths().get(x));
            }
        }

        // A fresh adapter replaces the previous one on every call, so the grid always reflects the
        // rebuilt list.
        adapter = new FolderListAdapter(getApplicationContext(),folders);
        folderGrid.setAdapter(adapter);
        return folders;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            CropImage.ActivityResult  result = CropImage.getActivityResult(data);

            if (resultCode == RESULT_OK) {
                result.getUri();
            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                result.getError();
            }

        }else if(requestCode == cameraRequestCode){
            // Any exception, for example from a result that has no extras, is printed and leaves
            // this screen open.
            try{
                Bitmap photo = (Bitmap) data.getExtras().get("data");
                // The path is cleared so that only the bitmap is pending for CropActivityEdit.
                CropActivityEdit.imagePath = null;
                // The capture intent is sent without an output location, so "data" holds only a
                // small thumbnail bitmap.
                CropActivityEdit.preloadedBitmap = (Bitmap) data.getExtras().get("data");

                Intent profileIntent = new Intent(getApplicationContext(),CropActivityEdit.class);
                // If CropActivityEdit is already in the task, the activities above it are removed
                // and that instance receives the intent. This screen then finishes.
                profileIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(profileIntent);
                GalleryActivityProfile.this.finish();

            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onBackPressed(){
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (FolderListAdapter.galleryActivity == this) {
            FolderListAdapter.galleryActivity = null;
        }
        if (PhotosActivityProfile.galleryActivity == this) {
            PhotosActivityProfile.galleryActivity = null;
        }
        if (cameraButton == findViewById(R.id.camera)) {
            cameraButton = null;
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery_new);
        initViews();
        // PhotosActivityProfile gets this instance through its static field and the clicked grid
        // position in the "value" extra.
        folderGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                PhotosActivityProfile.galleryActivity = GalleryActivityProfile.this;
                Intent intent = new Intent(getApplicationContext(), PhotosActivityProfile.class);

                intent.putExtra("value",position);
                startActivity(intent);
            }
        });

        // Removes the translucent status bar; from Lollipop on, the window draws the bar's
        // background and paints it white.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // add FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS flag to the window
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

            getWindow().setStatusBarColor(getResources().getColor(R.color.white));
        }

        // When read access is missing and no rationale is due, asks for read, write and camera
        // under code 1.
        if (ContextCompat.checkSelfPermission(GalleryActivityProfile.this, Manifest.permission.READ_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            if (!(ActivityCompat.shouldShowRequestPermissionRationale(GalleryActivityProfile.this,
                    Manifest.permission.READ_EXTERNAL_STORAGE))) {

                // Results for request code 1 load the folders when read access is granted.
                ActivityCompat.requestPermissions(GalleryActivityProfile.this,
                        new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.CAMERA}, 1);
            }
        }

        // The request under code 100 is made only when both read and write are denied. If either
        // one is granted, the folders load now. Both requests can be issued in the same onCreate.
        if (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            if (!(ActivityCompat.shouldShowRequestPermissionRationale(GalleryActivityProfile.this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)&&ActivityCompat.shouldShowRequestPermissionRationale(GalleryActivityProfile.this,
                    Manifest.permission.READ_EXTERNAL_STORAGE))) {

                ActivityCompat.requestPermissions(GalleryActivityProfile.this,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE}, 100);
            }
        }else {
            Log.e("Else","Else");
            loadFolders();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 1:
                // Only the first result, the read permission, decides whether the folders load.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    loadFolders();
                }
                break;
            case 100:
                // Runs once per result: each grant reloads the folders, which gives the same list
                // because loadFolders clears first, and each denial shows the toast. For example,
                // granted then denied gives one load and one toast.
                for (int i = 0; i < grantResults.length; ++i) {
                    if (grantResults.length > 0 && grantResults[i] == PackageManager.PERMISSION_GRANTED) {

                        loadFolders();

                    } else {
                        Toast.makeText(this, "The app was not allowed to read or write to your storage. Hence, it cannot function properly. Please consider granting it this permission", Toast.LENGTH_LONG).show();
                    }
                }

                break;
        }
    }
}
