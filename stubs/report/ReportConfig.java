/* Stand-in for the crash report SDK's upload settings, which cannot be had here: it only holds them. */
package report;

public class ReportConfig {
    private int priority;
    private int level;
    private int batchSize;
    private long timeout;
    private long interval;
    private boolean uploadOnWifi;

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setBatchSize(int batchSize) {
        this.batchSize = batchSize;
    }

    public void setTimeout(long timeout) {
        this.timeout = timeout;
    }

    public void setInterval(long interval) {
        this.interval = interval;
    }

    public void setUploadOnWifi(boolean uploadOnWifi) {
        this.uploadOnWifi = uploadOnWifi;
    }
}
