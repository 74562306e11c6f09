/*
 * Parses shield XML bytes into a ShieldXmlHandler with a namespace-aware SAX parser. On null input
 * or any parse error it returns null instead of throwing.
 */
package cn.zenrevik.mod.shield;

import cn.zenrevik.base.log.Logger2;
import cn.zenrevik.base.util.ThrowableUtils;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.io.ByteArrayInputStream;
import java.io.IOException;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

public class ShieldParser {

	/**
	 * 解析屏蔽配置 XML 数据，失败时返回 null
	 */
	public static ShieldXmlHandler parseShieldXml(byte[] data) {
		if (SwordSwitches.switches1 != null && (SwordSwitches.switches1[781] >> 7 & 1) > 0) {
			SwordProxyResult invoke = SwordProxy.proxyOneArg(data, null, 6256);
			if (invoke.isSupported)
				return (ShieldXmlHandler) invoke.result;

		}
		if (data == null) {
			return null;
		}
		ShieldXmlHandler handler = new ShieldXmlHandler();
		SAXParserFactory factory = SAXParserFactory.newInstance();
		// 处理器按 localName 取标签名
		factory.setNamespaceAware(true);
		// 禁止解析外部实体
		try {
			// If the factory rejects either feature, the exception is swallowed and parsing goes
			// ahead with the factory defaults.
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		} catch (Exception e) {
		}

		ByteArrayInputStream input = null;
		try {
			// 创建SAX解析器实例
			SAXParser parser = factory.newSAXParser();
			input = new ByteArrayInputStream(data);
			parser.parse(input, handler);
		} catch (Throwable t) {
			// Any Throwable, including errors, is printed, logged and turned into a null result,
			// so callers never get a handler from a failed parse.
			t.printStackTrace();
			Logger2.error("ShieldDownloadParser",
					"exp:" + ThrowableUtils.getErrorMessage(t));
			return null;
		} finally {
			// The stream is closed on both the success and failure paths, and a close failure is
			// ignored.
			try {
				if (input != null) {
					input.close();
				}
			} catch (IOException e) {
			}
		}
		// The returned handler may still have null shieldValues if root contained no element.
		return handler;
	}
}
