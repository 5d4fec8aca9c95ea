/*
 * A single callback whose flag is true for sharing to moments and false for a chat.
 */
package unnamed;

/**
 * Told where to share: to moments (timeline) or to a chat.
 */
public interface OperationListener {
    void onShare(boolean timeline);
}
