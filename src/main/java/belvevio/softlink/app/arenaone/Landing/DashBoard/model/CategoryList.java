/*
 * Gson model wrapping the "category" array as a list of DealSummary; getCategories returns null
 * when the key is absent.
 */
package belvevio.softlink.app.arenaone.Landing.DashBoard.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CategoryList {

    @Expose
    @SerializedName("category")
    private List<DealSummary> categories = null;

    public List<DealSummary> getCategories() {
        return categories;
    }
}
