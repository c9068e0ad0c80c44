/*
 * A form for composing a directory post: an image, title, description, category and a chosen
 * place. Most fields are filled by child screens opened for a result. The category view opens
 * CategoryActivity, the gallery button opens GalleryActivityProfile, and the date view opens a
 * Google Places autocomplete. onActivityResult uses the request code to tell which screen is
 * reporting, then stores the result in a view or in the imagePath, latitude, longitude, country
 * and postalCode fields. The submit button runs submitPost, which checks the inputs and then calls
 * upload. upload builds multipart parts and sends them through CartDirectoryService, logging the
 * response. initViews must run after setContentView in onCreate, because it looks up the layout's
 * views.
 */
package belvevio.softlink.app.arenaone.Landing.DashBoard.directory;

import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import belvevio.softlink.app.arenaone.Landing.DashBoard.directory.DirectoryPost.CategoryActivity;
import belvevio.softlink.app.arenaone.Landing.Gallery.GalleryActivityProfile;
import belvevio.softlink.app.arenaone.Landing.Launching.FirstLocationNameSetClass;
import belvevio.softlink.app.arenaone.Landing.config.AppHelper;
import belvevio.softlink.app.arenaone.Landing.network.CartDirectoryService;
import belvevio.softlink.app.arenaone.Landing.network.RetrofitClient;
import belvevio.softlink.app.arenaone.R;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.location.places.ui.PlaceAutocomplete;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Locale;

public class DirctoryPostActivity extends AppCompatActivity {
    ImageView mainImage;
    ImageButton galleryButton;
    ImageView deleteIcon;
    Button submitButton;
    /**
     * Null until an image is picked or the delete icon sets it to "". While it is null, the equals
     * call in upload throws; submitPost's catch prints the error and nothing is sent.
     */
    private String imagePath;
    EditText titleInput;
    TextView dateView;
    EditText descriptionInput;
    TextView categoryView;

    RecyclerView highlightsList;
    /**
     * Set only from a chosen place. Until then these are null, and textPart turns each null into a
     * null part. country and postalCode also stay null when the geocoder returns no address or
     * throws.
     */
    private String latitude;
    private String longitude;
    private String country;
    private String postalCode;
    Geocoder geocoder;

    /**
     * onActivityResult tells results apart by these codes, so each must differ from the others.
     */
    private int categoryRequestCode = 1;
    private int galleryRequestCode = 3;
    private int locationRequestCode = 2;
    private int imageRequestCode = 5;

