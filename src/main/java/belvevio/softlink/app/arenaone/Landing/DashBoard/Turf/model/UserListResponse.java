/*
 * Wraps the result array of UserProfile entries. getResult returns null when the reply has no
 * result key.
 */
package belvevio.softlink.app.arenaone.Landing.DashBoard.Turf.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.util.List;

public class UserListResponse {

    @SerializedName("result")
    @Expose
    private List<UserProfile> result = null;

    public List<UserProfile> getResult() {
        return result;
    }

}
