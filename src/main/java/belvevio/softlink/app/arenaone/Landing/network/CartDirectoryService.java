package belvevio.softlink.app.arenaone.Landing.network;

import b.ad;
import b.w;

import d.b.c_2;
import d.b.i;
import d.b.l;
import d.b.o;
import d.b.q;

/**
 * Every field is sent as a separate String, so ids and coordinates must already be formatted as
 * text before the call.
 */
public interface CartDirectoryService {

    @l
    @o(a = "Cart_directory/directory_put")
    d.b_2<ad> uploadDirectory(
            @i(a = "X-API-KEY") String apiKey,
            @q w.b_2 part,
            @c_2(a = "id") String id,
            @c_2(a = "name") String name,
            @c_2(a = "phone") String phone,
            @c_2(a = "category_id") String category_id,
            @c_2(a = "user_id") String user_id,
            @c_2(a = "latitude") String latitude,
            @c_2(a = "longitude") String longitude,
            @c_2(a = "postal_code") String postal_code,
            @c_2(a = "country") String country);

}
