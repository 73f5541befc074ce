package app.listeners;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.rallevik.hdshadersformcpe.ActivityFilterSearch;

public final class FilterResultClickListener implements View.OnClickListener {
    public final ActivityFilterSearch search;

    public FilterResultClickListener(ActivityFilterSearch activityFilterSearch) {
        this.search = activityFilterSearch;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        Intent intent = new Intent();
        // Callers read the filter under the key "RESULT_DATA"; the result is set before finish.
        intent.putExtra("RESULT_DATA", this.search.filter);
        this.search.setResult(Activity.RESULT_OK, intent);
        this.search.finish();
    }
}
