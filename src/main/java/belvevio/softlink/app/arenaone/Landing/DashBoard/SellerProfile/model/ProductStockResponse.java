/*
 * Gson wrapper whose JSON key "seller" holds a list of ProductStock; it stays null when that key
 * is absent.
 */
package belvevio.softlink.app.arenaone.Landing.DashBoard.SellerProfile.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ProductStockResponse {


    @Expose
    @SerializedName("seller")
    private List<ProductStock> seller = null;

    public List<ProductStock> getSeller() {
        return seller;
    }




}
