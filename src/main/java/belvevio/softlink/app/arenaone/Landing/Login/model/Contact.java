/*
 * Gson model that reads the JSON "number" field into a string, exposed only through a getter.
 */
package belvevio.softlink.app.arenaone.Landing.Login.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Contact {

    @SerializedName("number")

    @Expose
    private String number;


    public String getNumber() {
        return number;
    }
}
