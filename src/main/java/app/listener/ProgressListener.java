/*
 * Extends ActionListener with failure and progress callbacks, each taking an int and an object.
 */
package app.listener;

public interface ProgressListener extends ActionListener {
    void onFailure(int i, Object obj);

    void onProgress(int i, Object obj);
}
