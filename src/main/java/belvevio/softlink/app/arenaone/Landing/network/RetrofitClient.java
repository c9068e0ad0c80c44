package belvevio.softlink.app.arenaone.Landing.network;

import android.content.Context;

import com.network.api.ApiClient;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitClient {
    private static Retrofit retrofit;
    private static final String BASE_URL = ApiClient.baseUrl();

    /**
     * The first call builds and caches the instance, and later calls return that same one, so a
     * change to BASE_URL only takes effect in a new process.
     */
    public static Retrofit getClient(Context context) {
        if(retrofit == null) {
            OkHttpClient httpClient = new OkHttpClient.Builder().build();
            retrofit = new Retrofit.Builder()
                    .baseUrl(BASE_URL)
                    .client(httpClient)
                    .addConverterFactory(GsonConverterFactory.create())
                    .callbackExecutor(ApiClient.MAIN_THREAD::post)
                    .build();
        }
        return retrofit;
    }
}
