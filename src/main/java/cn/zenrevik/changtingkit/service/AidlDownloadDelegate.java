/*
 * Declares three download calls (start a download, report progress, report an error) and a Binder
 * stub that receives them from another process. onTransact matches the transaction code, checks
 * the interface token, reads the arguments from the parcel and calls the matching abstract method,
 * which a subclass implements. Each handled call then writes an empty no-exception reply, so the
 * caller sees success once the method returns. Before any of this, a SwordProxy hook may take over
 * the whole transaction.
 */
package cn.zenrevik.changtingkit.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public interface AidlDownloadDelegate extends IInterface {
    /**
     * 启动任务
     */
    void startDownload(int task, String url, String path, int start, int end, int quality, int mode)
            throws RemoteException;

    /**
     * 通知下载进度
     */
    void reportProgress(int task, int chapterOrder, int percent, float speed)
            throws RemoteException;

    /**
     * 通知下载错误
     */
    void reportError(int task, int errCode, String errMsg) throws RemoteException;

    abstract class AidlDownloadDelegateStub extends Binder implements AidlDownloadDelegate {
        /**
         * Interface token used by both attachInterface and enforceInterface, so the calling side
         * must write exactly this string or the call is rejected.
         */
        private static final String DESCRIPTOR = "cn.zenrevik.changtingkit.service.AIDLDownloadDelegate";

        public AidlDownloadDelegateStub() {
            // Registers this object under DESCRIPTOR, so a same-process queryLocalInterface with
            // that descriptor gets this object back and no parceling takes place.
            this.attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
                throws RemoteException {

            // When switches1 exists and bit 1 of entry 1430 is set, the transaction goes to
            // SwordProxy with id 11442; if the proxy reports it supported, its Boolean result is
            // returned and nothing below runs.
            if ((SwordSwitches.switches1 != null && (SwordSwitches.switches1[1430] >> 1 & 1) > 0)) {
                SwordProxyResult localSwordProxyResult = SwordProxy.proxyMoreArgs(new Object[]{code, data, reply, flags}, this, 11442);
                if (localSwordProxyResult.isSupported) {
                    return ((Boolean) localSwordProxyResult.result).booleanValue();
                }
            }

            String descriptor = DESCRIPTOR;
            switch (code) {
                // Answers an interface query with the descriptor and needs no token check.
                case INTERFACE_TRANSACTION: {
                    reply.writeString(descriptor);
                    return true;
                }

                // Arguments are read in the order they were written, so the sender must write
                // task, url, path, start, end, quality and mode in exactly this order and with
                // these types.
                case IBinder.FIRST_CALL_TRANSACTION: {
                    data.enforceInterface(descriptor);
                    this.startDownload(data.readInt(), // task
                            data.readString(), // url
                            data.readString(), // path
                            data.readInt(), // start
                            data.readInt(), // end
                            data.readInt(), // quality
                            data.readInt()); // mode
                    reply.writeNoException();
                    return true;
                }

                // Second call code: task, chapter order and percent as ints, then speed as a
                // float.
                case IBinder.FIRST_CALL_TRANSACTION + 1: {
                    data.enforceInterface(descriptor);
                    this.reportProgress(data.readInt(), // task
                            data.readInt(), // chapterOrder
                            data.readInt(), // percent
                            data.readFloat()); // speed
                    reply.writeNoException();
                    return true;
                }

                // Third call code: task and error code as ints, then the message string.
                case IBinder.FIRST_CALL_TRANSACTION + 2:  {
                    data.enforceInterface(descriptor);
                    this.reportError(data.readInt(), data.readInt(), data.readString());
                    reply.writeNoException();
                    return true;
                }
            }

            // Any other code goes to Binder's own handling.
            return super.onTransact(code, data, reply, flags);
        }

    }
}
