/*
 * Sends one request over a plain socket to a server on port 80 and reads a length-prefixed reply.
 * The request is newline-separated text: "pro" plus P when there is a body or G otherwise, a
 * client tag, client info, the request line, and for P the body length and the body. The reply's
 * first line must contain "ok", optionally followed by a decimal body length, and exactly that
 * many bytes are then read. Errors are logged and give null, and once the socket is opened the
 * finally block closes the socket and both streams.
 */
package cn.zenrevik.base.http;

import android.os.SystemClock;

import cn.zenrevik.base.config.ConfigFacade;
import cn.zenrevik.base.log.Logger2;
import cn.zenrevik.base.log.Logger3;
import cn.zenrevik.base.util.ActivityUtils;
import cn.zenrevik.base.util.IoUtils;
import cn.zenrevik.base.util.NativeRequestBuilder;
import cn.zenrevik.base.util.StringUtils;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;

public final class TcpProxy {

    private static final String TAG = "KWTCPProxy";
    /**
     * firstByteTime is milliseconds from the start to the first body read, or to the header when
     * there is no body. bodyTime is the time after that until the body was complete.
     */
    public static class ProxyResponse{
        public boolean success;
        public byte[] body;
        public long firstByteTime = 0;
        public long bodyTime = 0;

        public ProxyResponse(boolean success, byte[] body,long firstByteTime) {
            this.success = success;
            this.body = body;
            this.firstByteTime = firstByteTime;
        }

        public void setBodyTime(long bodyTime) {
            this.bodyTime = bodyTime;
        }
    }

    /**
     * Shared instance; requestSync keeps no fields, so each call opens its own socket.
     */
    private static TcpProxy INSTANCE = new TcpProxy();

    public static TcpProxy getInstance() {
        return INSTANCE;
    }

