/*
 * Retrofit callback for the registration request sent by RegisterUploadTask. On a SUCCESS code it
 * stores the returned user on the activity and shows a confirmation dialog that cannot be
 * cancelled. A missing body or any other code goes to showResultDialog. Every path ends by turning
 * off the activity's loading state.
 */
package app.listeners;

import android.util.Log;

import androidx.appcompat.app.AlertDialog;

import com.rallevik.hdshadersformcpe.ActivityRegister;
import com.rallevik.hdshadersformcpe.R;
import com.rallevik.hdshadersformcpe.connection.response.ResponseCode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class RegisterResponseCallback implements Callback<ResponseCode> {
   public final ActivityRegister activity;

   public RegisterResponseCallback(ActivityRegister activity) {
      this.activity = activity;
   }

   @Override
   public final void onFailure(Call<ResponseCode> call, Throwable error) {
      String message = error.getMessage();
      Log.e("onFailure", message);
      // A cancelled call shows no result dialog, but loading is still cleared below.
      if (!call.isCanceled()) {
         ActivityRegister.showResultDialog(this.activity, null);
      }
      this.activity.setLoading(false);
   }

   @Override
   public final void onResponse(Call<ResponseCode> call, Response<ResponseCode> response) {
      ResponseCode result = response.body();
      ActivityRegister activity = this.activity;
      if (result == null) {
         // A null body is passed to showResultDialog with a null code, the same as a network
         // failure.
         ActivityRegister.showResultDialog(activity, null);
      } else if (result.code.equalsIgnoreCase("SUCCESS")) {
         activity.user = result.user;
         String message = activity.getString(R.string.register_success);
         AlertDialog.Builder builder = new AlertDialog.Builder(activity);
         builder.setMessage(message);
         builder.setPositiveButton(R.string.OK, new RegisterSuccessClickListener(activity));
         // Because the dialog cannot be cancelled, it closes only through the OK button, which is
         // handled by RegisterSuccessClickListener.
         builder.setCancelable(false);
         builder.show();
      } else {
         ActivityRegister.showResultDialog(activity, result.code);
      }
      activity.setLoading(false);
   }
}
