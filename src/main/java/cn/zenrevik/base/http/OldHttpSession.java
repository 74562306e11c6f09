/*
 * Runs HTTP requests over HttpURLConnection, one request per session instance, with results
 * gathered in the shared HttpResult field. The blocking calls (fetch, post, postStream, download,
 * getText) go through executeSync, which connects, follows at most one 302 or 304 by hand and
 * buffers the body in memory. The async calls (requestAsync, postAsync, downloadToFile) queue the
 * session itself on the NET thread pool, where call() streams the body into memory or into a file
 * at a resume offset and posts progress and status to the listener on callbackHandler. When a
 * request fails, TcpProxy or FileTcpProxy may be tried as a fallback. A static byte counter shared
 * by all sessions stops new requests once it passes flowLimit.
 */
package cn.zenrevik.base.http;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;

import app.dns.HttpDnsResolver;
import app.dns.model.DnsResult;
import app.dns.model.IpInfo;
import app.messaging.MessageBus;
import player.PlayerManager;
import cn.zenrevik.application.App;
import cn.zenrevik.base.http.ok.ProxyType;
import cn.zenrevik.base.log.Logger2;
import cn.zenrevik.base.log.Logger3;
import cn.zenrevik.base.thread.KwThreadPool;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.Proxy;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicLong;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;

@SuppressLint("DefaultLocale")
public class OldHttpSession extends MessageBus.Subscriber implements cn.zenrevik.base.http.ok.Availability {
	static String TAG = "HttpSession";
	/**
	 * Byte cap checked against totalBytesRead before a request starts. At Long.MAX_VALUE the check
	 * can never trip, so it only has an effect once lowered.
	 */
	static long flowLimit = Long.MAX_VALUE;
	/**
	 * Shared by every session in the process. In this class it is only ever added to, and only by
	 * sessions whose flowLimitEnabled is true.
	 */
	static final AtomicLong totalBytesRead = new AtomicLong();
	/**
	 * Used whenever the instance proxy is null. NO_PROXY makes connect() call openConnection()
	 * with no proxy argument.
	 */
	static Proxy defaultProxy = Proxy.NO_PROXY;
	/**
	 * checkRequest rejects any URL longer than this many characters.
	 */
	public static int maxUrlLength = 8192;
	/**
	 * When both replaceFrom and replaceTo are non-empty, executeSync replaces every occurrence of
	 * replaceFrom in the URL. The async path through call() does not apply this rewrite.
	 */
	public static String replaceFrom;
	public static String replaceTo;
	boolean tcpProxyAllowed = true;
	/**
	 * connect() clears this on its first send failure, so the DNS re-resolve retry runs at most
	 * once per session.
	 */
	boolean dnsRetryEnabled = true;
	/**
	 * Off by default. When set, connect() retries once over plain http after a non-IO connect
	 * exception on an https URL.
	 */
	boolean httpFallbackAllowed = false;
	/**
	 * Set together with fileSourceUrl by setFileTcpProxy. finishRequest reads both when an async
	 * request fails.
	 */
	boolean useFileTcpProxy = false;
	String fileSourceUrl;
	Proxy proxy;
	/**
	 * Overall time budget in milliseconds, counted from result.connectTime. Zero turns off every
	 * timeout check in this class.
	 */
	long timeoutMillis;
	String filePath;
	/**
	 * Opened lazily in "rw" mode by prepareFile or writeToFile. closeFile closes it and sets it
	 * back to null.
	 */
	RandomAccessFile outputFile;
	/**
	 * Absolute file offset where the download resumes. It is also the start of the Range header,
	 * and prepareFile may reset it to 0.
	 */
	int startPosition;
	/**
	 * Inclusive last byte for the Range header. Zero means no upper bound.
	 */
	long rangeEnd;
	HttpListener listener;
	/**
	 * Handler on which listener callbacks run. setHandler puts back the main handler when given
	 * null.
	 */
	Handler callbackHandler = App.getMainHandler();
	String url = "";
	HttpURLConnection connection;
	InputStream inputStream;
	/**
	 * Second source for a POST body. connect() uses it only when postData is null.
	 */
	InputStream postStream;
	/**
	 * When above zero, a GET connects through TimeoutConnection instead of connect(). The
	 * https-to-http fallback sets it back to zero.
	 */
	int speedLimit = 0;
	OutputStream outputStream;
	/**
	 * Collects the body in memory. In call() it is written only when there is no filePath, so file
	 * downloads end with an empty data array.
	 */
	ByteArrayOutputStream buffer;
	/**
	 * Copied onto every connection opened, including retries. A DNS retry adds a Host entry that
	 * then stays for any later reconnect.
	 */
	Map<String, String> requestHeaders = new HashMap<>();
	boolean flowLimitEnabled = true;
	/**
	 * Volatile because cancel() can run on another thread while the read loops and queued
	 * callbacks poll this flag.
	 */
	volatile boolean cancelled;
	/**
	 * callCount and threadId feed checkRequest. threadId is the id of the thread that constructed
	 * the session.
	 */
	int callCount;
	long threadId = Thread.currentThread().getId();
	/**
	 * One object, filled in step by step and returned by the sync calls. The async path hands it
	 * to every listener callback.
	 */
	public HttpResult result = new HttpResult();
	boolean isPost;
	byte[] postData;
	/**
	 * When set, each postStream chunk is written through writeStart, write and writeEnd instead of
	 * straight to the socket.
	 */
	private MusicChargeChecker bodyWriter;
	/**
	 * One reused subscriber for progress callbacks. Its percent field holds the last percentage
	 * delivered, which lets notifyProgress drop repeats.
	 */
	ProgressTask progressNotifier = new ProgressTask();
	/**
	 * Records that NOTIFY_START has been queued, so finishRequest and readTcpData do not queue it
	 * again.
	 */
	private boolean startNotified = false;

	/**
	 * Headers live in a map, so a later addHeader with the same key replaces these defaults.
	 */
	public OldHttpSession() {
		this.addHeader("Accept", "*/*");
		this.addHeader("Connection", "Close");
	}

	void applyRangeHeader() {
		// If the bit tested here is set in SwordSwitches.switches1 and the SwordProxy call reports
		// isSupported, the method returns without running its own body. The same guard opens most
		// methods below.
		byte[] bs = SwordSwitches.switches1;
		if (bs != null && (bs[1191] >> 6 & 1) > 0 && SwordProxy.proxyOneArg(null, (Object)this, 9535).isSupported) {
			return;
		}
		// Examples: start 1000 and end 4999 give "bytes=1000-4999"; start 1000 and end 0 give
		// "bytes=1000-"; start 0 and end 500 give "bytes=0-500"; both 0 send no Range header.
		if (this.startPosition > 0) {
			// An end that is not above the start is ignored, so the range is left open at the top.
			if (this.rangeEnd > 0L && this.rangeEnd > (long)this.startPosition) {
				this.addHeader("Range", "bytes=" + this.startPosition + "-" + this.rangeEnd);
			} else {
				this.addHeader("Range", "bytes=" + this.startPosition + "-");
			}
		} else if (this.rangeEnd > 0L) {
			this.addHeader("Range", "bytes=0-" + this.rangeEnd);
		}
		// Asking for an uncompressed body makes Content-Length match the bytes that are read.
		// readResponseHeader trusts the length only when this header is "identity".
		this.addHeader("Accept-Encoding", "identity");
	}

	/**
	 * Shrinks the socket read timeout to whatever is left of the overall budget, so no single
	 * blocking read can run past the deadline. call() runs this before the read loop and again
	 * after each read.
	 */
	boolean applyReadTimeout() {
		byte[] bs = SwordSwitches.switches1;
		if (bs != null && (bs[1199] >> 0 & 1) > 0) {
			SwordProxyResult swordProxyResult = SwordProxy.proxyOneArg(null, (Object)this, 9593);
			if (swordProxyResult.isSupported) {
				return (boolean)((Boolean)swordProxyResult.result);
			}
		}
		try {
			if (this.timeoutMillis != 0L) {
				// An exhausted budget fails with errorType ReadTimeout but leaves result.code
				// unchanged.
				if (this.getRemainingTimeout() <= 0) {
					this.result.message = "setReadTime timeout";
					this.result.errorType = "ReadTimeout";
					return false;
				}
				this.connection.setReadTimeout(this.getRemainingTimeout());
			}
			return true;
		}
		catch (Exception exception) {
			// Setting the timeout can throw, for example if the connection is in a bad state. That
			// failure is reported as code -505.
			this.result.code = -505;
			this.result.message = "setReadTime Exception:" + exception.getMessage();
			this.result.errorType = HttpUtil.getExceptionName(exception);
			return false;
		}
	}

	/**
	 * Only records the proxy's name and address in the result for reporting. It does not change
	 * the Proxy that connect() uses, and nothing is recorded when proxyType is null.
	 */
	public void setProxyType(String string, ProxyType proxyType) {
		byte[] bs = SwordSwitches.switches1;
		if (bs != null && (bs[1127] >> 2 & 1) > 0 && SwordProxy.proxyMoreArgs((Object[])new Object[]{string, proxyType}, (Object)this, 9019).isSupported) {
			return;
		}
		if (this.result != null && proxyType != null) {
			this.result.proxyName = proxyType.name();
			this.result.proxyAddress = string;
		}
	}

	/**
	 * Takes effect only for postStream bodies, and only if it is set before the request is sent.
	 */
	public void setBodyWriter(MusicChargeChecker musicChargeChecker) {
		this.bodyWriter = musicChargeChecker;
	}

