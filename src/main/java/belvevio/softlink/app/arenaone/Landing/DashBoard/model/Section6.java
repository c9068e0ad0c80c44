/*
 * Holds the CategoryItem list read from key "value6".
 */
package belvevio.softlink.app.arenaone.Landing.DashBoard.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Section6 {
    @Expose
    @SerializedName(value = "value6")
    private List<CategoryItem> items;

    public List<CategoryItem> getItems() {
        return items;
    }

    /**
     * Returns the same list as getItems; both names read one field.
     */
    public List<CategoryItem> getValues() {
        return items;
    }
}
