package com.network.api;

import com.google.gson.JsonObject;

import retrofit2.Call;

/**
 * What a screen does with the answer of one call. The screens override one success and one
 * failure callback, under whichever of the names below they use; the defaults hand each call on to
 * the next name, so the overridden one is always reached.
 */
public abstract class ResponseListener {

    /** The HTTP status code and the JSON body (null when the server sent none). */
    public void onResponse(int statusCode, JsonObject response) {
        onSuccess(statusCode, response);
    }

    public void onSuccess(int statusCode, JsonObject response) {
    }

    /** The call could not be made or its answer could not be read. */
    public void onFailure(Call<JsonObject> call) {
        onError(call);
    }

    public void onError(Call<JsonObject> call) {
    }
}
