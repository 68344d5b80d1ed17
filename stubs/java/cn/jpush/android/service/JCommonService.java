package cn.jpush.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

/**
 * Part of the JPush replacement (the SDK is not served): the push service an app declares under
 * its own subclass, for the SDK to bind to.
 */
public class JCommonService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return new Binder();
    }
}
