/*
 * Builds and sends the multipart registration or profile-edit request for an ActivityRegister. The
 * user's id, name, email, device serial and password become text form fields. If an avatar bitmap
 * is selected, it is written as a PNG file in the app's external pictures directory and attached
 * as the avatar part. The Retrofit call is stored on activity.registerCall and enqueued with a
 * RegisterResponseCallback. activity.user must be set before run is called, since the fields are
 * read from it.
 */
package app.listeners;

import android.graphics.Bitmap;
import android.os.Environment;
import android.util.Base64;

import app.ads.AppUtils;

import com.rallevik.hdshadersformcpe.ActivityRegister;
import com.rallevik.hdshadersformcpe.connection.RestAdapter;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public final class RegisterUploadTask implements Runnable {
   public final ActivityRegister activity;

   @Override
   public final void run() {
      ActivityRegister activity = this.activity;
      HashMap<String, RequestBody> fields = new HashMap<>();
      String value = String.valueOf(activity.user.id);
      // MultipartBody.FORM is used as the media type for each plain text field.
      RequestBody body = RequestBody.create(MultipartBody.FORM, value);
      fields.put("", body);
      value = activity.user.name;
      body = RequestBody.create(MultipartBody.FORM, value);
      fields.put("name", body);
      value = activity.user.email;
      body = RequestBody.create(MultipartBody.FORM, value);
      fields.put("email", body);
      value = AppUtils.getDeviceSerial(activity);
      body = RequestBody.create(MultipartBody.FORM, value);
      fields.put("notif_device", body);
      value = activity.user.password;

      // The password is sent Base64-encoded three times over.
      for(int round = 0; round < 3; ++round) {
         value = new String(Base64.encode(value.getBytes(), Base64.NO_WRAP));
      }

      // When editing with a blank password, the encoded value is replaced by activity.password
      // exactly as that field holds it.
      if (activity.isEditing && activity.user.password.trim().equals("")) {
         value = activity.password;
      }

      body = RequestBody.create(MultipartBody.FORM, value);
      fields.put("password", body);
      MultipartBody.Part avatarPart = null;
      Bitmap avatar = activity.selectedAvatar;
      if (avatar != null) {
         File picturesDir = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
         File file = new File(picturesDir, "notch_img.png");
         // A file left from an earlier upload with the same fixed name is deleted before the new
         // image is written.
         if (file.exists()) {
            file.delete();
         }

         ByteArrayOutputStream stream = new ByteArrayOutputStream();
         // PNG is lossless, so the quality argument of 50 does not change the output.
         avatar.compress(Bitmap.CompressFormat.PNG, 50, stream);
         byte[] bytes = stream.toByteArray();

         // Try-with-resources closes the stream. On a write error the stack trace is printed and
         // the part is still built from the file.
         try (FileOutputStream output = new FileOutputStream(file)) {
            output.write(bytes);
            output.flush();
         } catch (IOException e) {
            e.printStackTrace();
         }

         RequestBody imageBody = RequestBody.create(MediaType.parse("image/*"), file);
         // The part is named avatar and carries the file's name with a generic image media type.
         avatarPart = MultipartBody.Part.createFormData("avatar", file.getName(), imageBody);
      }

      RegisterResponseCallback callback = new RegisterResponseCallback(activity);
      // The call is kept on the activity so it can still be reached after enqueue.
      activity.registerCall = RestAdapter.createAPI().register(avatarPart, fields);
      activity.registerCall.enqueue(callback);
   }

   public RegisterUploadTask(ActivityRegister activity) {
      this.activity = activity;
   }
}
