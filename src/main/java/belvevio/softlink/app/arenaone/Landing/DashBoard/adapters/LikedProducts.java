package belvevio.softlink.app.arenaone.Landing.DashBoard.adapters;

import java.util.ArrayList;

/**
 * The products the user has liked in a product list, by product id. Shared by every
 * ProductListAdapter and created by its first user.
 */
public class LikedProducts {

    public static ArrayList<String> likedProductIds;
}
