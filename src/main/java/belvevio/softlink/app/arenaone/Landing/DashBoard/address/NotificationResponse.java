/*
 * Wraps the Notification list found under the JSON key result; the getter returns null if that key
 * is missing.
 */
package belvevio.softlink.app.arenaone.Landing.DashBoard.address;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class NotificationResponse {

    @Expose
    @SerializedName("result")
    private List<Notification> result = null;

    public List<Notification> getResult() {
        return result;
    }
}
