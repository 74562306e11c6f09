/*
 * Abstract download callback that receives raw AIDL calls carrying integer indices and turns start
 * and finish into typed onDownloadStart and onDownloadFinish calls. Progress goes straight to
 * subclasses, and the result notification does nothing by default. Start and finish are final, so
 * subclasses implement only the typed callbacks and the progress method.
 */
package cn.zenrevik.mod.download;

import cn.zenrevik.bean.ErrorExtraInfo;
import cn.zenrevik.service.remote.downloader.AIDLDownloadDelegate;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordSwitches;

public abstract class DownloadDelegate extends AIDLDownloadDelegate.Stub {
    /**
     * Order matters: DownloadDelegate_Start maps dataSrcIndex by ordinal, so 0 is NET, 1
     * LOCAL_PART and 2 LOCAL_FULL. Reordering changes how incoming indices are read.
     */
    public enum DataSrc {
        NET,
        LOCAL_PART,
        LOCAL_FULL
    }

    /**
     * Also looked up by ordinal in DownloadDelegate_Finish, so index 0 means SUCCESS. Adding or
     * moving a constant shifts every code after it.
     */
    public enum ErrorCode {
        SUCCESS,
        ANTISTEALING_FAILED,
        NO_NET,
        NET_ERROR,
        IO_ERROR,
        NO_SDCARD,
        NOSPACE,
        LIMIT_SPACE,
        ONLYWIFI,
        FILE_IO_ERROR,
        OTHERS
    }

    public abstract void onDownloadFinish(int taskId, int type, ErrorCode errorCode, String savePath, ErrorExtraInfo errorExtraInfo);

    public abstract void onDownloadStart(int taskId, int type, String url, String tempPath, int totalSize, int currentSize, int extra, DataSrc dataSrc);

    @Override // cn.zenrevik.service.remote.downloader.AIDLDownloadDelegate
    public abstract void DownloadDelegate_Progress(int taskId, int type, int totalSize, int currentSize, float progress);

    @Override // cn.zenrevik.service.remote.downloader.AIDLDownloadDelegate
    public final void DownloadDelegate_Start(int taskId, int type, String url, String tempPath, int totalSize, int currentSize, int extra, int dataSrcIndex) {
        byte[] switches = SwordSwitches.switches1;
        // The typed callback runs unless entry 1458 bit 4 is set and SwordProxy reports the call
        // as handled. A dataSrcIndex outside 0..2 throws ArrayIndexOutOfBoundsException.
        if (switches == null || ((switches[1458] >> 4) & 1) <= 0 || !SwordProxy.proxyMoreArgs(new Object[]{Integer.valueOf(taskId), Integer.valueOf(type), url, tempPath, Integer.valueOf(totalSize), Integer.valueOf(currentSize), Integer.valueOf(extra), Integer.valueOf(dataSrcIndex)}, this, 11669).isSupported) {
            onDownloadStart(taskId, type, url, tempPath, totalSize, currentSize, extra, DataSrc.values()[dataSrcIndex]);
        }
    }

    @Override // cn.zenrevik.service.remote.downloader.AIDLDownloadDelegate
    public final void DownloadDelegate_Finish(int taskId, int type, int errorCodeIndex, String savePath, ErrorExtraInfo errorExtraInfo) {
        byte[] switches = SwordSwitches.switches1;
        // Same rule, using entry 1459 bit 0. An errorCodeIndex outside 0..10 throws
        // ArrayIndexOutOfBoundsException.
        if (switches == null || ((switches[1459] >> 0) & 1) <= 0 || !SwordProxy.proxyMoreArgs(new Object[]{Integer.valueOf(taskId), Integer.valueOf(type), Integer.valueOf(errorCodeIndex), savePath, errorExtraInfo}, this, 11673).isSupported) {
            onDownloadFinish(taskId, type, ErrorCode.values()[errorCodeIndex], savePath, errorExtraInfo);
        }
    }

    /**
     * Empty by default; subclasses override it to react to the result.
     */
    @Override // cn.zenrevik.service.remote.downloader.AIDLDownloadDelegate
    public void DownloadDelegate_NotifyResult(int taskId, ErrorExtraInfo errorExtraInfo) {
    }
}
