/*
 * Gson target holding the DirectoryEntry list under the JSON key result; getResult returns null
 * when the response lacks that key.
 */
package belvevio.softlink.app.arenaone.Landing.DashBoard.directory.DirectoryPost.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DirectoryEntryResponse {
    @SerializedName("result")
    @Expose
    private List<DirectoryEntry> result = null;

    public List<DirectoryEntry> getResult() {
        return result;
    }
}
