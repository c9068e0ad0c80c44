/*
 * Wraps the CategoryDetail list read from JSON key "category"; the getter returns null if that key
 * is absent.
 */
package belvevio.softlink.app.arenaone.Landing.DashBoard.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CategoryList2 {
    @Expose
    @SerializedName(value = "category")
    private List<CategoryDetail> categories = null;

    public List<CategoryDetail> getCategories() {
        return categories;
    }
}
