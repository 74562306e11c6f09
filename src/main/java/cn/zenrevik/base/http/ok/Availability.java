/*
 * Declares two operations: reporting whether something is available, and cancelling it.
 */
package cn.zenrevik.base.http.ok;

public interface Availability {
    boolean isAvailable();

    void cancel();
}
