package app.util8;

/**
 * Mutable holder of a loaded item's name, path and size, filled in field by field.
 */
public class LoadResult {
    public String name;
    public String path;
    public int size;

    public LoadResult() {
    }
}
