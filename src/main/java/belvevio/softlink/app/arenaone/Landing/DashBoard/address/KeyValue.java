/*
 * Pairs a key string with a value string, both set by the constructor.
 */
package belvevio.softlink.app.arenaone.Landing.DashBoard.address;

public class KeyValue {

    public KeyValue(String key, String value) {
        this.key = key;
        this.value = value;
    }

    String key, value;
}