	public void setHandler(Handler handler) {
		byte[] bs = SwordSwitches.switches1;
		if (bs != null && (bs[1145] >> 6 & 1) > 0 && SwordProxy.proxyOneArg((Object)handler, (Object)this, 9167).isSupported) {
			return;
		}
		// Falling back to the main handler keeps callbackHandler non-null, so postNotify still has
		// a handler to post to.
		this.callbackHandler = handler == null ? App.getMainHandler() : handler;
	}

	public void setRequestTag(String string) {
		if (this.result != null) {
			this.result.requestTag = string;
		}
	}

	/**
	 * The HashMap keys are case-sensitive, so "range" and "Range" would become two separate
	 * headers. Changes only reach connections opened afterwards.
	 */
	public void addHeader(String string, String string2) {
		byte[] bs = SwordSwitches.switches1;
		if (bs != null && (bs[1144] >> 3 & 1) > 0 && SwordProxy.proxyMoreArgs((Object[])new Object[]{string, string2}, (Object)this, 9156).isSupported) {
			return;
		}
		this.requestHeaders.put(string, string2);
	}

	public void addHeaders(Map<String, String> map) {
		byte[] bs = SwordSwitches.switches1;
		if (bs != null && (bs[1145] >> 3 & 1) > 0 && SwordProxy.proxyOneArg(map, (Object)this, 9164).isSupported) {
			return;
		}
		this.requestHeaders.putAll(map);
	}

	public void setSpeedLimit(int n) {
		this.speedLimit = n;
	}

	public void setProxy(Proxy proxy) {
		this.proxy = proxy;
	}

	/**
	 * result.fileUrl is recorded even when the proxy is being turned off. fileSourceUrl keeps its
	 * old value unless bl is true.
	 */
	public void setFileTcpProxy(boolean bl, String string) {
		byte[] bs = SwordSwitches.switches1;
		if (bs != null && (bs[1126] >> 6 & 1) > 0 && SwordProxy.proxyMoreArgs((Object[])new Object[]{bl, string}, (Object)this, 9015).isSupported) {
			return;
		}
		this.useFileTcpProxy = bl;
		if (bl) {
			this.fileSourceUrl = string;
		}
		this.result.fileUrl = string;
		Logger2.info(TAG, "setUseFileTcpProxy url:" + string);
	}

	/**
	 * Zero turns off the budget. Because connect() resets connectTime on each attempt, the budget
	 * restarts with each connection attempt.
	 */
	public void setTimeout(long l) {
		this.timeoutMillis = l;
	}

	// remaining part of the overall timeout since connectTime, 0 when exhausted
	int getRemainingTimeout() {
		byte[] bs = SwordSwitches.switches1;
		if (bs != null && (bs[1154] >> 1 & 1) > 0) {
			SwordProxyResult swordProxyResult = SwordProxy.proxyOneArg(null, this, 9234);
			if (swordProxyResult.isSupported) {
				return (Integer)swordProxyResult.result;
			}
		}
		// Example: with a 10000 ms budget and 3500 ms since connectTime, this returns 6500. After
		// 12000 ms it returns 0. Callers test timeoutMillis first, since a budget of 0 also
		// returns 0.
		long l = this.timeoutMillis;
		if (l != 0L && l > SystemClock.elapsedRealtime() - this.result.connectTime) {
			return (int)(this.timeoutMillis - (SystemClock.elapsedRealtime() - this.result.connectTime));
		}
		return 0;
	}

	/**
	 * Each close has its own try block, so one failure does not skip the others, and the
	 * connection is disconnected last. The fields keep their references, so later calls close the
	 * same objects again. outputFile is closed separately by closeFile.
	 */
	synchronized void closeStreams() {
		byte[] bs = SwordSwitches.switches1;
		if (bs != null && (bs[1178] >> 2 & 1) > 0 && SwordProxy.proxyOneArg(null, (Object)this, 9427).isSupported) {
			return;
		}
		try {
			if (this.buffer != null) {
				this.buffer.close();
			}
		}
		catch (IOException iOException) {
			// empty catch block
		}
		try {
			if (this.outputStream != null) {
				this.outputStream.close();
			}
		}
		catch (IOException iOException) {
			// empty catch block
		}
		try {
			if (this.inputStream != null) {
				this.inputStream.close();
			}
		}
		catch (IOException iOException) {
			// empty catch block
		}
		if (this.connection != null) {
			this.connection.disconnect();
		}
	}

	/**
	 * Runs the whole request on the calling thread and always returns the shared result. A non-2xx
	 * status or any failure leaves ok false and explains itself through code, message and
	 * errorType.
	 */
	HttpResult executeSync() {
		byte[] bs = SwordSwitches.switches1;
		if (bs != null && (bs[1179] >> 5 & 1) > 0) {
			SwordProxyResult swordProxyResult = SwordProxy.proxyOneArg(null, (Object)this, 9438);
			if (swordProxyResult.isSupported) {
				return (HttpResult)swordProxyResult.result;
			}
		}
		// checkRequest also counts calls, so a second request on the same session fails here with
		// code -1.
		if (!this.checkRequest()) {
			this.result.code = -1;
			return this.result;
		}
		if (!TextUtils.isEmpty(replaceTo) && !TextUtils.isEmpty(replaceFrom)) {
			this.url = this.url.replace(replaceFrom, replaceTo);
		}
		this.result.requestUrl = this.url;
		if (this.cancelled) {
			this.result.message = "cancel";
			this.result.code = 0;
			return this.result;
		}
		// Code -4 means the process-wide byte counter has already passed flowLimit.
		if (this.flowLimitEnabled && totalBytesRead.get() > flowLimit) {
			this.result.message = "flow limit";
			this.result.code = -4;
			return this.result;
		}
		// connect() has already filled in code, message and errorType. This path returns before
		// the try block, so its finally does not run and totalTime is not set.
		if (!this.connect()) {
			this.closeStreams();
			Logger3.info(TAG, "connectAndSendData failed,code:" + this.result.code + ",errorDescribe:" + this.result.message);
			HttpResult httpResult3 = this.result;
			return httpResult3;
		}
		if (this.cancelled) {
			this.result.message = "cancel";
			this.result.code = 0;
			this.closeStreams();
			return this.result;
		}
		try {
			int n;
			byte[] byArray;
			this.result.httpStatus = this.connection.getResponseCode();
			this.result.code = this.result.httpStatus;
			// One redirect is followed by hand. After reconnectToLocation the status is read
			// again, and a second 3xx then fails the 2xx check below.
			if (this.result.code == 302 || this.result.code == 304) {
				this.result.location = this.connection.getHeaderField("Location");
				if (!this.reconnectToLocation()) {
					this.closeStreams();
					HttpResult httpResult4 = this.result;
					return httpResult4;
				}
				this.result.httpStatus = this.connection.getResponseCode();
				this.result.code = this.result.httpStatus;
			}
			// Only 200, 201 and 206 count as success. Any other status returns with that status as
			// the code, and the finally block still closes the streams.
			if (this.result.code != 200 && this.result.code != 201 && this.result.code != 206) {
				this.result.message = "resqonse code error ";
				this.result.errorType = "IOException";
				return this.result;
			}
			this.inputStream = new BufferedInputStream(this.connection.getInputStream());
			this.buffer = new ByteArrayOutputStream();
			try {
				// Code -5 marks an out-of-memory failure, here and when the buffer grows or is
				// copied.
				byArray = new byte[4096];
			}
			catch (OutOfMemoryError outOfMemoryError) {
				this.result.code = -5;
				this.result.message = "OutOfMemoryError";
				this.result.errorType = "OutOfMemoryError";
				return this.result;
			}
			if (this.timeoutMillis != 0L) {
				if (this.getRemainingTimeout() <= 0) {
					this.result.message = "setReadTimeout";
					this.result.errorType = "ReadTimeout";
					return this.result;
				}
				this.connection.setReadTimeout(this.getRemainingTimeout());
			}
			// Ends when read returns -1 at end of stream. A return of 0 would also end the loop.
			while ((n = this.inputStream.read(byArray, 0, 4096)) > 0) {
				if (!this.cancelled) {
					// Measured from connectTime. The check keeps any value already set, such as
					// the output-stream time a POST records in connect().
					if (this.result.firstByteTime <= 0L) {
						this.result.firstByteTime = SystemClock.elapsedRealtime() - this.result.connectTime;
					}
					if (this.timeoutMillis != 0L) {
						if (this.getRemainingTimeout() <= 0) {
							this.result.message = "read timeout";
							this.result.errorType = "ReadTimeout";
							return this.result;
						}
						this.connection.setReadTimeout(this.getRemainingTimeout());
					}
					if (this.flowLimitEnabled) {
						totalBytesRead.addAndGet((long)n);
					}
					try {
						this.buffer.write(byArray, 0, n);
						continue;
					}
					catch (OutOfMemoryError outOfMemoryError2) {
						Logger3.logException(TAG, outOfMemoryError2);
						this.result.code = -5;
						this.result.message = "write data OutOfMemoryError";
						this.result.errorType = "OutOfMemoryError";
						return this.result;
					}
				}
				// Reached only when cancelled mid-body. Code 0 together with the message "cancel"
				// marks a cancellation, not a failure.
				this.result.message = "cancel";
				this.result.code = 0;
				return this.result;
			}
			if (this.cancelled) {
				this.result.message = "cancel";
				this.result.code = 0;
				return this.result;
			}
			// Example: connecting at t=0, first byte at 120 ms and end of body at 900 ms give
			// bodyTime 780.
			this.result.bodyTime = SystemClock.elapsedRealtime() - this.result.connectTime - this.result.firstByteTime;
			try {
				this.result.data = this.buffer.toByteArray();
			}
			catch (OutOfMemoryError outOfMemoryError3) {
				this.result.code = -5;
				this.result.message = "OutOfMemoryError";
				this.result.errorType = "OutOfMemoryError";
				return this.result;
			}
			this.result.ok = true;
			return this.result;
		}
		catch (IOException iOException) {
			this.result.code = 600;
			this.result.message = "syncHttp IOException:" + iOException.getMessage();
			this.result.errorType = "IOException";
			return this.result;
		}
		catch (Exception exception) {
			this.result.code = 601;
			this.result.message = "syncHttp Exception:" + exception.getMessage();
			this.result.errorType = HttpUtil.getExceptionName(exception);
			return this.result;
		}
		finally {
			// Runs on every exit from the try block, so these paths always record totalTime and
			// release the connection.
			this.result.totalTime = SystemClock.elapsedRealtime() - this.result.startTime;
			this.closeStreams();
		}
	}

