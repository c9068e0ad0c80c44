/*
 * Wraps the result array of TurfDetail entries. getResult returns null when the reply has no
 * result key.
 */
package belvevio.softlink.app.arenaone.Landing.DashBoard.Turf.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.util.List;

public class TurfSearchResponse {

    @SerializedName("result")
    @Expose
    private List<TurfDetail> result = null;

    public List<TurfDetail> getResult() {
        return result;
    }

}
