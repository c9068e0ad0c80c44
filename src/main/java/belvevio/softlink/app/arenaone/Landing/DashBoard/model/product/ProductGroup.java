/*
 * Pairs a title with the list of Product entries that Gson reads from its "result" key.
 * ValueContainer holds a list of these groups.
 */
package belvevio.softlink.app.arenaone.Landing.DashBoard.model.product;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ProductGroup {

    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("result")
    @Expose
    private List<Product> results = null;

    public String getTitle() {
        return title;
    }

    public List<Product> getResults() {
        return results;
    }


}
