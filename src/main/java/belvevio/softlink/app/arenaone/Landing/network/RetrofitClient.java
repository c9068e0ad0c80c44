package belvevio.softlink.app.arenaone.Landing.network;

import android.content.Context;

import b.x;

import d.m;

public class RetrofitClient {
    private static m retrofit;
    private static final String BASE_URL = "https://brightlane.example/production/v1/api/";

    /**
     * The first call builds and caches the instance, and later calls return that same one, so a
     * change to BASE_URL only takes effect in a new process.
     */
    public static m getClient(Context context) {
        if(retrofit == null) {
            x httpClient = new x.a_2().a();
            retrofit = new m.a_2()
                    .a(BASE_URL)
                    .a(httpClient)
                    .a(d.a.a.a_2.a())
                    .a();
        }
        return retrofit;
    }
}
