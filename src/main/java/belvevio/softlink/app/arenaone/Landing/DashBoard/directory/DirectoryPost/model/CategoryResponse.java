/*
 * Gson target for the category request, holding the DirectoryCategory list under the JSON key
 * result; the list stays null when that key is absent.
 */
package belvevio.softlink.app.arenaone.Landing.DashBoard.directory.DirectoryPost.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CategoryResponse {
    @SerializedName("result")
    @Expose
    private List<DirectoryCategory> result = null;

    public List<DirectoryCategory> getResult() {
        return result;
    }
}
