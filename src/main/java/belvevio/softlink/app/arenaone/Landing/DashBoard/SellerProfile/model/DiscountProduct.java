/*
 * Gson model for one product entry carrying a discount, with each private field bound to the JSON
 * key in its SerializedName. Prices, the discount and the ids are all kept as strings exactly as
 * sent, with no parsing. Keys missing from the JSON leave their fields null.
 */
package belvevio.softlink.app.arenaone.Landing.DashBoard.SellerProfile.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DiscountProduct {

    @Expose
    @SerializedName("id")
    private String id;
    @Expose
    @SerializedName("stock_name")
    private String stockName;
    @Expose
    @SerializedName("list_price")
    private String listPrice;
    /**
     * Held as the raw string from the JSON; callers must parse it themselves if they need a
     * number.
     */
    @Expose
    @SerializedName("discount")
    private String discount;
    @Expose
    @SerializedName("image")
    private String image;
    @Expose
    @SerializedName("cat_id")
    private String catId;

    public String getCatId() {
        return catId;
    }


    public String getId() {
        return id;
    }


    public String getStockName() {
        return stockName;
    }


    public String getListPrice() {
        return listPrice;
    }


    public String getDiscount() {
        return discount;
    }


    public String getImage() {
        return image;
    }


}
