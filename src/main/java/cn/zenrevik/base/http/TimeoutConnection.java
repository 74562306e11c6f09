/*
 * Bounds HttpURLConnection.connect() by running it on a separate thread and waiting at most
 * timeoutMillis for it. run() records the outcome in connectResult and errorMessage.
 * connectWithTimeout() reads them after join returns and turns them into a TimeoutException, an
 * IOException or a plain Exception. A timeout of zero or less connects directly on the calling
 * thread.
 */
package cn.zenrevik.base.http;

import cn.zenrevik.base.log.Logger2;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.concurrent.TimeoutException;

/**
 * 关于Httpurl.connection(host)超时的处理<br>
 */
public class TimeoutConnection implements Runnable {

    private final static String TAG = "TimeoutURLConnection";
    /**　超时时间　*/
    private int timeoutMillis;
    /**　待连接的url　*/
    private HttpURLConnection connection;
    /** 连接结果  0无结果，　1连接正确，-1连接异常，-2其他异常　*/
    private int connectResult = 0;
    /** 异常信息　*/
    String errorMessage;

    /**
     *【功能描述】 TimeoutConnection的构造器
     *　
     * @param obj HttpURLConnection
     * @param timeoutMillis int
     */
    public TimeoutConnection(HttpURLConnection obj, int timeoutMillis) {
        connection = obj;
        this.timeoutMillis = timeoutMillis;
    }

    /**
     * 【功能描述】用于HTTP连接的connect
     *　
     * @throws Exception
     */
    public void connectWithTimeout() throws Exception {
    	byte[] switches1 = SwordSwitches.switches1;
    	// When the bit is set and the proxy reports support, connecting is skipped entirely.
    	if(switches1 != null && (switches1[1087] >> 0 & 1) > 0 && SwordProxy.proxyOneArg(null, this, 8697).isSupported){
    		return;
    	}
        if (timeoutMillis <= 0) {
            connection.connect();
        } else {
            // 启动run
            Thread thread = new Thread(this);
            // Nothing stops this thread on timeout, so connect may still finish in the background
            // after the exception is thrown.
            thread.start();

            // 等该线程TIMEOUT时间　
            try {
                // join returns when the thread ends or after timeoutMillis, whichever comes first;
                // an interrupt is only logged and the result is checked as it stands.
                thread.join(timeoutMillis);
            } catch (Exception e) {
                Logger2.d(TAG, " m:connect " + e.getMessage());
            }

            // 0 means run had recorded nothing yet, e.g. a 3000 ms limit ran out before connect
            // returned. A result of 1 matches no branch, so the method returns normally.
            if (connectResult == 0) {
                throw new TimeoutException("connect timeout");
            } else if (connectResult == -1){
                throw new IOException(errorMessage);
            } else if (connectResult == -2){
                throw new Exception(errorMessage);
            }
        }
    }

    /**
     * 【功能描述】　重载Java.lang.Runnable的run方法
     */
    @Override
    public void run() {
    	byte[] switches1 = SwordSwitches.switches1;
    	// When this bit is set and the proxy reports support, no connect is attempted and
    	// connectResult stays 0.
    	if (switches1 != null && (switches1[1087] >> 7 & 1) > 0 && SwordProxy.proxyOneArg(null, this, 8704).isSupported){
    		return;
    	}
        // A null connection leaves connectResult at 0, which connectWithTimeout reports as a
        // timeout.
        if (connection != null) {
            try {
                connection.connect();
                connectResult = 1;
            } catch (IOException e) {
                errorMessage = e.getMessage();
                connectResult = -1;
            }catch (Exception e) {
                Logger2.d(TAG, " m:run " + e.getMessage());
                errorMessage = e.getMessage();
                connectResult = -2;
            }
        }
    }
}