	/**
	 * Like fetch, but sends byArray as the body. If the direct request fails and shouldUseTcpProxy
	 * allows it, the same URL and body go through TcpProxy. Only a successful proxy response
	 * replaces the data and sets code 200.
	 */
	public HttpResult post(String string, byte[] byArray) {
		byte[] bs = SwordSwitches.switches1;
		if (bs != null && (bs[1138] >> 4 & 1) > 0) {
			SwordProxyResult swordProxyResult = SwordProxy.proxyMoreArgs((Object[])new Object[]{string, byArray}, (Object)this, 9109);
			if (swordProxyResult.isSupported) {
				return (HttpResult)swordProxyResult.result;
			}
		}
		Logger2.debug(TAG, "post:" + string);
		this.isPost = true;
		this.postData = byArray;
		this.url = string;
		HttpResult httpResult = this.executeSync();
		if (this.shouldUseTcpProxy(httpResult)) {
			// proxyName changes as soon as the fallback is tried, even if it then fails and the
			// earlier error fields stay.
			httpResult.proxyName = ProxyType.KW_TCP_PROXY.name();
			TcpProxy.ProxyResponse proxyResponse = TcpProxy.getInstance().requestSync(string, byArray);
			if (proxyResponse != null && proxyResponse.success) {
				httpResult.data = proxyResponse.body;
				httpResult.code = 200;
				httpResult.message = "KWTCPProxy success";
				httpResult.errorType = "";
				httpResult.ok = true;
				httpResult.firstByteTime = proxyResponse.firstByteTime;
				httpResult.bodyTime = proxyResponse.bodyTime;
				httpResult.totalTime = SystemClock.elapsedRealtime() - httpResult.startTime;
			}
		}
		return httpResult;
	}

	/**
	 * Starts an async download into string2, resuming at offset n. The return value only says
	 * whether the request was queued; the outcome arrives through httpListener.
	 */
	public boolean downloadToFile(String string, int n, String string2, HttpListener httpListener) {
		byte[] bs = SwordSwitches.switches1;
		if (bs != null && (bs[1150] >> 5 & 1) > 0) {
			SwordProxyResult swordProxyResult = SwordProxy.proxyMoreArgs((Object[])new Object[]{string, n, string2, httpListener}, (Object)this, 9206);
			if (swordProxyResult.isSupported) {
				return (boolean)((Boolean)swordProxyResult.result);
			}
		}
		if (string == null || n < 0 || string2 == null) {
			return false;
		}
		this.filePath = string2;
		this.startPosition = n;
		return this.requestAsync(string, httpListener);
	}

	/**
	 * Unlike post, a failure here is not retried through TcpProxy. The caller keeps ownership of
	 * inputStream, which is not closed here.
	 */
	public HttpResult postStream(String string, InputStream inputStream) {
		byte[] bs = SwordSwitches.switches1;
		if (bs != null && (bs[1137] >> 7 & 1) > 0) {
			SwordProxyResult swordProxyResult = SwordProxy.proxyMoreArgs((Object[])new Object[]{string, inputStream}, (Object)this, 9104);
			if (swordProxyResult.isSupported) {
				return (HttpResult)swordProxyResult.result;
			}
		}
		this.isPost = true;
		this.postStream = inputStream;
		this.url = string;
		return this.executeSync();
	}

	/**
	 * Fetches the whole body into memory, then writes it to string2 from the start, since
	 * FileOutputStream truncates an existing file. Passing true to doRequest keeps the body out of
	 * the log.
	 */
	public boolean download(String string, String string2) {
		byte[] bs = SwordSwitches.switches1;
		if (bs != null && (bs[1141] >> 6 & 1) > 0) {
			SwordProxyResult swordProxyResult = SwordProxy.proxyMoreArgs((Object[])new Object[]{string, string2}, (Object)this, 9135);
			if (swordProxyResult.isSupported) {
				return (boolean)((Boolean)swordProxyResult.result);
			}
		}
		if (string == null || string2 == null) {
			Logger3.error(TAG, "download(error):url filePath null");
			return false;
		}
		HttpResult httpResult = this.doRequest(string, true);
		// An empty body still counts as a success, because only a null data array is rejected.
		if (httpResult == null || !httpResult.isSuccess() || httpResult.data == null) {
			Logger3.error(TAG, "download(error): " + string);
			return false;
		}
		FileOutputStream fileOutputStream = null;
		try {
			fileOutputStream = new FileOutputStream(new File(string2));
			fileOutputStream.write(httpResult.data);
			fileOutputStream.flush();
			boolean bl = true;
			return bl;
		}
		catch (FileNotFoundException fileNotFoundException) {
			Logger2.error(TAG, " m:download1", fileNotFoundException);
		}
		catch (IOException iOException) {
			Logger2.error(TAG, " m:download2", iOException);
		}
		finally {
			if (fileOutputStream != null) {
				try {
					fileOutputStream.close();
				}
				catch (IOException iOException) {
					Logger2.error(TAG, " m:download3", iOException);
				}
			}
		}
		// Reached only after one of the exceptions above, once the stream has been closed.
		Logger3.error(TAG, "download(error): " + string);
		return false;
	}

	void closeFile() {
		byte[] bs = SwordSwitches.switches1;
		if (bs != null && (bs[1194] >> 3 & 1) > 0 && SwordProxy.proxyOneArg(null, (Object)this, 9556).isSupported) {
			return;
		}
		if (this.outputFile != null) {
			try {
				this.outputFile.close();
			}
			catch (Exception exception) {
				// empty catch block
			}
			finally {
				// Setting the field to null lets writeToFile reopen the file lazily if more data
				// arrives later.
				this.outputFile = null;
			}
		}
	}

	// true until this session is cancelled
	@Override
	public boolean isAvailable() {
		return !this.cancelled;
	}

