/*
 * Click handler that asks the content details screen, held from construction, to load its news
 * details again.
 */
package app.listeners;

import android.view.View;

import com.rallevik.hdshadersformcpe.ActivityContentDetails;

public final class ContentDetailsClickListener implements View.OnClickListener {
    public final ActivityContentDetails details;

    public ContentDetailsClickListener(ActivityContentDetails details) {
        this.details = details;
    }

    @Override
    public final void onClick(View view) {
        details.loadNewsDetails();
    }
}
