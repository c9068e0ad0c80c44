package belvevio.softlink.app.arenaone.Landing.DashBoard.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The list is null when "category" is missing.
 */
public class MainCategoryList {
    @Expose
    @SerializedName(value = "category")
    private List<MainCategory> categories = null;

    public List<MainCategory> getCategories() {
        return categories;
    }
}
