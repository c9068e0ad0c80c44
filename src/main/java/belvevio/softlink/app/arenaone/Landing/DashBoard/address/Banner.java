/*
 * Gson model for one banner entry: an image value plus type_id and banner_type strings, each
 * exposed only through getters and null when the JSON omits it.
 */
package belvevio.softlink.app.arenaone.Landing.DashBoard.address;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Banner {
    @Expose
    @SerializedName("image")
    private String image;
    @Expose
    @SerializedName("type_id")
    private String typeId;
    @Expose
    @SerializedName("banner_type")
    private String bannerType;

    public String getTypeId() {
        return typeId;
    }

    public String getBannerType() {
        return bannerType;
    }

    public String getImage() {
        return image;
    }
}
