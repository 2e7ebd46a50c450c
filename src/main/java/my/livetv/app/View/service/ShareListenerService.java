/*
 * Startable Android service whose onBind returns null, so binding callers get no IBinder.
 */
package my.livetv.app.View.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * 分享监听服务，由MainActivity启动
 */
public class ShareListenerService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
