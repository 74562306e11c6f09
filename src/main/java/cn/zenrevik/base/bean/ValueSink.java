/*
 * Every setter has an empty body, so a call on this class stores nothing and just returns.
 */
package cn.zenrevik.base.bean;

import java.util.List;

public class ValueSink {
    public void setName(String oldVer) {
    }

    public void setCount(int v) {
    }

    public void setTime(long time) {
    }

    public void setItems(List<ValueSink> vs) {
    }
}
