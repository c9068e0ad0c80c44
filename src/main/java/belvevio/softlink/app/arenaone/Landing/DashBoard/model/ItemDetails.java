/*
 * Plain mutable holder for a name, type, code and image URL, filled through its setters. The
 * fields are package-private, so classes in this package can also set them directly.
 */
package belvevio.softlink.app.arenaone.Landing.DashBoard.model;

public class ItemDetails {

    String name;
    String type;
    String code;
    String imageUrl;

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    /**
     * Keeps Object's default text of class name and hash code, so none of the four fields show in
     * it.
     */
    @Override
    public String toString() {
        return super.toString();
    }
}
