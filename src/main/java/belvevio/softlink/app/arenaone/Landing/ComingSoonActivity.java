/*
 * Shows a coming-soon screen whose animated call icon dials a fixed number. A tap places the call
 * at once if CALL_PHONE is already granted. Otherwise it asks for that permission, and
 * onRequestPermissionsResult places the call once the user grants it or shows a toast when it is
 * denied.
 */
package belvevio.softlink.app.arenaone.Landing;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import belvevio.softlink.app.arenaone.R;

import pl.droidsonroids.gif.GifImageView;

public class ComingSoonActivity extends AppCompatActivity {

    GifImageView callIconView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.coming_soon_new);
        // let the layout extend behind the system bars
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            this.getWindow().getDecorView()
                    .setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                    WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }

        callIconView =  (GifImageView) findViewById(R.id.call_icon_gif);
        callIconView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // ACTION_CALL dials without a confirmation screen, which is why it needs the
                // CALL_PHONE permission first.
                Intent localIntent = new Intent("android.intent.action.CALL", Uri.parse("tel:5550100100"));
                // Unless it is granted, this asks for the permission with
                // request code 1 and places no call on this tap.
                if (ActivityCompat.checkSelfPermission(ComingSoonActivity.this, "android.permission.CALL_PHONE") != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(ComingSoonActivity.this, new String[]{"android.permission.CALL_PHONE"}, 1);
                    return;
                }
                startActivity(localIntent);
            }
        });
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // If request is cancelled, the result arrays are empty.
        switch (requestCode) {
            // Only request code 1, the one the click handler uses, is handled. Any other code
            // leaves the switch with nothing done.
            case 1: {
                // Only a first result of GRANTED goes on to the call. Anything else, including a
                // cancelled request, falls through to the toast.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Intent localIntent = new Intent("android.intent.action.CALL", Uri.parse("tel:5550100100"));
                    // Re-checks the permission before startActivity. Right after a grant this
                    // passes, and the call goes out.
                    if (ActivityCompat.checkSelfPermission(this, "android.permission.CALL_PHONE") != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(this, new String[]{"android.permission.CALL_PHONE"}, 1);
                        return;
                    }
                    startActivity(localIntent);
                } else {
                    Toast.makeText(getApplicationContext(), "Permission denied",
                            Toast.LENGTH_SHORT).show();
                }
                return;
            }
        }
    }


}