	/**
	 * Body of the async request, run on a pool thread after requestAsync or postAsync. It prepares
	 * the file, connects, handles a redirect or a 416, streams the body, and always ends in
	 * finishRequest, which sends the final callback.
	 */
	@Override
	public void call() {
		byte[] bs = SwordSwitches.switches1;
		if (bs != null && (bs[1201] >> 0 & 1) > 0 && SwordProxy.proxyOneArg(null, (Object)this, 9609).isSupported) {
			return;
		}
		// Timestamps are reset here and again by connect(), so the timeout budget also covers
		// prepareFile.
		this.result.wallStartTime = System.currentTimeMillis();
		this.result.connectTime = SystemClock.elapsedRealtime();
		this.result.requestUrl = this.url;
		if (this.flowLimitEnabled && totalBytesRead.get() > flowLimit) {
			this.result.message = "flow limit";
			this.result.code = -4;
			this.finishRequest();
			return;
		}
		// prepareFile may truncate the file and set startPosition back to 0 before the Range
		// header is built.
		if (!this.prepareFile()) {
			this.result.errorType = "FileIOException";
			this.result.code = -6;
			this.finishRequest();
			return;
		}
		if (this.cancelled) {
			this.result.message = "cancel";
			this.result.code = 0;
			this.finishRequest();
			return;
		}
		this.result.message = "start connect";
		this.notifyResultIfNeeded(NotifyType.NOTIFY_RESULT, this.startPosition);
		if (!this.connect()) {
			if (TextUtils.isEmpty(this.result.message)) {
				this.result.message = "connectAndSendData failed";
			}
			this.finishRequest();
			return;
		}
		this.result.message = "start getResponseHeader";
		this.notifyResultIfNeeded(NotifyType.NOTIFY_RESULT, this.startPosition);
		// n is the body length, -1 if it is unknown, or -2 on a bad status or an error.
		int n = this.readResponseHeader();
		// Only 302 is tested, because readResponseHeader folds 304 into 302.
		if (this.result.code == 302) {
			if (!this.reconnectToLocation()) {
				this.finishRequest();
				return;
			}
			n = this.readResponseHeader();
		}
		// A 416 means the server rejected the requested range, so the download starts again from
		// byte 0 with the file emptied.
		if (416 == this.result.httpStatus) {
			n = this.restartDownload();
		}
		if (-2 == n) {
			this.finishRequest();
			return;
		}
		this.result.message = "getResponseHeader ok";
		// With an unknown length on a file download, NOTIFY_START is held back until the body is
		// complete. Otherwise the total goes out now; for example, resuming at 1000 with 4000
		// bytes left reports 5000.
		if (n == -1 && this.filePath != null) {
			this.result.message = "len is -1";
			this.notifyResultIfNeeded(NotifyType.NOTIFY_RESULT, this.startPosition);
		} else {
			this.notifyListener(NotifyType.NOTIFY_START, this.startPosition + n);
			this.startNotified = true;
		}
		try {
			this.inputStream = new BufferedInputStream(this.connection.getInputStream());
		}
		catch (IOException iOException) {
			iOException.printStackTrace();
			this.result.message = "getInputStream IOException\uff1a" + iOException.getMessage();
			this.result.errorType = "IOException";
			this.finishRequest();
			return;
		}
		this.buffer = new ByteArrayOutputStream();
		byte[] byArray;
		try {
			// Both branches allocate 4096 bytes, so the read size does not depend on the target.
			byArray = this.filePath != null ? new byte[4096] : new byte[4096];
		}
		catch (OutOfMemoryError outOfMemoryError) {
			this.result.message = "buffer OutOfMemoryError";
			this.result.errorType = "OutOfMemoryError";
			this.finishRequest();
			return;
		}
		if (!this.applyReadTimeout()) {
			this.finishRequest();
			return;
		}
		this.result.message = "read data";
		this.notifyResultIfNeeded(NotifyType.NOTIFY_RESULT, this.startPosition + n);
		// l adds up the milliseconds spent writing the file, which are later taken out of
		// bodyTime. n2 counts the bytes read from this response.
		long l = 0L;
		int n2 = 0;
		while (!this.cancelled) {
			int n3;
			try {
				n3 = this.inputStream.read(byArray, 0, byArray.length);
				if (this.result.firstByteTime <= 0L) {
					this.result.firstByteTime = SystemClock.elapsedRealtime() - this.result.connectTime;
				}
			}
			catch (IOException iOException) {
				Logger3.debug(TAG, "call(): read error");
				this.result.message = "InputStream read IOException:" + iOException.getMessage();
				this.result.errorType = "IOException";
				this.result.code = -8;
				this.finishRequest();
				return;
			}
			catch (Exception exception) {
				this.result.message = "InputStream read Exception:" + exception.getMessage();
				this.result.errorType = HttpUtil.getExceptionName(exception);
				this.result.code = -8;
				this.finishRequest();
				return;
			}
			// At end of stream a file download is checked twice: the bytes read must equal the
			// announced length when it is known, and the file must end at startPosition plus those
			// bytes. For example, a resume at 1000 with length 4000 needs 4000 bytes read and a
			// 5000-byte file.
			if (n3 < 0) {
				if (this.filePath != null) {
					if (n2 != n && n != -1) {
						this.result.message = "ContentLength error";
						this.result.code = -9;
						this.finishRequest();
						return;
					}
					File file = new File(this.filePath);
					if (this.startPosition + n2 != file.length()) {
						this.result.message = "io error (file lenght error) ";
						this.result.code = -9;
						this.finishRequest();
						return;
					}
				}
				this.result.message = "read data < 0";
				break;
			}
			// Each chunk re-checks the budget and trims the read timeout before the next blocking
			// read.
			if (!this.applyReadTimeout()) {
				this.finishRequest();
				return;
			}
			// A zero-length read loops again without counting, writing or reporting progress.
			if (n3 == 0) continue;
			if (this.flowLimitEnabled) {
				totalBytesRead.addAndGet((long)n3);
			}
			if (this.filePath == null) {
				try {
					this.buffer.write(byArray, 0, n3);
				}
				catch (OutOfMemoryError outOfMemoryError) {
					this.result.message = "OutputStream write OutOfMemoryError";
					this.result.errorType = "OutOfMemoryError";
					this.finishRequest();
					return;
				}
			}
			long l2 = SystemClock.elapsedRealtime();
			// With no file, writeToFile returns true without writing, so this call is harmless on
			// the memory path.
			boolean bl = this.writeToFile(byArray, n3, this.startPosition + n2);
			if (!bl) {
				this.result.errorType = "FileIOException";
				this.result.code = -6;
				this.finishRequest();
				return;
			}
			l += SystemClock.elapsedRealtime() - l2;
			n2 += n3;
			// Progress needs a known total, except for memory requests, which report it even when
			// the length is -1.
			if (n != -1 || this.filePath == null) {
				this.notifyProgress(this.startPosition + n, this.startPosition + n2, byArray, n3);
			}
			this.result.bytesRead = n2;
		}
		// The loop exits on cancellation. finishRequest then skips every callback because
		// cancelled is set.
		if (this.cancelled) {
			this.result.message = "cancel";
			this.result.code = 0;
			this.finishRequest();
			return;
		}
		this.result.bodyTime = SystemClock.elapsedRealtime() - this.result.connectTime - this.result.firstByteTime - l;
		try {
			this.result.data = this.buffer.toByteArray();
		}
		catch (OutOfMemoryError outOfMemoryError) {
			this.result.message = "result data OutOfMemoryError";
			this.result.errorType = "OutOfMemoryError";
			this.finishRequest();
			return;
		}
		this.result.ok = true;
		this.result.message = "readwrite success";
		// This is the NOTIFY_START held back earlier. Since n is -1 here, it passes startPosition
		// - 1 as the total.
		if (n == -1 && this.filePath != null) {
			this.notifyListener(NotifyType.NOTIFY_START, this.startPosition + n);
			this.startNotified = true;
		}
		this.finishRequest();
	}

	/**
	 * Only sets the flag. A read that is already blocking is not interrupted; the loops stop at
	 * their next check, and callbacks already queued see the flag and do nothing.
	 */
	public void cancel() {
		if (true == this.cancelled) {
			return;
		}
		this.cancelled = true;
	}

	/**
	 * Replaces the session URL with the Location header and opens a new connection with the same
	 * headers and body settings. connect() resets connectTime, so the redirect gets a fresh
	 * timeout window.
	 */
	private boolean reconnectToLocation() {
		byte[] bs = SwordSwitches.switches1;
		if (bs != null && (bs[1185] >> 0 & 1) > 0) {
			SwordProxyResult swordProxyResult = SwordProxy.proxyOneArg(null, (Object)this, 9481);
			if (swordProxyResult.isSupported) {
				return (boolean)((Boolean)swordProxyResult.result);
			}
		}
		this.url = this.result.location;
		this.closeStreams();
		return this.connect();
	}

	/**
	 * Sends a GET through doRequest with logging on, so the body is logged unless the URL or
	 * content type is excluded in logRequest.
	 */
	public HttpResult fetch(String string) {
		byte[] bs = SwordSwitches.switches1;
		if (bs != null && (bs[1137] >> 4 & 1) > 0) {
			SwordProxyResult swordProxyResult = SwordProxy.proxyOneArg(string, (Object)this, 9101);
			if (swordProxyResult.isSupported) {
				return (HttpResult)swordProxyResult.result;
			}
		}
		return this.doRequest(string, false);
	}

	/**
	 * Shared by fetch and download: runs executeSync, then tries TcpProxy with no body if
	 * shouldUseTcpProxy allows it. skipLog keeps download bodies out of the log.
	 */
	private HttpResult doRequest(String requestUrl, boolean skipLog) {
		byte[] bs = SwordSwitches.switches1;
		if (bs != null && (bs[1135] >> 6 & 1) > 0) {
			SwordProxyResult swordProxyResult = SwordProxy.proxyMoreArgs((Object[])new Object[]{requestUrl, skipLog}, (Object)this, 9087);
			if (swordProxyResult.isSupported) {
				return (HttpResult)swordProxyResult.result;
			}
		}
		this.url = requestUrl;
		HttpResult httpResult = this.executeSync();
		if (this.shouldUseTcpProxy(httpResult)) {
			httpResult.proxyName = ProxyType.KW_TCP_PROXY.name();
			TcpProxy.ProxyResponse proxyResponse = null;
			proxyResponse = TcpProxy.getInstance().requestSync(requestUrl, null);
			if (proxyResponse != null && proxyResponse.success) {
				httpResult.data = proxyResponse.body;
				httpResult.code = 200;
				httpResult.message = "KWTCPProxy success";
				httpResult.errorType = "";
				httpResult.ok = true;
				httpResult.firstByteTime = proxyResponse.firstByteTime;
				httpResult.bodyTime = proxyResponse.bodyTime;
				httpResult.totalTime = SystemClock.elapsedRealtime() - httpResult.startTime;
				Logger3.debug(TAG, "useTCPProxy success url:" + requestUrl);
			} else {
				Logger3.debug(TAG, "useTCPProxy fail url:" + requestUrl);
			}
		}
		if (httpResult != null && !skipLog) {
			OldHttpSession.logRequest(requestUrl, httpResult.getBodyText(), httpResult.contentType);
		}
		return httpResult;
	}

	/**
	 * checkRequest runs on the caller's thread, which must be the thread that built the session. A
	 * true return means only that the session was queued; the outcome arrives through the
	 * listener.
	 */
	public boolean requestAsync(String string, HttpListener httpListener) {
		byte[] bs = SwordSwitches.switches1;
		if (bs != null && (bs[1146] >> 3 & 1) > 0) {
			SwordProxyResult swordProxyResult = SwordProxy.proxyMoreArgs((Object[])new Object[]{string, httpListener}, (Object)this, 9172);
			if (swordProxyResult.isSupported) {
				return (boolean)((Boolean)swordProxyResult.result);
			}
		}
		this.url = string;
		this.listener = httpListener;
		// The listener is stored before this check, but no callback is sent when the check fails;
		// the caller learns of it only from the false return.
		if (!this.checkRequest()) {
			this.result.message = "check url error";
			this.result.requestUrl = this.url;
			this.result.code = -1;
			Logger2.warn(TAG, "check url error httpUrl:" + this.url);
			return false;
		}
		KwThreadPool.execute(KwThreadPool.JobType.NET, this);
		return true;
	}

