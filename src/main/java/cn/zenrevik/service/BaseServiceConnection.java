/*
 * Binds one service and shares the connection: connect starts and binds it once,
 * onServiceConnected keeps the binder, lets the subclass turn it into its interface and then calls
 * every registered listener. disconnect and onServiceDisconnected clear the binder and tell the
 * subclass. Listeners stay registered across reconnects, and a late caller is told at once if the
 * binder is already there.
 */
package cn.zenrevik.service;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import cn.zenrevik.base.log.Logger2;

/**
 * 绑定一个服务: binds the service of getServiceClass, keeps its binder and tells the listeners
 * when it is there.
 */
public abstract class BaseServiceConnection implements ServiceConnection {
    public interface OnConnectedListener {
        void onConnected();
    }

    /**
     * Copy-on-write, so the callback loop can run while another thread adds a listener; the
     * contains check keeps duplicates out.
     */
    private final List<OnConnectedListener> listeners = new CopyOnWriteArrayList<>();
    private volatile IBinder binder;
    /**
     * Guarded by the synchronized connect and disconnect; true from a successful bindService until
     * disconnect.
     */
    private boolean bound;

    protected abstract Class<?> getServiceClass();

    /** Turns the binder of the connected service into its interface. */
    protected abstract void onBinderConnected(IBinder binder);

    protected abstract void onBinderDisconnected();

    public void addOnConnectedListener(OnConnectedListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /** Starts and binds the service; the listener hears of each connection from now on. */
    public synchronized void connect(Context context, OnConnectedListener listener) {
        addOnConnectedListener(listener);
        // Already bound, so no second bind: the new listener is told now only if the binder has
        // arrived, otherwise it waits for onServiceConnected.
        if (bound) {
            if (binder != null && listener != null) {
                listener.onConnected();
            }
            return;
        }
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        Intent intent = new Intent(app, getServiceClass());
        try {
            // Starting before binding keeps the service running after an unbind; a failed start is
            // logged and the bind is still tried.
            app.startService(intent);
        } catch (RuntimeException e) {
            Logger2.error(getClass().getSimpleName(), "startService", e);
        }
        bound = app.bindService(intent, this, Context.BIND_AUTO_CREATE);
        Logger2.info(getClass().getSimpleName(), "bindService " + bound);
    }

    public synchronized void disconnect(Context context) {
        if (!bound) {
            return;
        }
        // Cleared before unbinding, so a failed unbind still leaves the object ready for a new
        // connect.
        bound = false;
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        try {
            app.unbindService(this);
        } catch (RuntimeException e) {
            Logger2.error(getClass().getSimpleName(), "unbindService", e);
        }
        binder = null;
        onBinderDisconnected();
    }

    public boolean isConnected() {
        return binder != null;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        Logger2.info(getClass().getSimpleName(), "onServiceConnected " + name);
        binder = service;
        onBinderConnected(service);
        for (OnConnectedListener listener : listeners) {
            listener.onConnected();
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        Logger2.warn(getClass().getSimpleName(), "onServiceDisconnected " + name);
        // Unlike disconnect, bound stays true here, so connect does not bind again and the
        // existing binding waits for the system to reconnect.
        binder = null;
        onBinderDisconnected();
    }
}
