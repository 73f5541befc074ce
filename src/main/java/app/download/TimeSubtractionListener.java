/*
 * Play services task listener that tells the user, through a short toast on the details screen,
 * how a time-subtraction request ended. It keeps the activity so both callbacks can build their
 * toast. The exception passed on failure and the result passed on success are both ignored.
 */
package app.download;

import android.widget.Toast;

import androidx.annotation.NonNull;

import com.rallevik.hdshadersformcpe.ActivityContentDetails;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;

public final class TimeSubtractionListener implements OnFailureListener, OnSuccessListener {
    public final ActivityContentDetails activity;

    public TimeSubtractionListener(ActivityContentDetails contentDetailActivity){
        this.activity = contentDetailActivity;
    }

    @Override
    public void onFailure(@NonNull Exception e) {
        ActivityContentDetails activity = this.activity;
        Toast toast = Toast.makeText(activity, "Cannot update subtract time", Toast.LENGTH_SHORT);
        toast.show();
    }

    @Override
    public void onSuccess(Object o) {
        ActivityContentDetails activity = this.activity;
        Toast toast = Toast.makeText(activity, "You have subtracted time", Toast.LENGTH_SHORT);
        toast.show();
        return;
    }
}
