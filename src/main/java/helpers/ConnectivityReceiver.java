/*
 * Forwards every connectivity broadcast, whether the network came up or went down, to
 * MyApplication.registerDeviceForPush.
 */
package helpers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.rallevik.hdshadersformcpe.data.MyApplication;

/**
 * On a connectivity change, registers the device for push if that is still pending; the
 * application checks that it is online.
 */
public final class ConnectivityReceiver extends BroadcastReceiver {
    /**
     * Set only through the constructor, so the receiver must be registered in code and not through
     * the manifest.
     */
    public final MyApplication application;

    public ConnectivityReceiver(MyApplication application) {
        this.application = application;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        application.registerDeviceForPush();
    }
}
