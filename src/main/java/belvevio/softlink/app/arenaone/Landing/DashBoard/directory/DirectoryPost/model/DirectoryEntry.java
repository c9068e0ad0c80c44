/*
 * Gson-mapped entry holding the JSON keys name and image_file as strings, with read-only getters;
 * a field stays null when its key is missing.
 */
package belvevio.softlink.app.arenaone.Landing.DashBoard.directory.DirectoryPost.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DirectoryEntry {
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("image_file")
    @Expose
    private String imageFile;

    public String getName() {
        return name;
    }

    public String getImageFile() {
        return imageFile;
    }
}
