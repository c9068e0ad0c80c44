/*
 * Gson model wrapping the "result" array as Product objects from the product subpackage;
 * getResults returns null when the key is absent.
 */
package belvevio.softlink.app.arenaone.Landing.DashBoard.model;

import belvevio.softlink.app.arenaone.Landing.DashBoard.model.product.Product;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SearchResult {

    @Expose
    @SerializedName("result")
    private List<Product> results = null;

    public List<Product> getResults() {
        return results;
    }
}
