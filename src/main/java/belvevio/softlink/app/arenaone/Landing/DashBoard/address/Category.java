/*
 * Gson model of one category as a cat_id and cat_name string pair, set only by deserialization and
 * read through getters.
 */
package belvevio.softlink.app.arenaone.Landing.DashBoard.address;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Category {
@Expose
@SerializedName("cat_id")
private String catId;
@Expose
@SerializedName("cat_name")
private String catName;

    public String getCatId() {
        return catId;
    }

    public String getCatName() {
        return catName;
    }
}
