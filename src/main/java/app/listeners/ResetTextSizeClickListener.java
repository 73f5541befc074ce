/*
 * On a click, resets the details screen's text size to 14, storing the value in the screen's field
 * and applying it to the text view given at construction.
 */
package app.listeners;

import android.view.View;
import android.widget.TextView;

import com.rallevik.hdshadersformcpe.ActivityContentDetails;

public final class ResetTextSizeClickListener implements View.OnClickListener {
    public final ActivityContentDetails details;
    public final TextView view;

    public ResetTextSizeClickListener(ActivityContentDetails details, TextView view) {
        this.details = details;
        this.view = view;
    }

    @Override
    public final void onClick(View view) {
        details.textSize = 14;
        // this.view is the text to resize. The clicked view is the parameter that shadows the
        // field's name.
        ActivityContentDetails.setFontSize(details, this.view, details.textSize);
    }
}
