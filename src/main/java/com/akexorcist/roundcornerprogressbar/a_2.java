/*
 * Static helpers with no shared state. One builds image URLs from the REST base URL, others
 * format, subtract and parse date texts, and one checks an argument.
 */
package com.akexorcist.roundcornerprogressbar;

import com.rallevik.hdshadersformcpe.connection.RestAdapter;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The app's own static helpers (not part of the progress bar library): news image URLs and the
 * times of the free-download limit, kept as "dd/M/yyyy HH:mm:ss" texts.
 */
public final class a_2 {

    /**
     * The URL of a news image: a file name under the backend's uploads/news/, or a full URL as it
     * is.
     */
    public static String j(String image) {
        // A null image passes through to the concatenation below, which gives a URL ending in
        // "null".
        if (image != null && (image.startsWith("http://") || image.startsWith("https://"))) return image;
        return RestAdapter.getBaseUrl() + "uploads/news/" + image;
    }

    /**
     * Now, as "dd/M/yyyy HH:mm:ss".
     */
    public static String h() {
        // Uses the default locale and time zone. M is the month without a leading zero.
        return new SimpleDateFormat("dd/M/yyyy HH:mm:ss").format(new Date());
    }

    /**
     * The time from one date to another as hours, minutes and seconds (hours may pass 24). Once
     * "to" is past, every part is zero or less. As "H:M:S" for parsing, or "HH:MM:SS" to show.
     */
    public static String t(Date from, Date to, boolean parts) {
        // Truncates to whole seconds. For example, 3725 seconds give 1, 2 and 5, shown as
        // 01:02:05.
        long seconds = (to.getTime() - from.getTime()) / 1000;
        // For a negative span, every part keeps its sign, because Java's division and remainder
        // round toward zero.
        long h = seconds / 3600, m = seconds / 60 % 60, s = seconds % 60;
        return parts ? h + ":" + m + ":" + s : String.format(Locale.US, "%02d:%02d:%02d", h, m, s);
    }

    /**
     * Whole hours from earlier to later; 0 when either can't be read.
     */
    public static long g(DateFormat format, String earlier, String later) {
        try {
            // Integer division drops partial hours, so two times 90 minutes apart give 1.
            return (format.parse(later).getTime() - format.parse(earlier).getTime()) / 3600000;
        } catch (ParseException | RuntimeException e) {
            return 0;
        }
    }

    public static void k(boolean condition, String message, Object... args) {
        // The message is formatted only when the check fails.
        if (!condition) throw new IllegalArgumentException(String.format(message, args));
    }
}
