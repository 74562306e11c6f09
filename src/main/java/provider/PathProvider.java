package provider;

/** The file names of a kind of chapter file. */
public interface PathProvider<T> {
    /** The stored path if it is usable, else a new one. */
    String getFilePath(T task);

    /** The default path of the task's file. */
    String getDefaultPath(T task);

    String getFileName(T task, String charset);

    boolean isDownloaded(T task);
}
