/*
 * Stand-in for a listener of the unidentified popup library that the app's build knew as e.a.a
 * (only Test/TestEmptyActivity calls it; the names are kept as it calls them): told with the
 * popup's identifier when it has shown (a_) and when it has been dismissed (b).
 */
package e.a.a;

public interface g {
    void a_(String identifier);

    void b(String identifier);
}
