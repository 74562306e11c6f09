/*
 * Has the same two empty string callbacks as StringEventAdapter, so an override changes what a
 * call does.
 */
package cn.zenrevik.base.bean;

public class StringEventListener {


    public void onStarted(String s) {
    }

    public void onFinished(String s) {
    }
}
