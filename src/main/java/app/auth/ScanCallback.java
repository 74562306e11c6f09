/*
 * Callback with three scan events: start, end and the path of each found file.
 */
package app.auth;

public interface ScanCallback {

    void onScanFileFound(String filePath);

    void onScanStart();

    void onScanEnd();
}
