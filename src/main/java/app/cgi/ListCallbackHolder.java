/*
 * Request bean whose setters for items, total and message all have empty bodies, as do the setters
 * of the nested CallbackItem for title, url, image and the rest. Nothing passed in is retained.
 */
package app.cgi;

import java.util.List;

public class ListCallbackHolder extends CgiRequestBase {
    public void setItems(List<CallbackItem> list) {
    }

    public void setTotal(Integer num) {
    }

    public void setMessage(String str) {
    }

    /**
     * Static nested type, so it can be created without an enclosing ListCallbackHolder.
     */
    public static class CallbackItem {
        public void setTitle(String str) {
        }

        public void setSubtitle(String str) {
        }

        public void setUrl(String str) {
        }

        public void setIndex(Integer num) {
        }

        public void setImage(String str) {
        }

        public void setTime(long j) {
        }

        public void setSize(Integer num) {
        }

        public void setLabel(String str) {
        }
    }
}
