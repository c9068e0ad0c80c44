/*
 * Holds one product listing read by Gson from JSON: identity, seller name, images, rating,
 * description, prices, discount, category name and offer data. Every value is kept as the raw
 * String the server sent. The class has no setters, so only Gson's reflection fills the fields. A
 * ProductGroup holds a list of these under its title.
 */
package belvevio.softlink.app.arenaone.Landing.DashBoard.model.product;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Product {

    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("stock_name")
    @Expose
    private String stockName;
    @SerializedName("bus_name")
    @Expose
    private String busName;
    @SerializedName("reg_id")
    @Expose
    private String regId;
    @SerializedName("deal_image")
    @Expose
    private String dealImage;
    @SerializedName("offer_ending")
    @Expose
    private String offerEnding;
    @SerializedName("rating")
    @Expose
    private String rating;
    @SerializedName("description")
    @Expose
    private String description;
    /**
     * Price and list price are text, so compare or compute with them only after parsing, and
     * expect null when a key is missing.
     */
    @SerializedName("price")
    @Expose
    private String price;
    @SerializedName("list_price")
    @Expose
    private String listPrice;
    @SerializedName("offer_type")
    @Expose
    private String offerType;
    /**
     * image and crop_image come from separate keys, and getImage and getCropImage each return
     * their own value.
     */
    @SerializedName("image")
    @Expose
    private String image;
    @SerializedName("crop_image")
    @Expose
    private String cropImage;
    @SerializedName("cat_name")
    @Expose
    private String catName;
    @SerializedName("discount")
    @Expose
    private String discount;
    /**
     * The sub, product and offer arrays are typed List<Object>, so Gson fills them with generic
     * maps, strings and numbers rather than typed objects.
     */
    @SerializedName("sub")
    @Expose
    private List<Object> subs = null;
    @SerializedName("product")
    @Expose
    private List<Object> products = null;
    @SerializedName("offer")
    @Expose
    private List<Object> offers = null;

    public String getCatName() {
        return catName;
    }

    public String getRating() {
        return rating;
    }

    public String getCropImage() {
        return cropImage;
    }

    public String getBusName() {
        return busName;
    }

    public String getId() {
        return id;
    }

    public String getStockName() {
        return stockName;
    }

    public String getRegId() {
        return regId;
    }

    public String getDealImage() {
        return dealImage;
    }

    public String getOfferEnding() {
        return offerEnding;
    }

    public String getDescription() {
        return description;
    }

    public String getPrice() {
        return price;
    }

    public String getListPrice() {
        return listPrice;
    }

    public String getOfferType() {
        return offerType;
    }

    public String getImage() {
        return image;
    }

    public String getDiscount() {
        return discount;
    }
}
