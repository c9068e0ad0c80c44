/*
 * Gson model for one notification: its text, a created value and a status. Each is kept as the
 * string the JSON gives and is null when absent.
 */
package belvevio.softlink.app.arenaone.Landing.DashBoard.address;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Notification {

    @Expose
    @SerializedName("notification")
    private String notification;
    @Expose
    @SerializedName("created")
    private String created;
    @Expose
    @SerializedName("status")
    private String status;

    public String getStatus() {
        return status;
    }

    public String getNotification() {
        return notification;
    }

    public String getCreated() {
        return created;
    }
}