	/**
	 * Unlike requestAsync, a null URL or body is rejected before any field is set.
	 */
	public boolean postAsync(String string, HttpListener httpListener, byte[] byArray) {
		byte[] bs = SwordSwitches.switches1;
		if (bs != null && (bs[1147] >> 5 & 1) > 0) {
			SwordProxyResult swordProxyResult = SwordProxy.proxyMoreArgs((Object[])new Object[]{string, httpListener, byArray}, (Object)this, 9182);
			if (swordProxyResult.isSupported) {
				return (boolean)((Boolean)swordProxyResult.result);
			}
		}
		if (string == null || byArray == null) {
			Logger3.error(TAG, "asyncPost(error):null");
			return false;
		}
		this.isPost = true;
		this.postData = byArray;
		this.url = string;
		this.listener = httpListener;
		if (!this.checkRequest()) {
			this.result.code = -1;
			Logger3.error(TAG, "asyncPost(error):requestCheck error");
			return false;
		}
		KwThreadPool.execute(KwThreadPool.JobType.NET, this);
		return true;
	}

	/**
	 * Handles a 416 by clearing the offsets, emptying the file if it is already open, and
	 * reconnecting with "bytes=0-". Returns the new body length from readResponseHeader, or -2 if
	 * the reconnect fails, with a note added to the message.
	 */
	private int restartDownload() {
		byte[] bs = SwordSwitches.switches1;
		if (bs != null && (bs[1193] >> 2 & 1) > 0) {
			SwordProxyResult swordProxyResult = SwordProxy.proxyOneArg(null, (Object)this, 9547);
			if (swordProxyResult.isSupported) {
				return (int)((Integer)swordProxyResult.result);
			}
		}
		this.startPosition = 0;
		this.rangeEnd = 0L;
		// The file is truncated only when outputFile was already opened by prepareFile. Otherwise
		// writes simply start at offset 0.
		if (!TextUtils.isEmpty(this.filePath) && this.outputFile != null) {
			try {
				this.outputFile.setLength(0L);
			}
			catch (Exception exception) {
				// empty catch block
			}
		}
		this.closeStreams();
		this.addHeader("Range", "bytes=0-");
		if (!this.connect()) {
			HttpResult httpResult = this.result;
			httpResult.message = httpResult.message + "resetRange connectAndSendData";
			return -2;
		}
		return this.readResponseHeader();
	}

	/**
	 * Returns the body decoded with charset string2, or null when the request fails or has no
	 * data.
	 */
	public String getText(String string, String string2) {
		byte[] bs = SwordSwitches.switches1;
		if (bs != null && (bs[1134] >> 3 & 1) > 0) {
			SwordProxyResult swordProxyResult = SwordProxy.proxyMoreArgs((Object[])new Object[]{string, string2}, (Object)this, 9076);
			if (swordProxyResult.isSupported) {
				return (String)swordProxyResult.result;
			}
		}
		HttpResult httpResult = this.fetch(string);
		if (httpResult != null && httpResult.isSuccess() && httpResult.data != null) {
			return httpResult.getText(string2);
		}
		return null;
	}

	/**
	 * Reads from the request headers this session will send, not from the server's response.
	 */
	public String getHeader(String string) {
		byte[] bs = SwordSwitches.switches1;
		if (bs != null && (bs[1144] >> 7 & 1) > 0) {
			SwordProxyResult swordProxyResult = SwordProxy.proxyOneArg(string, this, 9160);
			if (swordProxyResult.isSupported) {
				return (String)swordProxyResult.result;
			}
		}
		return this.requestHeaders.get(string);
	}

	/**
	 * Lines the target file up with startPosition before connecting, then builds the Range header.
	 * A file longer than the offset is cut back to it, and a shorter one is emptied and the
	 * download restarts at 0. For example, with start 1000, a 1500-byte file becomes 1000 bytes,
	 * and a 600-byte file becomes 0 bytes with start 0.
	 */
	boolean prepareFile() {
		File file;
		byte[] bs = SwordSwitches.switches1;
		if (bs != null && (bs[1188] >> 2 & 1) > 0) {
			SwordProxyResult swordProxyResult = SwordProxy.proxyOneArg(null, (Object)this, 9507);
			if (swordProxyResult.isSupported) {
				return (boolean)((Boolean)swordProxyResult.result);
			}
		}
		// Memory-only requests have no file to prepare, so no Range header is added for them
		// either.
		if (TextUtils.isEmpty(this.filePath)) {
			return true;
		}
		try {
			file = new File(this.filePath);
			// A newly created file is 0 bytes long, so any positive start then falls into the
			// shorter-file branch below.
			if (!file.exists()) {
				file.createNewFile();
				Logger3.error(TAG, "downloadFileProcess: createNewFile " + this.filePath);
			}
		}
		catch (IOException iOException) {
			this.result.message = "downloadFileProcess createNewFile:" + this.filePath + "  IOException:" + iOException.getMessage();
			Logger3.logException(TAG, iOException);
			return false;
		}
		if (file.length() > (long)this.startPosition) {
			try {
				if (this.outputFile == null) {
					this.outputFile = new RandomAccessFile(this.filePath, "rw");
				}
				this.outputFile.setLength(this.startPosition);
			}
			catch (FileNotFoundException fileNotFoundException) {
				this.result.message = "downloadFileProcess RandomAccessFile:" + this.filePath + "  FileNotFoundException:" + fileNotFoundException.getMessage();
				return false;
			}
			catch (IOException iOException) {
				Logger3.error(TAG, "downloadFileProcess: RandomAccessFile setLength " + iOException.getMessage());
				iOException.printStackTrace();
				this.result.message = "downloadFileProcess setLength:" + this.filePath + "  IOException:" + iOException.getMessage();
				return false;
			}
		} else if (file.length() < (long)this.startPosition) {
			Logger3.error(TAG, "downloadFileProcess:f.length() < startPosition");
			try {
				if (this.outputFile == null) {
					this.outputFile = new RandomAccessFile(this.filePath, "rw");
				}
				this.outputFile.setLength(0L);
			}
			catch (FileNotFoundException fileNotFoundException) {
				this.result.message = "downloadFileProcess RandomAccessFile:" + this.filePath + "  FileNotFoundException:" + fileNotFoundException.getMessage();
				return false;
			}
			catch (IOException iOException) {
				Logger3.error(TAG, "downloadFileProcess: RandomAccessFile setLength " + iOException.getMessage());
				iOException.printStackTrace();
				this.result.message = "downloadFileProcess setLength:" + this.filePath + "  IOException:" + iOException.getMessage();
				return false;
			}
			this.startPosition = 0;
		}
		this.applyRangeHeader();
		return true;
	}

	/**
	 * Reads the status and returns the body length for 200, 201 or 206, or -2 for any other status
	 * or an exception. The length becomes -1 when the server sends none, or when the request did
	 * not ask for "identity" encoding, since a compressed length would not match the bytes read.
	 */
	int readResponseHeader() {
		byte[] bs = SwordSwitches.switches1;
		if (bs != null && (bs[1196] >> 0 & 1) > 0) {
			SwordProxyResult swordProxyResult = SwordProxy.proxyOneArg(null, (Object)this, 9569);
			if (swordProxyResult.isSupported) {
				return (int)((Integer)swordProxyResult.result);
			}
		}
		try {
			int n;
			String string = this.connection.getURL().getHost();
			Logger2.debug(TAG, "\u6d4b\u8bd5getHost 3 host:" + string);
			this.result.httpStatus = this.connection.getResponseCode();
			this.result.code = this.result.httpStatus;
			// A 304 is recorded as 302. Without a Location header, the current URL becomes the
			// redirect target.
			if (this.result.code == 302 || this.result.code == 304) {
				this.result.code = 302;
				String location = this.connection.getHeaderField("Location");
				this.result.location = location != null ? location : this.connection.getURL().toString();
			}
			// For a 302 this block is skipped and -2 is returned, but call() tests result.code for
			// 302 before it looks at that value.
			if (this.result.code == 200 || this.result.code == 201 || this.result.code == 206) {
				n = this.connection.getContentLength();
				if (this.requestHeaders != null) {
					if (!"identity".equals(this.requestHeaders.get("Accept-Encoding"))) {
						n = -1;
						this.result.message = "getContentLength identity -1";
						this.result.errorType = "IOException";
					}
				} else {
					n = -1;
					this.result.message = "getContentLength identity -1";
					this.result.errorType = "IOException";
				}
				// rangeInfo is diagnostic text pairing the Range that was sent with the length
				// that came back.
				this.result.rangeInfo = this.getHeader("Range") + "  contentLength:" + n;
				return n;
			}
			// On this error path the length is read only for the diagnostic text.
			n = -1;
			try {
				n = this.connection.getContentLength();
			}
			catch (Exception exception) {
				// empty catch block
			}
			this.result.rangeInfo = this.getHeader("Range") + "  contentLength:" + n;
			this.result.message = "response code error" + this.result.code;
			this.result.errorType = "IOException";
			return -2;
		}
		catch (IOException iOException) {
			this.result.code = -503;
			this.result.message = "getResponseCode IOException:" + iOException.getMessage();
			this.result.errorType = "IOException";
			return -2;
		}
		catch (Exception exception) {
			this.result.code = -503;
			this.result.message = "getResponseCode Exception:" + exception.getMessage();
			this.result.errorType = HttpUtil.getExceptionName(exception);
			return -2;
		}
	}

