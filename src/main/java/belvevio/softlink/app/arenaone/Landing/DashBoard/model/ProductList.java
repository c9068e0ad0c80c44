/*
 * Gson model wrapping the "product" array as ProductDetail objects; getProducts returns null when
 * the key is absent.
 */
package belvevio.softlink.app.arenaone.Landing.DashBoard.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ProductList {

    @Expose
    @SerializedName("product")
    private List<ProductDetail> products = null;

    public List<ProductDetail> getProducts() {
        return products;
    }
}
