/*
 * Callback interface that takes a detail record for one item and a separate count-only status
 * update.
 */
package app.codec2;

public interface ResultListener {
    void onDetail(int idx, int treeSize, long root, long leaf, boolean cached, String path);

    void onStatus(int count);
}
