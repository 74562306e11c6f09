package cn.zenrevik.base.develop.compose.upload;

/** How an upload went. */
public interface UploadCallback {

    void onProgress(long read, long total);

    /** The upload failed for good; the argument tells of what (a path or a reason). */
    void onFailure(String reason);

    /** The server answered: the uploaded file, the HTTP code and the answer's body. */
    void onSuccess(String path, int code, String response);

    /** A failure that may be retried. */
    default void onError(String path, int code, String message) {
        onFailure(path);
    }
}
