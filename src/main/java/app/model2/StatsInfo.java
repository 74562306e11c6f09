/*
 * Public mutable pair of a long offset and an int count.
 */
package app.model2;

public class StatsInfo {

    public long offset;
    public int count;

}
