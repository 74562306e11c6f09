/*
 * Keeps one process-wide connection to RemoteService. BaseServiceConnection calls
 * onBinderConnected and onBinderDisconnected, and getService hands out the interface current at
 * that moment, or null while unbound.
 */
package cn.zenrevik.unkeep.service.remote;

import android.os.Binder;
import android.os.IBinder;
import android.os.RemoteException;

import cn.zenrevik.base.log.Logger2;
import cn.zenrevik.service.BaseServiceConnection;
import cn.zenrevik.service.remote.AIDLPlayContentInterface;
import cn.zenrevik.service.remote.RemoteService;

/**
 * 与远程播放服务 (RemoteService) 的连接. On connection it hands the service a binder of this
 * process, so that the service can stop its downloads and end when this process dies.
 */
public class RemoteServiceConnection extends BaseServiceConnection {
    private static final String TAG = "RemoteServiceConnection";
    private static final RemoteServiceConnection INSTANCE = new RemoteServiceConnection();

    /**
     * One Binder lives as long as this process and is handed over as the client token on every
     * connect.
     */
    private final IBinder client = new Binder();
    private volatile AIDLPlayContentInterface service;

    public static RemoteServiceConnection getInstance() {
        return INSTANCE;
    }

    private RemoteServiceConnection() {
    }

    public AIDLPlayContentInterface getService() {
        return service;
    }

    @Override
    protected Class<?> getServiceClass() {
        return RemoteService.class;
    }

    @Override
    protected void onBinderConnected(IBinder binder) {
        AIDLPlayContentInterface connected = AIDLPlayContentInterface.Stub.asInterface(binder);
        // A RemoteException is only logged; the interface is still published, so callers get it
        // even if setClient or onConnect failed.
        try {
            connected.setClient(client);
            connected.onConnect();
        } catch (RemoteException e) {
            Logger2.error(TAG, "onBinderConnected", e);
        }
        // Published after the handshake; volatile lets other threads see the new interface.
        service = connected;
    }

    @Override
    protected void onBinderDisconnected() {
        // Callers of getService must expect null from here until the next connect.
        service = null;
    }
}
