/*
 * Holds one deal entry as Gson maps it from JSON: id, image, caption, offer type, discount and
 * timing text, plus nested "sub" and "offer" arrays. Every scalar arrives as a String, so values
 * such as the discount must be parsed by the caller. Any field stays null when its key is missing.
 */
package belvevio.softlink.app.arenaone.Landing.DashBoard.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Deal {

    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("deal_image")
    @Expose
    private String dealImage;
    @SerializedName("offer_ending")
    @Expose
    private String offerEnding;
    @SerializedName("caption")
    @Expose
    private String caption;
    @SerializedName("offer_type")
    @Expose
    private String offerType;
    @SerializedName("sub")
    @Expose
    private List<ImageItem> subDeals = null;
    /**
     * Declared as List<Object>, so Gson fills it with its generic forms (maps, strings, doubles)
     * rather than typed objects.
     */
    @SerializedName("offer")
    @Expose
    private List<Object> offers = null;
    @SerializedName("discount")
    @Expose
    private String discount;
    @SerializedName("end_date")
    @Expose
    private String endDate;

    public String getId() {
        return id;
    }

    public String getDealImage() {
        return dealImage;
    }

    public String getOfferEnding() {
        return offerEnding;
    }

    public String getCaption() {
        return caption;
    }

    public String getOfferType() {
        return offerType;
    }

    public String getDiscount() {
        return discount;
    }

    /** The deal's end, as yyyy-MM-dd HH:mm:ss text. */
    public String getEndDate() {
        return endDate;
    }

}
