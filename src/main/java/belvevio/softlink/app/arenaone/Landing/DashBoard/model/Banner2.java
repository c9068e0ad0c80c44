/*
 * Carries one banner entry read by Gson: its image, a type_id and a banner_type, each kept as raw
 * text and returned by its getter.
 */
package belvevio.softlink.app.arenaone.Landing.DashBoard.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Banner2 {

    @SerializedName("image")
    @Expose
    private String image;
    @SerializedName("type_id")
    @Expose
    private String typeId;
    @SerializedName("banner_type")
    @Expose
    private String bannerType;

    public String getBannerType() {
        return bannerType;
    }

    public String getTypeId() {
        return typeId;
    }

    public String getImage() {
        return image;
    }

}
