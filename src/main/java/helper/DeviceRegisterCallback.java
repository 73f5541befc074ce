/*
 * Handles the answer to API.registerDevice. Only a body with status "success" clears
 * NEED_REGISTER; an HTTP error, any other status or a failed call leaves the flag set, so the next
 * attempt registers again.
 */
package helper;

import android.util.Log;

import com.rallevik.hdshadersformcpe.connection.response.ResponseDevice;
import com.rallevik.hdshadersformcpe.data.MyApplication;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Once the backend has registered the device, NEED_REGISTER turns false and later starts skip the
 * registration until a new token sets it again.
 */
public final class DeviceRegisterCallback implements Callback<ResponseDevice> {
    public final MyApplication application;

    public DeviceRegisterCallback(MyApplication application) {
        this.application = application;
    }

    @Override
    public void onResponse(Call<ResponseDevice> call, Response<ResponseDevice> response) {
        ResponseDevice body = response.body();
        if (body != null && "success".equals(body.status)) {
            application.preferences.sharedPreferences.edit().putBoolean("NEED_REGISTER", false).apply();
        }
    }

    @Override
    public void onFailure(Call<ResponseDevice> call, Throwable t) {
        // String.valueOf turns a null message into "null", since Log.e needs non-null text.
        Log.e("onFailure", String.valueOf(t.getMessage()));
    }
}
