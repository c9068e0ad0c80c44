package belvevio.softlink.app.arenaone.Landing.fcm;

import android.util.Log;

import belvevio.softlink.app.arenaone.Landing.config.AppHelper;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

public class MyFirebaseInstanceIDService extends FirebaseInstanceIdService {
    private static final String TAG = MyFirebaseInstanceIDService.class.getSimpleName();

    private void sendRegistrationToServer(String token) {
        Log.e(TAG, "sendRegistrationToServer: " + token);
    }

    private void saveToken(String token) {
    }

    @Override
    public void onTokenRefresh() {
        super.onTokenRefresh();
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();
        PreferenceHelper preferenceHelper = new PreferenceHelper(getApplicationContext());
        // The refreshed token is stored under the AppHelper.fcmTokenKey key with a blocking commit,
        // so any reader must look it up under that same key.
        preferenceHelper.putString(AppHelper.fcmTokenKey, refreshedToken);
        Log.i("TOKENID", "" + refreshedToken);
        saveToken(refreshedToken);
        sendRegistrationToServer(refreshedToken);
    }
}
