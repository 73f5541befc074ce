/*
 * Checks the wording RelativeTimeFormatter gives for each age range, checks that a timestamp in
 * seconds still gives the right age, and checks that future or zero times give null.
 */
package app.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RelativeTimeFormatterTest {

    private static final long MINUTE = 60_000L;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Builds a timestamp that lies elapsed milliseconds before now.
     */
    private String ago(long elapsed) {
        return RelativeTimeFormatter.formatRelativeTime(context, System.currentTimeMillis() - elapsed);
    }

    @Test
    public void eachRangeHasItsWords() {
        assertEquals("just now", ago(30_000));
        assertEquals("a minute ago", ago(90_000));
        assertEquals("49 minutes ago", ago(49 * MINUTE + 59_000));
        // 49 minutes 59 seconds still reads in minutes, while 50 minutes already reads as an hour.
        assertEquals("an hour ago", ago(50 * MINUTE));
        assertEquals("23 hours ago", ago(23 * HOUR + 59 * MINUTE));
        assertEquals("yesterday", ago(DAY + HOUR));
        assertEquals("6 days ago", ago(6 * DAY + HOUR));
        // Past a week the output is a date: two digits, a word, a comma and a four-digit year.
        assertTrue(ago(8 * DAY).matches("\\d\\d \\S+, \\d{4}"));
    }

    @Test
    public void secondsAreReadAsMilliseconds() {
        // The current time in seconds minus three hours, which the formatter must still read as
        // three hours ago.
        long seconds = (System.currentTimeMillis() - 3 * HOUR) / 1000;
        assertEquals("3 hours ago", RelativeTimeFormatter.formatRelativeTime(context, seconds));
    }

    @Test
    public void futureAndZeroGiveNull() {
        assertNull(ago(-HOUR));
        // Zero gives null rather than an age of decades.
        assertNull(RelativeTimeFormatter.formatRelativeTime(context, 0));
    }
}
