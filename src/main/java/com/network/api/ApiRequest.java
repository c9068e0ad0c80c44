/*
 * Adapts Retrofit's callback for a JSON call to a ResponseListener: any received response, error
 * statuses included, goes to its response callback, and a call that failed outright goes to its
 * failure callback.
 */
package com.network.api;

import android.content.Context;

import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** Hands the answer of an enqueued call to the screen's {@link ResponseListener}. */
public class ApiRequest implements Callback<JsonObject> {

    public static boolean loading;
    public static boolean enabled = true;
    public static boolean showLoader = true;
    public static boolean destroyed;

    private final Context context;
    private final ResponseListener listener;
    private final Call<JsonObject> call;

    public ApiRequest(Context context, ResponseListener listener, Call<JsonObject> call) {
        this.context = context;
        this.listener = listener;
        this.call = call;
    }

    @Override
    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
        // Retrofit fills body() only for 2xx codes, so for a 404 the listener gets 404 and a null
        // body.
        listener.onResponse(response.code(), response.body());
    }

    @Override
    public void onFailure(Call<JsonObject> call, Throwable t) {
        // Only the call is passed on; the Throwable stays here.
        listener.onFailure(call);
    }
}
