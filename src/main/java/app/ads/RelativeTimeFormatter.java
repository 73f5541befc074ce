/*
 * Turns a timestamp into a short relative phrase from string resources, or into a full date once
 * it is a week old or more.
 */
package app.ads;

import android.content.Context;
import android.os.Build;

import androidx.annotation.RequiresApi;

import com.rallevik.hdshadersformcpe.R;

import java.text.SimpleDateFormat;
import java.util.Date;

public final class RelativeTimeFormatter {

    @RequiresApi(api = Build.VERSION_CODES.N)
    public static String formatRelativeTime(Context context, long time) {
        // Values below this are treated as seconds rather than milliseconds
        if (time < 1000000000000L) {
            time *= 1000;
        }
        long currentTimeMillis = System.currentTimeMillis();
        // Future, zero and negative times return null. Example: an elapsed 7,200,000 ms (2 h)
        // passes the 5,400,000 an-hour-ago bound and gives "2" plus hours_ago; 300,000 ms gives
        // "5" plus minutes_ago.
        if (time <= currentTimeMillis && time > 0) {
            long elapsed = currentTimeMillis - time;
            if (elapsed < 60000) {
                return context.getString(R.string.just_now);
            }
            if (elapsed < 120000) {
                return context.getString(R.string.a_minute_ago);
            }
            // Counted minutes stop at 50 min (3,000,000 ms); anything from 50 up to 89 min reads
            // as an hour ago.
            if (elapsed < 3000000) {
                return (elapsed / 60000) + " " + context.getString(R.string.minutes_ago);
            } else if (elapsed < 5400000) {
                return context.getString(R.string.an_hour_ago);
            } else {
                if (elapsed < 86400000) {
                    return (elapsed / 3600000) + " " + context.getString(R.string.hours_ago);
                } else if (elapsed < 172800000) {
                    return context.getString(R.string.yesterday);
                } else {
                    long days = elapsed / 86400000;
                    // Gaps of 2 to 6 days are counted in days; from 7 days on, the date is printed
                    // using the device's default locale.
                    if (days >= 7) {
                        return new SimpleDateFormat("dd MMMM, yyyy").format(new Date(time));
                    }
                    return days + " " + context.getString(R.string.days_ago);
                }
            }
        }
        return null;
    }
}
