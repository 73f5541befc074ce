/*
 * AdCompleteCallback that onMoveToForeGround passes to the app open ad flow; when that flow
 * reports completion it only writes a debug log line.
 */
package com.rallevik.hdshadersformcpe.data;

import android.util.Log;

public final class LoggingAdCallback implements MyApplication.AdCompleteCallback {
    @Override
    public final void onShowAdComplete() {
        Log.d("APP_OPEN_AD_TAG", "onShowAdComplete: ");
    }
}