    /**
     * post == null sends a G request with no length or body lines, while an empty array still
     * sends P with length 0.
     */
    public ProxyResponse requestSync(String sendLine,byte[] post) {
        byte[] switches1 = SwordSwitches.switches1;
        // When the bit is set and the proxy reports support, its result replaces the whole socket
        // exchange.
        if (switches1 != null && (switches1[1099] >> 4 & 1) > 0){
            SwordProxyResult swordReturn = SwordProxy.proxyMoreArgs(new Object[]{sendLine,post},this,8797);
            if (swordReturn.isSupported){
                return (ProxyResponse) swordReturn.result;
            }
        }
        // Start point for both timings; elapsedRealtime is monotonic, so wall-clock changes don't
        // skew them.
        long start = SystemClock.elapsedRealtime();
        Logger3.e(TAG, "syncHTTP" + sendLine);
        Socket socket = null;
        OutputStream os = null;
        InputStream is = null;
        try {
            try {
                String serverIP = ConfigFacade.getServerString("kwtcp_proxy_server", NativeRequestBuilder.getBaseHost());
                int port = 80;
                socket = new Socket(serverIP, port);
                // Later reads block at most 10 seconds before throwing, which ends the request
                // with null.
                socket.setSoTimeout(10 * 1000);
            } catch (Exception e) {
                Logger2.d(TAG, " m:syncHTTP Creat Socket Exception：" + e.getMessage());
                return null;
            }
            try {
                is = socket.getInputStream();
                os = socket.getOutputStream();
            } catch (Exception e) {
                Logger2.d(TAG, " m:syncHTTP Creat IO Stream Exception：" + e.getMessage());
                return null;
            }
            try {
                // Each field ends with this single newline byte; getBytes uses the platform
                // default charset.
                byte[] reg = "\n".getBytes();
                // 发协议头信息
                String prot = "pro";
                os.write(prot.getBytes());
                if (post != null) {
                    os.write(("P").getBytes());
                } else {
                    os.write(("G").getBytes());
                }
                os.write(reg); //发\n
                os.write(ActivityUtils.clientTag.getBytes());
                os.write(reg);
                os.write(ActivityUtils.getClientInfo().getBytes());
                os.write(reg);
                os.write(sendLine.getBytes());
                os.write(reg);
                if (post != null) {
                    // The length goes as decimal text on its own line before the raw bytes, e.g. a
                    // 5-byte body sends "5", a newline, the 5 bytes, and another newline.
                    os.write(String.valueOf(post.length).getBytes());
                    os.write(reg);
                    os.write(post);
                    os.write(reg);
                }
                os.flush();
            } catch (Exception e) {
                Logger3.printException(TAG, e);
                return null;
            }
            // The header is read one byte at a time, so no body byte is consumed before the length
            // is parsed. Reading stops at a newline or at end of stream.
            byte b[] = new byte[1];
            StringBuilder receiveLine = new StringBuilder();
            try {
                while (true) {
                    //如果为流的结尾，返回-1
                    if (is.read(b) != 1 || b[0] == '\n') {
                        break;
                    }
                    // Each byte is cast straight to a char, so the header is treated as
                    // single-byte text.
                    receiveLine.append(String.valueOf((char) b[0]));
                }
            } catch (Exception e) {
                Logger3.warn(TAG, receiveLine.toString());
                Logger3.printException(TAG, e);
                return null;
            }
            // trim drops a trailing carriage return or spaces before the length checks.
            String firstLine = receiveLine.toString().trim();
            Logger3.e(TAG, "firstLine" + firstLine.length() + ":" + firstLine);
            if (!firstLine.contains("ok")) {
                Logger3.warn(TAG, "firstLine no 'ok'");
                return null;
            }
            // Exactly "ok" means success without a body.
            if (firstLine.length() == 2) {
                // 2 返回成功 并且没有实体
                Logger3.e(TAG, "success no body");
                return new ProxyResponse(true, null, SystemClock.elapsedRealtime() - start);
            }
            int len = -1;
            try {
                // Everything after the first two characters is read as the body length, e.g.
                // "ok1024" gives 1024.
                len = StringUtils.parseInt(firstLine.substring(2), -1);
            } catch (Exception e) {
                Logger3.printException(TAG, e);
                return null;
            }
            if (len < 0) {
                Logger3.e(TAG, "len < 0");
                return null;
            } else if (len == 0) {
                // 长度为零 返回成功  没有实体
                Logger3.e(TAG, "success no body");
                return new ProxyResponse(true, null, SystemClock.elapsedRealtime() - start);
            }
            // One read may return fewer bytes than asked, so the buffer is filled by repeated
            // reads at offset currentLen.
            byte[] data = new byte[len];
            int currentLen = 0; // 已经读取了的字节长度
            long firstByteTime = 0;
            while (currentLen < len) {
                try {
                    int readLen = is.read(data, currentLen, len - currentLen);
                    // The server closed before sending len bytes, so the partial body is
                    // discarded.
                    if (readLen < 0) {
                        Logger3.warn(TAG, "stream end before body complete");
                        return null;
                    }
                    currentLen += readLen;
                    // Only the first successful read sets this.
                    if (firstByteTime <= 0) {
                        firstByteTime = SystemClock.elapsedRealtime() - start;
                    }
                } catch (Exception e) {
                    Logger3.printException(TAG, e);
                    return null;
                }
            }
            Logger3.e(TAG, "success with body");
            // Time after the first body bytes arrived, e.g. 300 ms in total with the first bytes
            // at 120 ms gives 180 ms.
            long temp = SystemClock.elapsedRealtime() - start - firstByteTime;
            ProxyResponse response = new ProxyResponse(true, data, firstByteTime);
            response.setBodyTime(temp);
            return response;
        } finally {
            // Runs on every return after the proxy check, including the early null returns.
            IoUtils.closeQuietly(socket);
            IoUtils.closeQuietly(os);
            IoUtils.closeQuietly(is);
        }
    }

}
