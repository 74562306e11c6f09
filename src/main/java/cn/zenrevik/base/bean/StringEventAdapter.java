/*
 * Supplies empty onStarted and onFinished callbacks, each taking a string, for subclasses to
 * override.
 */
package cn.zenrevik.base.bean;

public class StringEventAdapter {

    public void onStarted(String s) {
    }

    public void onFinished(String s) {
    }
}
