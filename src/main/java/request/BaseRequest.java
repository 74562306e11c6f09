package request;

import cn.zenrevik.base.util.NativeRequestBuilder;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/** An audiobook API request: its URL is built on the content server's base address. */
public abstract class BaseRequest implements RequestParams {

    /** The path under the base address, with its query. */
    protected abstract String getPath();

    @Override
    public String getUrl() {
        return NativeRequestBuilder.getBaseUrl() + getPath();
    }

    /** path?k1=v1&k2=v2... with the values URL-encoded. */
    protected static String query(String path, Object... keyValues) {
        StringBuilder sb = new StringBuilder(path);
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            sb.append(i == 0 ? '?' : '&').append(keyValues[i]).append('=');
            Object v = keyValues[i + 1];
            try {
                sb.append(URLEncoder.encode(v == null ? "" : String.valueOf(v), "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                sb.append(v);
            }
        }
        return sb.toString();
    }
}
