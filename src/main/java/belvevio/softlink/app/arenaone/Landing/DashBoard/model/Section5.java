/*
 * Holds only the ProductOffer list from key "value5"; unlike Section3 and Section4 it has no
 * title.
 */
package belvevio.softlink.app.arenaone.Landing.DashBoard.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Section5 {
    @Expose
    @SerializedName(value = "value5")
    private List<ProductOffer> items;

    public List<ProductOffer> getItems() {
        return items;
    }
}
