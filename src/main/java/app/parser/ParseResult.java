/*
 * Mutable holder for a parse outcome: an int code, message and extra strings, and a typed data
 * value, all filled through setters. Until they are set, the fields keep Java defaults, 0 and
 * null.
 */
package app.parser;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class ParseResult<T> {
	
	private int code;
	private String message;
	private String extra;
	private T data;
	
	public ParseResult() {
	}

	public int getCode() {
		return code;
	}

	public T getData() {
		return data;
	}

	public String getExtra() {
		return extra;
	}

	public String getMessage() {
		return message;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public void setData(T data) {
		this.data = data;
	}

	public void setExtra(String extra) {
		this.extra = extra;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	@Override
	public String toString() {
		// When this switch bit is set and the proxy reports the call supported, the proxy's string
		// replaces the text built below.
		byte[] switches = SwordSwitches.switches1;
		if (switches != null && (switches[1336] >> 3 & 1) > 0) {
			SwordProxyResult result = SwordProxy.proxyOneArg(null, this, 10692);
			if (result.isSupported) {
				return (String) result.result;
			}
		}

		return super.toString() + " code: " + code + " message: " + message + " extra: " + extra;
	}

}
