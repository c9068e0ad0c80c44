/*
 * Wraps the result array of PlayerInfo entries. getResult returns null when the reply has no
 * result key.
 */
package belvevio.softlink.app.arenaone.Landing.DashBoard.Turf.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.util.List;

public class PlayerListResponse {

    @SerializedName("result")
    @Expose
    private List<PlayerInfo> result = null;

    public List<PlayerInfo> getResult() {
        return result;
    }

}
