/*
 * Receives the login request's result. A SUCCESS code saves the returned user and shows a dialog
 * whose OK button closes the login screen. Any other code, an empty body or a network failure
 * shows a login error instead. The progress indicator is hidden on every path, failures included.
 */
package app.listeners;

import android.util.Log;

import androidx.appcompat.app.AlertDialog;

import com.rallevik.hdshadersformcpe.ActivityLogin;
import com.rallevik.hdshadersformcpe.R;
import com.rallevik.hdshadersformcpe.connection.response.ResponseCode;
import com.rallevik.hdshadersformcpe.data.MyApplication;
import com.rallevik.hdshadersformcpe.model.User;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class LoginResponseCallback implements Callback<ResponseCode> {
    public final ActivityLogin login;

    public LoginResponseCallback(ActivityLogin login) {
        this.login = login;
    }

    @Override
    public final void onResponse(Call<ResponseCode> call, Response<ResponseCode> response) {
        ResponseCode result = response.body();
        if (result == null) {
            ActivityLogin.showLoginError(login, null);
        } else if (result.code.equalsIgnoreCase("SUCCESS")) {
            User user = result.user;
            login.getClass();
            MyApplication.getInstance().saveUser(user);
            String msg = login.getString(R.string.login_success_info);
            login.getClass();
            AlertDialog.Builder builder = new AlertDialog.Builder(login);
            builder.setMessage(msg);
            builder.setPositiveButton(R.string.OK, new FinishActivityClickListener(login));
            // The dialog can't be cancelled, so the screen is left only through OK.
            builder.setCancelable(false);
            builder.show();
        } else {
            ActivityLogin.showLoginError(login, result.code);
        }
        login.showProgress(false);
    }

    @Override
    public final void onFailure(Call<ResponseCode> call, Throwable t) {
        Log.e("onFailure", String.valueOf(t.getMessage()));
        // A cancelled call shows no error, but the progress indicator is still hidden below.
        if (!call.isCanceled()) {
            ActivityLogin.showLoginError(login, null);
        }
        login.showProgress(false);
    }
}
