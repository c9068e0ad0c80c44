/*
 * Pairs a section title with the ProductSummary list read from key "value3"; both are null when
 * their keys are missing.
 */
package belvevio.softlink.app.arenaone.Landing.DashBoard.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Section3 {
    @Expose
    @SerializedName(value = "title")
    private String title;
    @Expose
    @SerializedName(value = "value3")
    private List<ProductSummary> items;

    public String getTitle() {
        return title;
    }

    public List<ProductSummary> getItems() {
        return items;
    }
}
