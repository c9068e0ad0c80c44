/*
 * Wraps the Category list read from JSON key "cat_name"; getCategories returns it as is, or null
 * when the key is missing.
 */
package belvevio.softlink.app.arenaone.Landing.DashBoard.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CategoryGroup {
    @Expose
    @SerializedName(value = "cat_name")
    private List<Category> categories = null;

    public List<Category> getCategories() {
        return categories;
    }
}
