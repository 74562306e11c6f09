/* Stand-in for the TME device-id (Qimei) SDK's log observer, which cannot be had here. */
package com.ixtatix.tme.star.log;

public interface IObservableLog {
    void onLog(String log);
}
