/*
 * Pairs a section title with the ProductItem list read from key "value4"; both are null when their
 * keys are missing.
 */
package belvevio.softlink.app.arenaone.Landing.DashBoard.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Section4 {
    @Expose
    @SerializedName(value = "title")
    private String title;
    @Expose
    @SerializedName(value = "value4")
    private List<ProductItem> items;

    public String getTitle() {
        return title;
    }

    public List<ProductItem> getItems() {
        return items;
    }
}