	/**
	 * Final step of every async path. It closes the file and connection first. Success sends
	 * FINISH. An uncancelled failure may be rescued by TcpProxy for non-file requests, then by
	 * FileTcpProxy if enabled, before FINISH or FAILED is sent. A cancelled request gets no final
	 * callback.
	 */
	void finishRequest() {
		byte[] bs = SwordSwitches.switches1;
		if (bs != null && (bs[1199] >> 3 & 1) > 0 && SwordProxy.proxyOneArg(null, (Object)this, 9596).isSupported) {
			return;
		}
		this.closeFile();
		this.closeStreams();
		this.result.totalTime = SystemClock.elapsedRealtime() - this.result.startTime;
		if (this.result.isSuccess()) {
			this.notifyListener(NotifyType.NOTIFY_FINISH, 0);
		} else if (!this.cancelled) {
			if (this.shouldUseTcpProxy(this.result)) {
				// Sends NOTIFY_START first if it was never sent, so the listener sees a start
				// before the final callback.
				if (!this.startNotified) {
					this.notifyListener(NotifyType.NOTIFY_START, 0);
				}
				this.result.proxyName = ProxyType.KW_TCP_PROXY.name();
				Logger2.info(TAG, "endProcess useTCPProxy httpUrl:" + this.url);
				// Sends postData as the body, which is null for a GET, to the session's current
				// URL.
				TcpProxy.ProxyResponse proxyResponse = TcpProxy.getInstance().requestSync(this.url, this.postData);
				if (proxyResponse != null && proxyResponse.success) {
					this.result.data = proxyResponse.body;
					this.result.code = 200;
					this.result.message = "KWTCPProxy success";
					this.result.errorType = "";
					this.result.ok = true;
					this.result.firstByteTime = proxyResponse.firstByteTime;
					this.result.bodyTime = proxyResponse.bodyTime;
					this.result.totalTime = SystemClock.elapsedRealtime() - this.result.startTime;
				}
			}
			// Runs after the TcpProxy attempt and only if that attempt did not already succeed.
			if (this.useFileTcpProxy && !this.result.isSuccess()) {
				this.result.proxyName = ProxyType.FILE_TCP_PROXY.name();
				Logger2.info(TAG, "endProcess use_file_tcpproxy fileSourceUrl:" + this.fileSourceUrl);
				HttpResult proxyResult = FileTcpProxy.getInstance().requestFile(this.fileSourceUrl, this);
				if (proxyResult != null) {
					if (proxyResult.isSuccess()) {
						this.result.code = 200;
						this.result.message = "FileTCPProxy ok";
						this.result.errorType = "";
						this.result.ok = true;
						this.result.firstByteTime = proxyResult.firstByteTime;
						this.result.bodyTime = proxyResult.bodyTime;
						this.result.bytesRead = proxyResult.bytesRead;
						this.result.totalTime = SystemClock.elapsedRealtime() - this.result.startTime;
					} else {
						this.result.code = proxyResult.code;
						this.result.message = proxyResult.message;
						this.result.errorType = proxyResult.errorType;
						// Copies the proxy's error into the result and queues a proxy-failed
						// notice before the final FAILED callback.
						this.postNotify(NotifyType.NOTIFY_PROXY_FAILED, 0, ProxyType.FILE_TCP_PROXY);
					}
				} else {
					Logger2.info(TAG, " FileTCPProxy HttpResult is null");
				}
			}
			if (!this.cancelled) {
				if (this.result.isSuccess()) {
					this.notifyListener(NotifyType.NOTIFY_FINISH, 0);
				} else {
					this.notifyListener(NotifyType.NOTIFY_FAILED, 0);
				}
			}
		}
	}

	/**
	 * Opens and sends the request, leaving the open connection in this.connection, and returns
	 * false with result fields set on failure. An inner loop retries once through a re-resolved IP
	 * after a send failure, and the outer loop retries once over http after other exceptions.
	 */
	boolean connect() {
		byte[] bs = SwordSwitches.switches1;
		if (bs != null && (bs[1156] >> 0 & 1) > 0) {
			SwordProxyResult swordProxyResult = SwordProxy.proxyOneArg(null, (Object)this, 9249);
			if (swordProxyResult.isSupported) {
				return (boolean)((Boolean)swordProxyResult.result);
			}
		}
		String url = this.url;
		if (!url.toUpperCase().startsWith("HTTP")) {
			url = "http://" + this.url;
		}
		URL connectUrl;
		try {
			connectUrl = new URL(url);
		}
		catch (MalformedURLException malformedURLException) {
			Logger2.error(TAG, " m:connectAndSendData", malformedURLException);
			this.result.message = "url error";
			this.result.errorType = "MalformedURLException";
			this.result.code = -7;
			return false;
		}
		String host = connectUrl.getHost();
		Logger2.debug(TAG, "测试getHost 1 host:" + host);
		// resolvedIp is filled only for URLs that isCdnUrl matches; hostIp is resolved for every
		// request.
		if (OldHttpSession.isCdnUrl(this.url)) {
			this.result.resolvedIp = HttpUtil.resolveHostAddress(host);
		}
		this.result.hostIp = HttpUtil.resolveHostAddress(host);
		Proxy proxy = Proxy.NO_PROXY;
		int n = 0;
		// The DNS retry restarts the inner loop, while the https fallback jumps back to the outer
		// loop through the exception handler.
		while (true) {
			try {
				while (true) {
					try {
						// Each attempt restarts the clock that getRemainingTimeout measures
						// against.
						this.result.wallStartTime = System.currentTimeMillis();
						this.result.connectTime = SystemClock.elapsedRealtime();
						Proxy proxy2 = this.proxy == null ? defaultProxy : this.proxy;
						this.connection = proxy2 == Proxy.NO_PROXY ? (HttpURLConnection)connectUrl.openConnection() : (HttpURLConnection)connectUrl.openConnection(proxy2);
						HttpURLConnection httpURLConnection = this.connection;
						PlayerManager playerManager = PlayerManager.getInstance();
						// When redirects are not followed automatically, a 3xx reaches the
						// callers, which handle one hop themselves.
						boolean followRedirects = playerManager.isFollowRedirects();
						httpURLConnection.setInstanceFollowRedirects(followRedirects);
						// HTTPS connections get the socket factory from SslHelper and a verifier
						// tied to the original host, so certificates still match that host after
						// the URL is rewritten to an IP.
						if (this.connection instanceof HttpsURLConnection) {
							SSLSocketFactory sSLSocketFactory = SslHelper.createSslSocketFactory();
							((HttpsURLConnection)this.connection).setSSLSocketFactory(sSLSocketFactory);
							((HttpsURLConnection)this.connection).setHostnameVerifier(OldHttpSession.hostnameVerifierFor(host));
						}
					}
					catch (IOException iOException) {
						Logger2.error(TAG, " m:connectAndSendData1", iOException);
						this.result.code = -508;
						String string = iOException.getMessage();
						this.result.message = "openConnection IOException:" + string;
						this.result.proxyInfo = proxy != null ? proxy.toString() : "NO_PROXY";
						this.result.errorType = "IOException";
						return false;
					}
					if (this.requestHeaders != null) {
						for (String str : this.requestHeaders.keySet()) {
							this.connection.setRequestProperty(str, this.requestHeaders.get(str));
						}
					}
					// The connect timeout is whatever is left of the overall budget; an exhausted
					// budget fails with code -500 before any network work.
					if (this.timeoutMillis != 0L) {
						int n2 = this.getRemainingTimeout();
						if (n2 <= 0) {
							this.result.code = -500;
							this.result.message = "setConnectTimeout";
							this.result.errorType = "TimeoutException";
							return false;
						}
						this.connection.setConnectTimeout(n2);
					}
					try {
						// For a POST, firstByteTime here records how long opening the output
						// stream took. When that is above zero, the read loops, which only set it
						// while it is zero or less, keep this value.
						if (this.isPost) {
							this.result.requestMode = 1;
							this.connection.setDoOutput(true);
							this.connection.setDoInput(true);
							long l3 = SystemClock.elapsedRealtime();
							this.outputStream = new BufferedOutputStream(this.connection.getOutputStream());
							this.result.firstByteTime = SystemClock.elapsedRealtime() - l3;
							// postData wins over postStream. The stream is copied in 8192-byte
							// chunks until read returns -1.
							if (this.postData != null) {
								this.outputStream.write(this.postData);
								this.outputStream.flush();
							} else if (this.postStream != null) {
								int n5;
								byte[] byArray = new byte[8192];
								if (this.bodyWriter != null) {
									this.bodyWriter.writeStart(this.outputStream);
								}
								while ((n5 = this.postStream.read(byArray)) != -1) {
									if (this.bodyWriter != null) {
										this.bodyWriter.write(this.outputStream, byArray, 0, n5);
										continue;
									}
									this.outputStream.write(byArray, 0, n5);
								}
								if (this.bodyWriter != null) {
									this.bodyWriter.writeEnd(this.outputStream);
								}
								this.outputStream.flush();
							}
						} else {
							SystemClock.elapsedRealtime();
							// A GET with a speed limit connects through TimeoutConnection instead
							// of connecting directly.
							if (this.speedLimit > 0) {
								TimeoutConnection timeoutConnection = new TimeoutConnection(this.connection, this.speedLimit);
								timeoutConnection.connectWithTimeout();
							} else {
								this.connection.connect();
							}
						}
						// Reading a response header makes HttpURLConnection send the request and
						// read the response head, so IO errors of the whole exchange surface here
						// and go to the catch below.
						this.result.contentType = this.connection.getContentType();
						return true;
					}
					catch (IOException iOException) {
						Logger2.warn(TAG, " m:connectAndSendData3 " + iOException.getMessage());
						// The retry is skipped when the result's proxyName is RESUA_PROXY. The
						// flag is cleared before resolving, so even a failed lookup uses up the
						// one retry.
						if (this.dnsRetryEnabled && !ProxyType.RESUA_PROXY.name().equals(this.result.proxyName)) {
							this.dnsRetryEnabled = false;
							String host2 = connectUrl.getHost();
							Logger2.debug(TAG, "测试getHost 2 host:" + host2);
							Logger3.debug("DNSLookup", "ipFromDomain start host:" + host2);
							// The HTTP DNS resolver is tried first; if it gives no IP,
							// ConfigDnsResolver is asked.
							DnsResult dnsResult = HttpDnsResolver.getInstance().resolve(host2);
							IpInfo ipInfo;
							ConfigDnsResolver.NextProgram nextProgram;
							if (dnsResult != null && dnsResult.getInfo() != null && (ipInfo = dnsResult.getInfo().getIpInfo()) != null) {
								nextProgram = new ConfigDnsResolver.NextProgram(ipInfo.getIp(), false, null);
							} else {
								nextProgram = null;
							}
							if (nextProgram == null || TextUtils.isEmpty(nextProgram.ip)) {
								Logger3.debug("DNSLookup", "getConfigDNSIPInfo host:" + host2);
								nextProgram = ConfigDnsResolver.getInstance().resolveNextProgram(host2);
							}
							if (nextProgram != null && !TextUtils.isEmpty(nextProgram.ip)) {
								// An address containing ':' is wrapped in brackets so the port
								// separator after it stays unambiguous in the URL.
								if (nextProgram.ip != null && nextProgram.ip.contains(":")) {
									nextProgram.ip = "[" + nextProgram.ip + "]";
								}
								StringBuilder stringBuilder = new StringBuilder(connectUrl.getProtocol());
								stringBuilder.append("://").append(nextProgram.ip);
								int n8 = connectUrl.getPort();
								if (n8 != -1) {
									stringBuilder.append(":").append(n8);
								}
								stringBuilder.append(connectUrl.getPath());
								String string = connectUrl.getQuery();
								if (!TextUtils.isEmpty(string)) {
									stringBuilder.append("?").append(string);
								}
								try {
									connectUrl = new URL(stringBuilder.toString());
									// The Host header keeps the server's virtual-host routing
									// while the URL names the IP.
									this.requestHeaders.put("Host", host2);
									if (this.timeoutMillis != 0L) {
										long l = this.timeoutMillis;
										long l2 = SystemClock.elapsedRealtime();
										long l3 = this.result.connectTime;
										// The time already spent is added to the budget, and the
										// next attempt resets connectTime. For example, a 10000 ms
										// budget that failed after 3000 ms becomes 13000 ms,
										// measured from the retry.
										this.timeoutMillis = l + (l2 - l3);
									}
									this.result.proxyInfo = "host:" + host2 + "  proxyUrl:" + connectUrl.toString();
									this.result.proxyName = ProxyType.DNS_PROXY.name();
									Logger3.debug("DNSLookup", this.result.proxyInfo);
									// Goes back to the top of the inner loop with the rewritten
									// URL. Since the flag is now false, a second failure ends with
									// -506.
									continue;
								}
								catch (MalformedURLException malformedURLException) {
									Logger2.error(TAG, " m:connectAndSendData3", malformedURLException);
								}
							}
						}
						this.result.code = -506;
						String string = iOException.getMessage();
						this.result.message = "connect IOException:" + string;
						this.result.proxyInfo = proxy != null ? proxy.toString() : "NO_PROXY";
						this.result.errorType = "IOException";
						return false;
					}
				}
			}
			catch (Exception exception) {
				if (!this.cancelled) {
					this.result.code = -501;
					if (exception instanceof TimeoutException) {
						this.result.code = -520;
					}
					this.result.message = "connect Exception:" + exception.getMessage();
					this.result.proxyInfo = proxy != null ? proxy.toString() : "NO_PROXY";
					this.result.errorType = HttpUtil.getExceptionName(exception);
					// retry once over plain http
					if (n == 0 && this.httpFallbackAllowed && this.url.startsWith("https")) {
						try {
							// Only the local URL is rewritten, and this.url keeps its https form.
							// Setting n to 1 stops a second fallback, and clearing speedLimit
							// makes the retry connect directly.
							url = this.url.replaceFirst("https", "http");
							connectUrl = new URL(url);
							long l = this.timeoutMillis;
							if (l != 0L) {
								this.timeoutMillis = l + (SystemClock.elapsedRealtime() - this.result.connectTime);
							}
							this.setSpeedLimit(0);
							n = 1;
							continue;
						}
						catch (MalformedURLException malformedURLException2) {
							malformedURLException2.printStackTrace();
						}
					}
				}
				return false;
			}
		}
	}

