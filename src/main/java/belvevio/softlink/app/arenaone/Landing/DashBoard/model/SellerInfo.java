/*
 * Gson model for a seller's profile: business name, cover image, phone, seller name, follow
 * status, images and business likes. It also holds the current user's like state and a list of
 * users who liked the seller. Every scalar stays a string as received, and fields whose keys are
 * missing stay null.
 */
package belvevio.softlink.app.arenaone.Landing.DashBoard.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SellerInfo {

    @Expose
    @SerializedName("reg_id")
    private String regId;
    @Expose
    @SerializedName("bus_name")
    private String busName;
    @Expose
    @SerializedName("cover_image")
    private String coverImage;
    @Expose
    @SerializedName("phone")
    private String phone;
    @Expose
    @SerializedName("seller_name")
    private String sellerName;
    /** "1" when the user follows this seller, else "0". */
    @Expose
    @SerializedName("status")
    private String status;
    @Expose
    @SerializedName("images")
    private String images;
    @Expose
    @SerializedName("bus_like")
    private String busLike;

    @Expose
    @SerializedName("user_like")
    private String userLike;

    /**
     * Liked users are ProfileImage entries read from "liked_user", and the list is null, not
     * empty, when the key is absent.
     */
    @Expose
    @SerializedName("liked_user")
    private List<ProfileImage> likedUsers = null;

    public String getUserLike() {
        return userLike;
    }

    public List<ProfileImage> getLikedUsers() {
        return likedUsers;
    }

    public String getRegId() {
        return regId;
    }

    public String getBusName() {
        return busName;
    }

    public String getCoverImage() {
        return coverImage;
    }

    public String getPhone() {
        return phone;
    }

    public String getImages() {
        return images;
    }

    public String getBusLike() {
        return busLike;
    }

    public String getSellerName() {
        return sellerName;
    }

    public String getStatus() {
        return status;
    }
}
