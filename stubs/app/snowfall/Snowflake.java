// Stand-in for the Snowfall library's flake (not served), as the inlined app.snowfall.SnowfallRunnable
// moves it: position, speed, size, alpha, its paint and the parent's height.
package app.snowfall;

import android.graphics.Paint;

import java.util.Random;

public class Snowflake {
    public static class Params {
        public int parentHeight;
        public boolean fadingEnabled;
    }

    private static final Random random = new Random();

    public final Params params;
    public double positionX;
    public double positionY;
    public double speedX;
    public double speedY;
    public int size;
    public int alpha;
    public boolean stillFalling = true;
    public boolean stopped;
    private Paint paint;

    public Snowflake(Params params) {
        this.params = params;
    }

    public Paint getPaint() {
        if (paint == null) {
            paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setAlpha(alpha);
        }
        return paint;
    }

    // Puts the flake back at the given height, or at a random one within the parent.
    public void reset(Double positionY) {
        this.positionY = positionY != null ? positionY : random.nextDouble() * params.parentHeight;
        getPaint().setAlpha(alpha);
    }
}