	/**
	 * A request may start only if its URL is non-empty and at most maxUrlLength long, it runs on
	 * the thread that built the session, and it is the first call to pass these checks. Example: a
	 * second request sees callCount 2 and is rejected. URL and thread failures return before the
	 * counter moves.
	 */
	boolean checkRequest() {
		byte[] bs = SwordSwitches.switches1;
		if (bs != null && (bs[1153] >> 1 & 1) > 0) {
			SwordProxyResult swordProxyResult = SwordProxy.proxyOneArg(null, (Object)this, 9226);
			if (swordProxyResult.isSupported) {
				return (boolean)((Boolean)swordProxyResult.result);
			}
		}
		if (TextUtils.isEmpty(this.url)) {
			return false;
		}
		if (this.url.length() > maxUrlLength) {
			return false;
		}
		if (Thread.currentThread().getId() != this.threadId) {
			return false;
		}
		return 1 == ++this.callCount;
	}

	/**
	 * Passes only NOTIFY_RESULT on, and only when a listener is set; other types are ignored.
	 */
	void notifyResultIfNeeded(NotifyType notifyType, int n) {
		byte[] bs = SwordSwitches.switches1;
		if (bs != null && (bs[1185] >> 2 & 1) > 0 && SwordProxy.proxyMoreArgs((Object[])new Object[]{notifyType, n}, (Object)this, 9483).isSupported) {
			return;
		}
		if (notifyType == NotifyType.NOTIFY_RESULT && this.listener != null && this.listener instanceof HttpListener) {
			this.notifyListener(notifyType, n);
		}
	}

	/**
	 * Returns the shared result as it stands, which may be only partly filled while a request
	 * runs.
	 */
	public HttpResult postStreamAlias() {
		return this.result;
	}

	/**
	 * Streams a body from inputStream into the session's file, filling httpResult instead of the
	 * session result; n is the expected length, or -1 when unknown. Offsets count from the start
	 * of that stream, and chunks that end at or before startPosition are neither written nor
	 * reported. Returns true only if the stream ended without cancellation or a length mismatch.
	 */
	public boolean readTcpData(InputStream inputStream, int n, HttpResult httpResult) {
		byte[] bs = SwordSwitches.switches1;
		if (bs != null && (bs[1227] >> 3 & 1) > 0) {
			SwordProxyResult swordProxyResult = SwordProxy.proxyMoreArgs(new Object[]{inputStream, n, httpResult}, this, 9820);
			if (swordProxyResult.isSupported) {
				return (Boolean)swordProxyResult.result;
			}
		}
		if (!this.startNotified) {
			this.notifyListener(NotifyType.NOTIFY_START, n);
		}
		this.notifyResultIfNeeded(NotifyType.NOTIFY_RESULT, this.startPosition);
		byte[] byArray;
		long l;
		int n2;
		try {
			byArray = new byte[4096];
			l = 0L;
			n2 = 0;
		}
		catch (OutOfMemoryError outOfMemoryError) {
			httpResult.message = "readTCPData OutOfMemoryError";
			httpResult.errorType = "OutOfMemoryError";
			return false;
		}
		while (!this.cancelled) {
			int n3;
			try {
				n3 = inputStream.read(byArray, 0, 4096);
			}
			catch (IOException iOException) {
				Logger3.debug(TAG, "call(): read error");
				httpResult.message = "readTCPData read IOException:" + iOException.getMessage();
				httpResult.errorType = "IOException";
				return false;
			}
			catch (Exception exception) {
				if (!this.cancelled) {
					String string = exception.getMessage();
					httpResult.code = -604;
					httpResult.message = "readTCPData read Exception:" + string;
					httpResult.errorType = HttpUtil.getExceptionName(exception);
				}
				return false;
			}
			if (n3 < 0) {
				if (this.filePath != null) {
					if (n2 != n && n != -1) {
						httpResult.message = "readTCPData ContentLength error";
						httpResult.code = -9;
						return false;
					}
					// The file must end exactly at the byte count, because this path writes at
					// stream offsets rather than after startPosition.
					if (n2 != new File(this.filePath).length()) {
						httpResult.message = "readTCPData io error (file lenght error) ";
						httpResult.code = -9;
						return false;
					}
				}
				break;
			}
			if (n3 == 0) continue;
			// drop a trailing byte that would run one past the expected length
			if (n3 + n2 == n + 1) {
				// Example: with n 5000 and 4096 bytes already counted, a 905-byte read is cut to
				// 904 so the total lands on 5000.
				n3--;
			}
			if (this.flowLimitEnabled) {
				totalBytesRead.addAndGet((long)n3);
			}
			long l2 = SystemClock.elapsedRealtime();
			int n4 = n2 + n3;
			// A chunk that ends after startPosition is written whole at its stream offset n2. For
			// example, with start 1000 the first 4096-byte chunk is written at offset 0.
			if (n4 > this.startPosition && !this.writeToFile(byArray, n3, n2)) {
				this.closeFile();
				httpResult.errorType = "FileIOException";
				httpResult.code = -6;
				Logger3.debug(TAG, "IOException   " + n2 + "  len  " + n + "  startPosition  " + this.startPosition);
				return false;
			}
			l += SystemClock.elapsedRealtime() - l2;
			if ((n != -1 || this.filePath == null) && n4 > this.startPosition) {
				this.notifyProgress(n, n4, byArray, n3);
			}
			n2 = n4;
		}
		httpResult.bytesRead = n2;
		// totalTime here counts from connectTime, not startTime. bodyTime then subtracts time to
		// first byte and time spent writing the file.
		httpResult.bodyTime = (httpResult.totalTime = SystemClock.elapsedRealtime() - httpResult.connectTime) - httpResult.firstByteTime - l;
		this.closeFile();
		if (this.cancelled) {
			httpResult.message = "cancel";
			httpResult.code = 0;
			return false;
		}
		httpResult.ok = true;
		return true;
	}