    /**
     * The parts sent are the ones passed to uploadDirectory below, not the builder's. The call
     * runs asynchronously, so upload returns before the server answers.
     */
    private void upload(String imagePath, String title, String description, String category, String date) {
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);
        builder.addFormDataPart("Content-Type", "multipart/form-data; charset=utf-8; boundary=\"myboundary\"");
        CartDirectoryService client = RetrofitClient
                .getClient(this)
                .create(CartDirectoryService.class);
        // the post is only sent together with an image
        if (!imagePath.equals("")) {
            File file = new File(imagePath);
            // OkHttp reads the file only when it writes the request body, so a path that cannot be
            // read shows up as a failed call, not as an exception in this method.
            RequestBody imgbody = RequestBody.create(MediaType.parse("image/*"), file);
            builder.addFormDataPart("image_file", file.getName(), imgbody);
            Log.i("Filename", builder.build().type() + " " + file.getName());
            MultipartBody.Part fileToUpload = MultipartBody.Part.createFormData("image_file", file.getName(), imgbody);

            // Positional arguments: secret code, file part, an empty text part, title,
            // description, category, user key, latitude, longitude, postal code, country. This
            // order must match uploadDirectory's parameter list exactly.
            Call call = client.uploadDirectory(AppHelper.secretCode, fileToUpload, textPart("") ,textPart(title),textPart(description),textPart(category),textPart(AppHelper.userKey),textPart(latitude),textPart(longitude),textPart(postalCode),textPart(country));
            call.enqueue(new Callback() {
                @Override
                public void onResponse(Call call, Response response) {
                    Log.v("Upload", response.code() + response.message() + response.body());
                }

                @Override
                public void onFailure(Call call, Throwable t) {

                }
            });

        }

    }
    /** A text part of the post; a null value gives no part, as a null form field was left out. */
    private static RequestBody textPart(String value) {
        return value == null ? null : RequestBody.create(MediaType.parse("text/plain"), value);
    }

    private void initViews()
    {
        // The geocoder uses the device's default locale, so getCountryName returns the country
        // name in that language.
        geocoder = new Geocoder(this, Locale.getDefault());
        mainImage = (ImageView) findViewById(R.id.main_Image);
        galleryButton = (ImageButton) findViewById(R.id.galleryicon);
        deleteIcon = (ImageView) findViewById(R.id.delete_icon);
        submitButton = (Button) findViewById(R.id.btdone);
        titleInput = (EditText) findViewById(R.id.title);
        dateView = (TextView) findViewById(R.id.date);
        descriptionInput = (EditText) findViewById(R.id.description);
        categoryView = (TextView) findViewById(R.id.category);

        categoryView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent myIntent = new Intent(getApplicationContext(), CategoryActivity.class);
                startActivityForResult(myIntent, categoryRequestCode);
            }
        });
        // The date view holds the chosen place's name, and submitPost checks it as the location.
        dateView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToLocation();
            }
        });
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitPost();
            }
        });

        galleryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent myIntent = new Intent(getApplicationContext(), GalleryActivityProfile.class);
                startActivityForResult(myIntent, galleryRequestCode);
            }
        });
        // Clearing to "" makes upload skip sending; the gray color resource stands in as the empty
        // image.
        deleteIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imagePath = "";
                mainImage.setImageResource(R.color.gray);
            }
        });
    }
    /**
     * The checks run in a fixed order, and only the first empty field is reported. For example,
     * title "Cafe" with an empty description shows only "A Description Needed", even if the
     * category is also empty.
     */
    private void submitPost()
    {
        String title = titleInput.getText().toString();
        String desc = descriptionInput.getText().toString();
        String category = categoryView.getText().toString();
        String date = dateView.getText().toString();
        if (TextUtils.isEmpty(title)) {
            Toast.makeText(this, "Please Add Your Title", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(desc)) {
            Toast.makeText(this, "A Description Needed", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(category)) {
            Toast.makeText(this, "No Category Selected", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(date)) {
            Toast.makeText(this, "No Location Selected", Toast.LENGTH_SHORT).show();
        } else {
            try {
                upload(imagePath, title, desc,  category, date);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * Takes a View so it can serve as a click handler; it just triggers the normal back behavior.
     */
    public void goBack(View view) {
       onBackPressed();
    }

    /**
     * If Play services are missing or need repair, both exceptions are swallowed and no picker
     * opens.
     */
    public void goToLocation() {
        PlaceAutocomplete.IntentBuilder builder = new PlaceAutocomplete.IntentBuilder(PlaceAutocomplete.MODE_FULLSCREEN);
        try {
            startActivityForResult(builder.build(this), locationRequestCode);
        } catch (GooglePlayServicesRepairableException ex) {

        } catch (GooglePlayServicesNotAvailableException ex) {

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == categoryRequestCode) {
            if (resultCode == RESULT_OK) {
                String message = data.getStringExtra("editTextValue");
                if (message != null) {
                    categoryView.setText(message);
                }
            }
        } else if (requestCode==imageRequestCode&&resultCode==RESULT_OK&&data!=null&&data.getData()!=null)
        {
            // Only the path part of the returned Uri is kept and used as the file path for upload.
            imagePath = String.valueOf(data.getData().getPath());
            Log.d("TAG1234",String.valueOf(imagePath));
        } else if (requestCode == locationRequestCode) {
            if (resultCode == RESULT_OK) {
                Place place = PlaceAutocomplete.getPlace(this, data);
                CharSequence name = place.getName();

                dateView.setText(name);
                // Coordinates are kept as decimal strings, for example 6.9271 becomes "6.9271",
                // because upload sends them as text parts.
                latitude = String.valueOf(place.getLatLng().latitude);
                longitude = String.valueOf(place.getLatLng().longitude);
                try {
                    // Asks for at most one address and takes the first one; country and postal
                    // code are taken from that address.
                    List<Address> addresses = geocoder.getFromLocation(place.getLatLng().latitude, place.getLatLng().longitude, 1);
                    if (addresses != null && addresses.size() > 0) {
                        country = addresses.get(0).getCountryName();
                        postalCode = addresses.get(0).getPostalCode();
                    }
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
                // Sets the shared flag on FirstLocationNameSetClass once a place has been chosen here.
                FirstLocationNameSetClass.locationSet = true;
            } else if (resultCode == PlaceAutocomplete.RESULT_ERROR) {
                PlaceAutocomplete.getStatus(this, data);
            }
        } else {
            // The gallery branch does not check resultCode; any returned Intent with an "image"
            // extra is accepted. That value serves both as the upload path and, parsed as a Uri,
            // as the preview.
            if (requestCode == galleryRequestCode)
            {
                if (data!=null) {
                    String message = data.getStringExtra("image");
                    if (message != null) {
                        imagePath = message;
                        mainImage.setImageURI(Uri.parse(imagePath));
                    }
                }
            }
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_directory_post);
        highlightsList = (RecyclerView) findViewById(R.id.rc_highlights);
        // On API 21 and higher, the status bar is drawn white. The light-status-bar flag asks for
        // dark icons so they stay visible on the white bar.
        if (Build.VERSION.SDK_INT >= 21) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(getResources().getColor(R.color.white));
        }
        initViews();
    }
}
