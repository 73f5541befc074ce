/*
 * Opens the system content picker, filtered to images, and the result comes back to
 * ActivityRegister.
 */
package ui;

import android.content.Intent;
import android.view.View;

import com.rallevik.hdshadersformcpe.ActivityRegister;

/**
 * Starts an image picker; ActivityRegister.onActivityResult takes the picked image for request
 * code 500.
 */
public final class AvatarClickListener implements View.OnClickListener {
    public final ActivityRegister register;

    public AvatarClickListener(ActivityRegister activityRegister) {
        this.register = activityRegister;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        // Request code 500 must stay equal to the code that onActivityResult checks.
        this.register.startActivityForResult(intent, 500);
    }
}
