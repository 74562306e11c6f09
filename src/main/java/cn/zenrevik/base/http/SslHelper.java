/*
 * Builds the TLS pieces an HTTP client needs: an SSLSocketFactory from an SSLContext set up with
 * the platform's default key and trust managers, and the first X509TrustManager that the default
 * TrustManagerFactory offers. Both methods first check a bit in SwordSwitches.switches1, and when
 * it is set and SwordProxy reports support they return the proxy's result instead. Errors are
 * logged and give a null return, so callers must handle null.
 */
package cn.zenrevik.base.http;

import cn.zenrevik.base.log.Logger2;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * https的校验问题导致的EXCEPTION
 *
 */
public class SslHelper {
	
	private static final String TAG = "i";

	//SSL校验
	public static SSLSocketFactory createSslSocketFactory() {
		byte[] switches1 = SwordSwitches.switches1;
		SSLSocketFactory ssf = null;
		// The proxy is consulted only when the switches array exists and the bit is set; an
		// unsupported result falls through to the normal path.
		if (switches1 != null && (switches1[1085] >> 6 & 1) > 0){
			SwordProxyResult r = SwordProxy.proxyOneArg(null,null,8687);
			if (r.isSupported){
				return (SSLSocketFactory) r.result;
			}
		}
		try {
			SSLContext sslContext = SSLContext.getInstance("SSL");
			// Null key and trust managers make the context use the installed defaults.
			sslContext.init(null, null, new SecureRandom());
			ssf = sslContext.getSocketFactory();
		} catch (NoSuchAlgorithmException e) {
			Logger2.e(TAG, " m:getSSLSocketFactory 算法错误", e);
		} catch (KeyManagementException e) {
			Logger2.e(TAG, " m:getSSLSocketFactory 算法init错误", e);
		} catch (Exception e) {
			Logger2.e(TAG, " m:getSSLSocketFactory ", e);
		}
		// Still null if any step above threw.
		return ssf;
	}

	public static X509TrustManager createTrustManager() {
		byte[] switches1 = SwordSwitches.switches1;
		if (switches1 != null && (switches1[1086] >> 3 & 1) > 0){
			SwordProxyResult r = SwordProxy.proxyOneArg(null,null,8692);
			if (r.isSupported){
				return (X509TrustManager) r.result;
			}
		}
		// Starts empty so that if the factory lookup fails, the loop below finds nothing and null
		// is returned.
		TrustManager[] myTrustManager = new TrustManager[0];

		try {
			TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
			// A null KeyStore makes the factory load the system's default trusted certificates.
			tmf.init((KeyStore) null);
			myTrustManager = tmf.getTrustManagers();
			SSLContext sslContext = SSLContext.getInstance("SSL");
			sslContext.init(null, myTrustManager, new SecureRandom());
		} catch (NoSuchAlgorithmException e) {
			Logger2.e(TAG, " m:getSSLSocketFactory 算法错误", e);
		} catch (KeyManagementException e) {
			Logger2.e(TAG, " m:getSSLSocketFactory 算法init错误", e);
		} catch (Exception e) {
			Logger2.e(TAG, " m:getSSLSocketFactory ", e);
		}

		// Only the first X509TrustManager among the factory's managers is returned.
		for (TrustManager tmanager : myTrustManager) {
			if (tmanager instanceof X509TrustManager) {
				return (X509TrustManager) tmanager;
			}
		}
		return null;
	}
}
