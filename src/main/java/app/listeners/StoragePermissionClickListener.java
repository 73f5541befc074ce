/*
 * Asks for the WRITE_EXTERNAL_STORAGE permission when the dialog button is pressed, whichever
 * button it is, with request code 1000. The answer arrives in the activity's
 * onRequestPermissionsResult under that code.
 */
package app.listeners;

import android.content.DialogInterface;

import androidx.core.app.ActivityCompat;

import com.rallevik.hdshadersformcpe.ActivityContentDetails;

public final class StoragePermissionClickListener implements DialogInterface.OnClickListener {
    public final ActivityContentDetails details;

    public StoragePermissionClickListener(ActivityContentDetails activityContentDetails) {
        this.details = activityContentDetails;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        ActivityCompat.requestPermissions(this.details, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 1000);
    }
}
