package com.network.api;

import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.POST;

/**
 * The backend's endpoints: each is a form POST to its own name, with the API key in the
 * X-API-KEY header, answering a JSON object with a "status" of "true" or "false".
 */
public interface ApiInterface {

    @FormUrlEncoded
    @POST("reportIssue")
    Call<JsonObject> reportIssue(@Header("X-API-KEY") String apiKey, @Field("user_id") String userId,
                                 @Field("problem") String problem, @Field("priority") String priority,
                                 @Field("message") String message);
}
