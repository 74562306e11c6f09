package cn.zenrevik.service;

import android.app.Service;
import android.content.Intent;

import cn.zenrevik.base.log.Logger2;

/**
 * 服务基类: a started service that the system brings back after it is killed.
 */
public abstract class BaseService extends Service {
    @Override
    public void onCreate() {
        super.onCreate();
        Logger2.info(getClass().getSimpleName(), "onCreate");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }
}
