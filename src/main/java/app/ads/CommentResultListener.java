/*
 * Callback pair for a request outcome: a success with type, path and id, or a failure with an
 * error text.
 */
package app.ads;

public interface CommentResultListener {
    void onSuccess(int requestType, String fileDownloadPath, int mUniquecopy);
    void onFailure(int mUniquecopy, String error);
}
