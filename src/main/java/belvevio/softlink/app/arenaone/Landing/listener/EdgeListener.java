package belvevio.softlink.app.arenaone.Landing.listener;

/** Told which of its compound drawables was tapped on a {@code CustomEditText}. */
public interface EdgeListener {

    enum Edge {
        LEFT, TOP, RIGHT, BOTTOM
    }

    void onEdgeChanged(Edge edge);
}
