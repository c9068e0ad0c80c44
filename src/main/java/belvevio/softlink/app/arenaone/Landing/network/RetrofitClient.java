package belvevio.softlink.app.arenaone.Landing.network;

import android.content.Context;

import com.network.api.ApiClient;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitClient {
    private static Retrofit retrofit;

    /**
     * The first call builds and caches the instance, and later calls return that same one while
     * the base URL setting (ApiClient.baseUrl) stays the same; a changed setting builds a new one.
     */
    public static Retrofit getClient(Context context) {
        if(retrofit == null || !retrofit.baseUrl().toString().equals(ApiClient.baseUrl())) {
            OkHttpClient httpClient = new OkHttpClient.Builder().build();
            retrofit = new Retrofit.Builder()
                    .baseUrl(ApiClient.baseUrl())
                    .client(httpClient)
                    .addConverterFactory(GsonConverterFactory.create())
                    .callbackExecutor(ApiClient.MAIN_THREAD::post)
                    .build();
        }
        return retrofit;
    }
}
