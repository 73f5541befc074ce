// Stand-in for the Snowfall library's view (not served), which the inlined app.snowfall.SnowfallRunnable
// redraws: a plain View.
package com.jetradarmobile.snowfall;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class SnowfallView extends View {
    public SnowfallView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
