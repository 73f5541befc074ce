/*
 * Builds and sends the login request: it encodes the password, attaches the device serial, stores
 * the call on the login screen and enqueues it asynchronously with LoginResponseCallback.
 */
package app.listeners;

import android.util.Base64;

import com.rallevik.hdshadersformcpe.ActivityLogin;
import com.rallevik.hdshadersformcpe.connection.API;
import com.rallevik.hdshadersformcpe.connection.RestAdapter;

import app.ads.AppUtils;

public final class LoginTask implements Runnable {
    public final ActivityLogin login;
    public final String username;
    public final String password;

    public LoginTask(ActivityLogin login, String username, String password) {
        this.login = login;
        this.username = username;
        this.password = password;
    }

    @Override
    public final void run() {
        API api = RestAdapter.createAPI();

        // The password is Base64-encoded three times before it is sent
        String encodedPassword = password;
        for (int i = 0; i < 3; i++) {
            // Each pass encodes the previous output, so the result is Base64 of Base64 of Base64
            // with no line breaks; getBytes uses the platform default charset.
            encodedPassword = new String(Base64.encode(encodedPassword.getBytes(), Base64.NO_WRAP));
        }

        String deviceId = AppUtils.getDeviceSerial(login);
        login.loginCall = api.login(username, encodedPassword, deviceId);
        login.loginCall.enqueue(new LoginResponseCallback(login));
    }
}