	/**
	 * With no filePath it writes nothing and returns true, which lets the memory path share the
	 * same call. Otherwise it seeks to the absolute offset n2 and writes n bytes; on failure it
	 * sets only the message, and callers set code -6.
	 */
	boolean writeToFile(byte[] byArray, int n, int n2) {
		byte[] bs = SwordSwitches.switches1;
		if (bs != null && (bs[1194] >> 7 & 1) > 0) {
			SwordProxyResult swordProxyResult = SwordProxy.proxyMoreArgs((Object[])new Object[]{byArray, n, n2}, (Object)this, 9560);
			if (swordProxyResult.isSupported) {
				return (boolean)((Boolean)swordProxyResult.result);
			}
		}
		if (this.filePath != null) {
			try {
				if (this.outputFile == null) {
					this.outputFile = new RandomAccessFile(this.filePath, "rw");
				}
				this.outputFile.seek((long)n2);
				this.outputFile.write(byArray, 0, n);
			}
			catch (FileNotFoundException fileNotFoundException) {
				this.result.message = "writeFile FileNotFoundException:" + this.filePath;
				boolean bl = false;
				return bl;
			}
			catch (IOException iOException) {
				this.result.message = "writeFile IOException:" + iOException.getMessage();
				boolean bl = false;
				return bl;
			}
		}
		return true;
	}

	void notifyListener(NotifyType notifyType, int n) {
		byte[] bs = SwordSwitches.switches1;
		if (bs != null && (bs[1185] >> 5 & 1) > 0 && SwordProxy.proxyMoreArgs((Object[])new Object[]{notifyType, n}, (Object)this, 9486).isSupported) {
			return;
		}
		// Ordinary notifications carry NONE_PROXY; only the FileTcpProxy failure path passes a
		// different type.
		this.postNotify(notifyType, n, ProxyType.NONE_PROXY);
	}

	/**
	 * Does nothing without a listener or once cancelled. Each notice is posted through MessageBus
	 * to callbackHandler and re-checks cancelled when it runs, since cancel may arrive in between.
	 * The callback reads the shared result at run time, so the listener sees its latest state.
	 */
	void postNotify(final NotifyType notifyType, final int n, ProxyType proxyType) {
		byte[] bs = SwordSwitches.switches1;
		if (bs != null && (bs[1186] >> 2 & 1) > 0 && SwordProxy.proxyMoreArgs((Object[])new Object[]{notifyType, n, proxyType}, (Object)this, 9491).isSupported) {
			return;
		}
		if (this.listener == null) {
			return;
		}
		if (this.callbackHandler != null) {
			if (this.cancelled) {
				return;
			}
			MessageBus.getInstance().addHandlerUniqueListener(this.callbackHandler, new MessageBus.Subscriber(){

				@Override
				public void call() {
					byte[] byArray = SwordSwitches.switches1;
					if (byArray != null && (byArray[1085] >> 4 & 1) > 0 && SwordProxy.proxyOneArg(null, (Object)this, 8685).isSupported) {
						return;
					}
					if (OldHttpSession.this.cancelled) {
						return;
					}
					// START goes to onStatusError with the total n, FAILED to onSuccess2, RESULT
					// to onCacheHit and FINISH to onFinish. Any other type matches no case and
					// calls nothing.
					switch (notifyType) {
						case NOTIFY_START: {
							OldHttpSession.this.listener.onStatusError(OldHttpSession.this, n, OldHttpSession.this.result);
							break;
						}
						case NOTIFY_FAILED: {
							OldHttpSession.this.listener.onSuccess2(OldHttpSession.this, OldHttpSession.this.result);
							break;
						}
						case NOTIFY_RESULT: {
							OldHttpSession.this.listener.onCacheHit(OldHttpSession.this, OldHttpSession.this.result);
							break;
						}
						case NOTIFY_FINISH: {
							OldHttpSession.this.listener.onFinish(OldHttpSession.this, OldHttpSession.this.result);
							break;
						}
						default:
							break;
					}
				}
			});
		}
	}

	/**
	 * Skips a chunk whose whole-number percentage equals the last one delivered. Example: with
	 * total 5000 and current 2500 the percentage is 50, and if 50 was already shown nothing is
	 * queued. Several posts can queue before percent updates, because it changes only on the
	 * handler thread.
	 */
	void notifyProgress(int n, int n2, byte[] byArray, int n3) {
		byte[] bs = SwordSwitches.switches1;
		if (bs != null && (bs[1187] >> 3 & 1) > 0 && SwordProxy.proxyMoreArgs((Object[])new Object[]{n, n2, byArray, n3}, (Object)this, 9500).isSupported) {
			return;
		}
		if (this.listener == null) {
			return;
		}
		if (this.progressNotifier.percent == (int)((long)n2 * 100L / (long)n)) {
			return;
		}
		if (this.callbackHandler != null) {
			// Every post reuses the single progressNotifier, so setProgress overwrites its fields
			// and a queued run reports the newest values.
			MessageBus.getInstance().addHandlerUniqueListener(this.callbackHandler, this.progressNotifier.setProgress(n, n2, byArray, n3));
		}
	}

	private boolean shouldUseTcpProxy(HttpResult httpResult) {
		byte[] bs = SwordSwitches.switches1;
		if (bs != null && (bs[1140] >> 5 & 1) > 0) {
			SwordProxyResult swordProxyResult = SwordProxy.proxyOneArg((Object)httpResult, (Object)this, 9126);
			if (swordProxyResult.isSupported) {
				return (boolean)((Boolean)swordProxyResult.result);
			}
		}
		// The TCP proxy is only for failed requests without a target file; file downloads rely on
		// FileTcpProxy instead.
		return this.tcpProxyAllowed && !httpResult.isSuccess() && TextUtils.isEmpty(this.filePath);
	}

	// checks the certificate against the requested host, also when connecting through a resolved ip
	private static HostnameVerifier hostnameVerifierFor(final String expectedHost) {
		final HostnameVerifier defaultVerifier = HttpsURLConnection.getDefaultHostnameVerifier();
		return new HostnameVerifier() {
			@Override
			public boolean verify(String hostname, SSLSession session) {
				return defaultVerifier.verify(expectedHost, session);
			}
		};
	}

	/**
	 * Matches these markers anywhere in the string, query included. The result decides whether
	 * resolvedIp is filled and whether logRequest skips the URL.
	 */
	private static boolean isCdnUrl(String string) {
		byte[] bs = SwordSwitches.switches1;
		if (bs != null && (bs[1154] >> 7 & 1) > 0) {
			SwordProxyResult swordProxyResult = SwordProxy.proxyOneArg(string, null, 9240);
			if (swordProxyResult.isSupported) {
				return (boolean)((Boolean)swordProxyResult.result);
			}
		}
		return string != null && (string.contains("cdn.") || string.contains("mlyric.") || string.contains("media-cdn.example") || string.contains("stream-cdn.example") || string.contains("tmevideo") || string.contains("resource-cdn.example"));
	}

	/**
	 * Logs the URL and body text unless the URL is null or matched by isCdnUrl, the content type
	 * mentions image or jpeg, or the body starts with "sig=". Bodies longer than 1048576
	 * characters are cut to that length and marked with "end###"; a null body is logged as "null".
	 */
	public static void logRequest(String string, String string2, String string3) {
		byte[] bs = SwordSwitches.switches1;
		if (bs != null && (bs[1125] >> 1 & 1) > 0 && SwordProxy.proxyMoreArgs((Object[])new Object[]{string, string2, string3}, null, 9002).isSupported) {
			return;
		}
		if (string == null || OldHttpSession.isCdnUrl(string)) {
			return;
		}
		if (!TextUtils.isEmpty(string3) && (string3.contains("image") || string3.contains("jpeg"))) {
			return;
		}
		if (string2 == null || !string2.startsWith("sig=")) {
			String string4 = "URL:" + string + " \n   Data:";
			if (string2 != null && string2.length() > 1048576) {
				string4 = string4 + string2.substring(0, 1048576) + "  end###";
			} else {
				string4 = string4 + string2;
			}
			Logger2.info(TAG, string4);
		}
	}

	/**
	 * Progress callback posted through MessageBus. setProgress fills its fields on the worker
	 * thread, and call() reads them on the handler thread.
	 */
	class ProgressTask
	extends MessageBus.Subscriber {
		int percent;
		int total;
		int current;
		int length;
		byte[] data;

		ProgressTask() {
		}

		@Override
		public void call() {
			byte[] byArray = SwordSwitches.switches1;
			if (byArray != null && (byArray[1085] >> 5 & 1) > 0 && SwordProxy.proxyOneArg(null, (Object)this, 8686).isSupported) {
				return;
			}
			if (OldHttpSession.this.cancelled) {
				return;
			}
			// percent is updated before the listener runs, so later notifyProgress calls compare
			// against this delivered value.
			this.percent = (int)((long)this.current * 100L / (long)this.total);
			OldHttpSession.this.listener.onChunk(OldHttpSession.this, this.total, this.current, this.data, this.length);
			// Drops the reference to the read buffer once the listener has seen it.
			this.data = null;
		}

		/**
		 * Returns this so notifyProgress can pass the filled task straight to
		 * addHandlerUniqueListener.
		 */
		public ProgressTask setProgress(int n, int n2, byte[] byArray, int n3) {
			this.total = n;
			this.current = n2;
			this.data = byArray;
			this.length = n3;
			return this;
		}
	}

	static enum NotifyType {
		NOTIFY_START,
		NOTIFY_FAILED,
		NOTIFY_PROXY_FAILED,
		NOTIFY_RESULT,
		NOTIFY_FINISH;

	}

}
