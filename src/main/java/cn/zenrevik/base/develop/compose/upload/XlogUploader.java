/*
 * Archives a log file as a sibling ".zip" and uploads it to a URL built once from
 * NativeRequestBuilder's base URL. The URL is cached in a static field under the class lock, so
 * all instances share it, and later changes to the base URL or the build type are not picked up.
 */
package cn.zenrevik.base.develop.compose.upload;

import android.text.TextUtils;

import cn.zenrevik.base.util.AppInfoUtil;
import cn.zenrevik.base.util.NativeRequestBuilder;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.io.File;

public final class XlogUploader extends AbstractUploader {

    /** The upload address on the content server's base address (NativeRequestBuilder). */
    private static final String UPLOAD_PATH = "api/upload?type=xlog&from=vehicle";

    /**
     * Stays empty until the first build that finds a base URL; it is read and written only inside
     * the class lock, and then returned.
     */
    private static String cachedUrl = "";

    @Override
    public ArchiveInfo prepareArchive(UploadRequest request) {
        byte[] switches = SwordSwitches.switches1;
        if (switches != null && (switches[1067] >> 6 & 1) > 0) {
            SwordProxyResult proxyResult = SwordProxy.proxyOneArg(request, this, 8543);
            if (proxyResult.isSupported) {
                return (ArchiveInfo) proxyResult.result;
            }
        }
        ArchiveInfo archive = new ArchiveInfo();
        try {
            File src = new File(request.path);
            archive.file = src;
            // For example, "/sdcard/log/a.xlog" gives "/sdcard/log/a.xlog.zip"; any exception,
            // such as a null request.path, returns null, which enqueue treats as nothing to do.
            archive.path = src.getParent() + File.separator + src.getName() + ".zip";
        } catch (Exception e) {
            archive = null;
        }
        return archive;
    }

    @Override
    String getUploadUrl() {
        byte[] switches = SwordSwitches.switches1;
        if (switches != null && (switches[1068] >> 5 & 1) > 0) {
            SwordProxyResult proxyResult = SwordProxy.proxyOneArg(null, this, 8550);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
        }
        synchronized (XlogUploader.class) {
            if (TextUtils.isEmpty(cachedUrl)) {
                String base = NativeRequestBuilder.getBaseUrl();
                // With no base URL, "" is returned and nothing is cached, so the next call tries
                // again, and uploadFile fails with "upload url is empty".
                if (base == null) {
                    return "";
                }
                cachedUrl = base + UPLOAD_PATH;
                // APK builds append a fixed version tag and other builds append AppInfoUtil's
                // version; "&" is used because UPLOAD_PATH already holds the "?".
                if (AppInfoUtil.isApk()) {
                    cachedUrl = cachedUrl + "&vehicle_version=6.0&vehicle_type=apk";
                } else {
                    cachedUrl = cachedUrl + "&vehicle_type=sdk&vehicle_version=" + AppInfoUtil.getVehicleVersion();
                }
            }
        }
        return cachedUrl;
    }
}
