/*
 * A shorter product record from JSON that carries list_price, price and rating as strings, with no
 * description, category or link.
 */
package belvevio.softlink.app.arenaone.Landing.DashBoard.SellerProfile.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ProductSummary {

    @Expose
    @SerializedName("id")
    private String id;
    @Expose
    @SerializedName("stock_name")
    private String stockName;
    /**
     * Two separate price keys are mapped. Neither getter derives one from the other, so each holds
     * only what the server sent.
     */
    @Expose
    @SerializedName("list_price")
    private String listPrice;
    @Expose
    @SerializedName("price")
    private String price;
    @Expose
    @SerializedName("rating")
    private String rating;


    @Expose
    @SerializedName("image")
    private String image;

    public String getId() {
        return id;
    }

    public String getStockName() {
        return stockName;
    }

    public String getListPrice() {
        return listPrice;
    }

    public String getPrice() {
        return price;
    }

    public String getRating() {
        return rating;
    }

    public String getImage() {
        return image;
    }
}
