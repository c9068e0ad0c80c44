/*
 * Gson wrapper for a deal list response, whose "products" array becomes a list of Deal.
 */
package belvevio.softlink.app.arenaone.Landing.Deal.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DealListResponse {

    @SerializedName("products")
    @Expose
    private List<Deal> products = null;

    public List<Deal> getProducts() {
        return products;
    }


}
