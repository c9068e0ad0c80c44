package belvevio.softlink.app.arenaone.Landing.DashBoard.adapters;

import java.util.ArrayList;

/**
 * The product rows the user has liked in a product list, by adapter position. Shared by every
 * ProductListAdapter and created by its first user.
 */
public class LikedProducts {

    public static ArrayList<Integer> likedPositions;
}
