package belvevio.softlink.app.arenaone.Landing.network;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

/**
 * Every field is sent as a separate text part, so ids and coordinates must already be formatted as
 * text before the call.
 */
public interface CartDirectoryService {

    @Multipart
    @POST("Cart_directory/directory_put")
    Call<ResponseBody> uploadDirectory(
            @Header("X-API-KEY") String apiKey,
            @Part MultipartBody.Part part,
            @Part("id") RequestBody id,
            @Part("name") RequestBody name,
            @Part("phone") RequestBody phone,
            @Part("category_id") RequestBody category_id,
            @Part("user_id") RequestBody user_id,
            @Part("latitude") RequestBody latitude,
            @Part("longitude") RequestBody longitude,
            @Part("postal_code") RequestBody postal_code,
            @Part("country") RequestBody country);

}
