/*
 * Shows an image in a CropImageView locked to a square crop, loaded in onCreate from the static
 * imagePath file, or from the static preloadedBitmap when imagePath is null. crop() places the
 * cropped bitmap in the static fields of ChoosePrfPicActivity and ProfileActivity and returns to
 * ProfileActivity, while goNext returns there without storing anything. A connectivity receiver,
 * registered in onResume and removed in onPause, shows one snackbar when the connection drops and
 * one when it returns, tracked by snackbarReady.
 */
package belvevio.softlink.app.arenaone.Landing.Login.ProfileEdit;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.design.widget.Snackbar;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import belvevio.softlink.app.arenaone.Landing.Login.ChoosePrfPicActivity;
import belvevio.softlink.app.arenaone.Landing.Login.ProfileActivity;
import belvevio.softlink.app.arenaone.Landing.config.AppHelper;
import belvevio.softlink.app.arenaone.R;

import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.io.ByteArrayOutputStream;
import java.io.File;

public class CropActivityEdit extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    private CropImageView cropView;
    /**
     * Static and read once in onCreate. A null value makes onCreate use preloadedBitmap instead of
     * decoding a file.
     */
    public static String imagePath = "";
    public static Bitmap preloadedBitmap;
    Snackbar snackbar;
    /**
     * Starts true, so a first "connected" broadcast shows nothing. It turns false after the
     * lost-connection snackbar is shown.
     */
    private boolean snackbarReady =true;
    public BroadcastReceiver connectivityReceiver= new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String status= AppHelper.getNetworkStatus(context);
            showNetworkStatus(status,false);
        }
    };

    // Shows a snackbar once when the connection is lost and once when it comes back
    private void showNetworkStatus(String status, boolean indicator) {

        String networkStatus;

        // Only these two status strings count as connected. Any other value is shown as a lost
        // connection.
        if(status.equalsIgnoreCase("Wifi enabled")||status.equalsIgnoreCase("Mobile data enabled"))
            networkStatus="Internet Connected";
        else
            networkStatus= "Lost Internet Connection";

        // A fresh snackbar is built on every broadcast. Its empty action dismisses whichever
        // snackbar the field holds when it is clicked.
        snackbar = Snackbar
                .make(findViewById(R.id.drawer_layout), networkStatus, Snackbar.LENGTH_LONG)
                .setAction("", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        snackbar.dismiss();
                    }
                });

        snackbar.setActionTextColor(Color.WHITE);
        TextView textView = (TextView) snackbar.getView().findViewById(android.support.design.R.id.snackbar_text);
        textView.setTextColor(Color.WHITE);

        if(networkStatus.equalsIgnoreCase("Lost Internet Connection")) {

            if(snackbarReady){
                snackbar.show();
                snackbarReady=false;
            }

        }
        else{

            if(!snackbarReady){
                snackbarReady =true;
                snackbar.show();
            }
        }

    }

    /**
     * Needs cropView, so it must run after bindViews. The fixed 1:1 ratio keeps every crop square,
     * and the initial crop window is asked to be 400 by 400 from the top-left corner.
     */
    private void configureCropper(){
        cropView.setAspectRatio(1,1);
        cropView.setFixedAspectRatio(true);
        cropView.setCropShape(CropImageView.CropShape.RECTANGLE);
        cropView.setScaleType(CropImageView.ScaleType.FIT_CENTER);
        cropView.setAutoZoomEnabled(true);
        cropView.setShowProgressBar(true);

        cropView.setCropRect(new Rect(0,0,400,400));
    }

    private void bindViews(){
        cropView = (CropImageView)findViewById(R.id.cropImageView);
    }

    private void registerConnectivityReceiver() {

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);

        registerReceiver(connectivityReceiver,intentFilter);

    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        item.getItemId();

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    /**
     * Stores the crop as the picture ProfileActivity uploads (ChoosePrfPicActivity.profilePic and
     * pictureSaved) and sets imageCached. CLEAR_TOP returns to an existing ProfileActivity instead
     * of stacking a new one.
     */
    public void crop(View view) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        cropView.getCroppedImage().compress(Bitmap.CompressFormat.JPEG, 65, byteArrayOutputStream);

        // The bitmap is taken from the crop view again and stored statically, where
        // ProfileActivity can read it once the flags below are set.
        ChoosePrfPicActivity.profilePic = cropView.getCroppedImage();
        ChoosePrfPicActivity.pictureSaved = true;
        ProfileActivity.imageCached = true;

        Intent intent = new Intent(getApplicationContext(),ProfileActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    public void goBack(View view) {
        onBackPressed();
    }

    /**
     * Returns without touching the static picture fields, so they keep whatever values they had
     * before.
     */
    public void goNext(View view) {
        Intent intent = new Intent(getApplicationContext(),ProfileActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only results carrying CropImage's request code are examined.
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            CropImage.ActivityResult result = CropImage.getActivityResult(data);
            if (resultCode == RESULT_OK) {
                result.getUri();
            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                result.getError();
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.crop_activity);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        // The layout's toolbar becomes the action bar, which gives onOptionsItemSelected a menu to
        // handle.
        setSupportActionBar(toolbar);

        bindViews();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.white));
        }

        // The cropper is configured before any image is set on it.
        configureCropper();
        try {
            // BitmapFactory.decodeFile returns null instead of throwing when the file cannot be
            // decoded, and that null is passed to the view. Other exceptions are caught and
            // logged, leaving the view without an image.
            if (imagePath != null) {
                Bitmap bitmap = BitmapFactory.decodeFile(new File(imagePath).getAbsolutePath());

                cropView.setImageBitmap(bitmap);

            } else
                cropView.setImageBitmap(preloadedBitmap);
        } catch (Exception e) {
            e.getMessage();
            e.printStackTrace();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            // The settings item is consumed without any action.
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with the registration in onResume, so broadcasts are only handled while the
        // activity is in the foreground.
        unregisterReceiver(connectivityReceiver);
    }

    @Override
    protected void onResume() {
        super.onResume();
        registerConnectivityReceiver();

    }
}
