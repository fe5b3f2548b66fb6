/*
 * Receives the comment count string, a flag and the caller's mode after a comment is added.
 */
package app.ads;

public interface CommentCallback {
    void callback(String commentCount, boolean isInteger, int mode);
}
