/*
 * Gson model for one quotation: registration id, category name, message text, creation time and
 * status. Each value is kept as the raw string the server sends and is null when its key is
 * missing.
 */
package belvevio.softlink.app.arenaone.Landing.DashBoard.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Quotation {

    @Expose
    @SerializedName("reg_id")
    private String regId;
    @Expose
    @SerializedName("cat_name")
    private String catName;
    @Expose
    @SerializedName("message")
    private String message;
    @Expose
    @SerializedName("created")
    private String created;
    @Expose
    @SerializedName("status")
    private String status;

    public String getRegId() {
        return regId;
    }

    public String getCatName() {
        return catName;
    }

    public String getMessage() {
        return message;
    }

    public String getCreated() {
        return created;
    }

    public String getStatus() {
        return status;
    }
}
