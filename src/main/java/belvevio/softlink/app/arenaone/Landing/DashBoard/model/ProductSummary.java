/*
 * Holds one product entry that Section3 collects under "value3"; it joins the product name,
 * discount and category id that ProductOffer and ProductItem each carry only in part.
 */
package belvevio.softlink.app.arenaone.Landing.DashBoard.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ProductSummary {
    @Expose
    @SerializedName(value = "id")
    private String id;
    @Expose
    @SerializedName(value = "discount")
    private String discount;
    /**
     * As in the other product models, prices and discounts arrive as strings; a JSON number is
     * kept in text form, so "list_price": 250 reads as "250".
     */
    @Expose
    @SerializedName(value = "list_price")
    private String listPrice;
    @Expose
    @SerializedName(value = "product_name")
    private String productName;
    @Expose
    @SerializedName(value = "bus_name")
    private String busName;
    @Expose
    @SerializedName(value = "cat_id")
    private String catId;
    @Expose
    @SerializedName(value = "description")
    private String description;
    /**
     * Null when the key is absent; the getter hands back this same list.
     */
    @Expose
    @SerializedName(value = "image_name")
    private List<ImageItem2> images;
    @Expose
    @SerializedName(value = "cart_status")
    private String cartStatus;

    public String getCartStatus() {
        return cartStatus;
    }

    public String getDiscount() {
        return discount;
    }

    public String getId() {
        return id;
    }

    public String getListPrice() {
        return listPrice;
    }

    public String getProductName() {
        return productName;
    }

    public String getBusName() {
        return busName;
    }

    public String getCatId() {
        return catId;
    }

    public String getDescription() {
        return description;
    }

    public List<ImageItem2> getImages() {
        return images;
    }
}
