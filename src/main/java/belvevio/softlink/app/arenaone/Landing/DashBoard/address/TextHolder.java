/*
 * Wraps a single string set at construction and read through getText.
 */
package belvevio.softlink.app.arenaone.Landing.DashBoard.address;

public class TextHolder {
    private String text;

    public TextHolder(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
