/* Stand-in for the crash report SDK's callback (the web view crash reporter's), which cannot be had here. */
package report;

public interface ReportCallback {
    boolean isEnabled(boolean header);

    void onToggle(boolean report);

    boolean shouldReport(boolean valid, String crashType, String message, String stack, int exceptionLine, long thrId,
            String udid, String userId, String deviceId, String packName);

    String getExtraMessage(boolean valid, String stack, String stackDigest, String processName, int killSignal, long crashTime);

    byte[] getAttachment(boolean valid, String message, String stack, String processName, int killSignal, long crashTime);
}
