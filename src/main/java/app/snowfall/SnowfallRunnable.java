/*
 * Advances each snowflake in the list by one step per run, then asks the snowfall view to redraw
 * on the next animation frame. A flake that passes the parent height is reset when stillFalling is
 * set; otherwise it is parked just below the bottom edge and marked stopped. When fading is
 * enabled, a flake's alpha shrinks as it nears the bottom.
 */
package app.snowfall;

import com.jetradarmobile.snowfall.SnowfallView;

import java.util.ArrayList;
import java.util.List;

public final class SnowfallRunnable implements Runnable {
    public final SnowfallView snowfallView;
    public final List flakes;

    @Override
    public final void run() {
        // The list is stored raw and cast here, so every element must be a Snowflake, or the loop
        // throws ClassCastException.
        for (Snowflake flake : (List<Snowflake>) this.flakes) {
            flake.positionX += flake.speedX;
            flake.positionY += flake.speedY;
            if (flake.positionY > flake.params.parentHeight) {
                if (flake.stillFalling) {
                    // A stopped flake is cleared and reset with null, while any other flake is
                    // reset with the negative of its size.
                    if (flake.stopped) {
                        flake.stopped = false;
                        flake.reset(null);
                    } else {
                        flake.reset(-(double) flake.size);
                    }
                } else {
                    // Keeps the flake just below the bottom edge.
                    flake.positionY = (double) flake.params.parentHeight + flake.size;
                    flake.stopped = true;
                }
            }
            if (flake.params.fadingEnabled) {
                // Alpha scales with the distance left to the bottom. With parentHeight 1000,
                // positionY 250 and alpha 200, it is (750 / 1000) × 200 = 150.
                flake.getPaint().setAlpha((int) (((((float) (flake.params.parentHeight - flake.positionY)) / ((float) flake.params.parentHeight)) * flake.alpha)));
            }
        }
        // Schedules a redraw for the next animation frame instead of drawing at once, so the moves
        // made above appear together in one frame.
        this.snowfallView.postInvalidateOnAnimation();
    }

    public SnowfallRunnable(SnowfallView snowfallView, ArrayList flakes) {
        this.snowfallView = snowfallView;
        this.flakes = flakes;
    }
}
