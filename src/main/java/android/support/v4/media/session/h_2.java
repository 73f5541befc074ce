/*
 * Joins three strings in order into one; a null part becomes the text "null" through Java string
 * concatenation.
 */
package android.support.v4.media.session;

/**
 * The app's own string helpers (not part of the media library).
 */
public final class h_2 {

    public static String d(String first, String second, String third) {
        return first + second + third;
    }
}
