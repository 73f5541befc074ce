/*
 * Click handler that enlarges the detail text by one step and keeps the screen's shared textSize
 * at 20 or below.
 */
package app.listeners;

import android.view.View;
import android.widget.TextView;

import com.rallevik.hdshadersformcpe.ActivityContentDetails;

public final class IncreaseValueClickListener implements View.OnClickListener {
    public final ActivityContentDetails details;
    public final TextView view;

    public IncreaseValueClickListener(ActivityContentDetails details, TextView view) {
        this.details = details;
        this.view = view;
    }

    @Override
    public final void onClick(View view) {
        // At 20 nothing happens; at 19 it becomes 20. The size is applied to the stored TextView
        // rather than the clicked one.
        if (details.textSize < 20) {
            int newSize = details.textSize + 1;
            details.textSize = newSize;
            ActivityContentDetails.setFontSize(details, this.view, newSize);
        }
    }
}
