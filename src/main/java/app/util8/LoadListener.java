package app.util8;

/**
 * Callback that receives the outcome of a load: success flag, name and details.
 */
public interface LoadListener {
    void onLoadFinish(boolean result, String name, LoadResult info);
}
