/*
 * Plain mutable record of a timestamp, name, path and extra string.
 */
package app.model2;

public class RecordInfo {
    public long timestamp;
    public String name;
    public String path;
    public String extra;
}
