/*
 * Gson model for one listing's detail: ids, posting time, name, seller and phone, prices, image
 * string and share link. It also holds the user's wish-list, like and cart flags, plus likes and
 * product images. All scalar values are kept as strings exactly as the server sent them, and
 * missing keys leave fields null.
 */
package belvevio.softlink.app.arenaone.Landing.DashBoard.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ListingDetail {

    @Expose
    @SerializedName("id")
    private String id;
    @Expose
    @SerializedName("reg_id")
    private String regId;
    @Expose
    @SerializedName("posted")
    private String posted;
    @Expose
    @SerializedName("name")
    private String name;
    @Expose
    @SerializedName("seller_name")
    private String sellerName;
    @Expose
    @SerializedName("phone")
    private String phone;
    @Expose
    @SerializedName("price")
    private String price;
    @Expose
    @SerializedName("list_price")
    private String listPrice;
    @Expose
    @SerializedName("images")
    private String images;
    @Expose
    @SerializedName("wish_list")
    private String wishList;
    @Expose
    @SerializedName("user_like")
    private String userLike;
    @Expose
    @SerializedName("share_link")
    private String shareLink;
    @Expose
    @SerializedName("cart_status")
    private String cartStatus;
    /**
     * Likes are untyped Objects, so Gson fills them with its generic maps, lists, strings or
     * doubles, depending on the JSON.
     */
    @Expose
    @SerializedName("likes")
    private List<Object> likes = null;
    /**
     * Reads the "product_mages" key, whose spelling must match the JSON or the list stays null.
     */
    @Expose
    @SerializedName("product_mages")
    private List<ProductImage> productImages = null;

    public String getCartStatus() {
        return cartStatus;
    }

    public String getShareLink() {
        return shareLink;
    }

    public String getWishList() {
        return wishList;
    }

    public String getUserLike() {
        return userLike;
    }

    public List<ProductImage> getProductImages() {
        return productImages;
    }

    public String getPosted() {
        return posted;
    }

    public String getId() {
        return id;
    }

    public String getRegId() {
        return regId;
    }

    public String getName() {
        return name;
    }

    public String getSellerName() {
        return sellerName;
    }

    public String getPhone() {
        return phone;
    }

    public String getPrice() {
        return price;
    }

    public String getListPrice() {
        return listPrice;
    }

    public String getImages() {
        return images;
    }
}
