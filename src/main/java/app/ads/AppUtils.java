/*
 * Static helpers shared across screens: Glide image loading with a cross-fade and a cache switch
 * from MAIN_PREF, opening links in ActivityWebView or the store, applying the saved night mode and
 * status bar look, shortening counts with K/M/B/T suffixes, tinting menu icons, reading a device
 * identifier and mapping notification types to labels. setupStatusBar builds on setStatusBarColor
 * and setLightStatusBar. openUrl and openStore launch through startActivityLogged. The only shared
 * state is the SUFFIXES table that formatCount reads.
 */
package app.ads;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.URLUtil;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.rallevik.hdshadersformcpe.ActivityWebView;
import com.rallevik.hdshadersformcpe.R;
import com.rallevik.hdshadersformcpe.model.type.NotifType;
import com.safedk.android.utils.Logger;
import app.cache.CacheStrategy;
import app.image.CrossFadeFactory;

import java.net.URI;
import java.util.Map;
import java.util.TreeMap;

public final class AppUtils {
    /**
     * Being a TreeMap, its floorEntry in formatCount returns the largest threshold not above the
     * value, so 2,500,000 picks 1,000,000 and "M".
     */
    public static final TreeMap<Long, String> SUFFIXES = new TreeMap<>();
    static {
        SUFFIXES.put(1_000L,"K");
        SUFFIXES.put(1_000_000L,"M");
        SUFFIXES.put(1_000_000_000L,"B");
        SUFFIXES.put(1_000_000_000_000L,"T");
    }

    /**
     * Uses the application context, so the request follows the app's lifecycle rather than the
     * caller's. Disk caching follows SETTINGS_IMG_CACHE in MAIN_PREF, which is on when unset. Any
     * exception during setup is swallowed, so a failure is silent.
     */
    public static void loadImage(Context context, ImageView imgView, String imgUrl) {
        try {
            RequestManager requestManager = Glide.with(context.getApplicationContext());
            RequestBuilder<Drawable> requestBuilder = requestManager.load(imgUrl);
            DrawableTransitionOptions requestOption = DrawableTransitionOptions.with(new CrossFadeFactory(300));
            SharedPreferences pref = context.getSharedPreferences("MAIN_PREF", Context.MODE_PRIVATE);
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
            requestBuilder
                    .transition(requestOption)
                    .diskCacheStrategy(pref.getBoolean("SETTINGS_IMG_CACHE", true) ? CacheStrategy.ENABLED : CacheStrategy.DISABLED)
                    .into(imgView);
        } catch (Exception ignored) {
        }
}

    public static void openUrl(Activity context,String urlOri) {
        String  timestamp = "t=" + System.currentTimeMillis();
        String url=urlOri;
        try {
            URI javaUrl = new URI(urlOri);
            String query = javaUrl.getQuery();
            query = (query != null ? query + "&" : "") + timestamp;
            // The five-argument URI constructor quotes characters that are illegal in each
            // component while rebuilding.
            url = new URI(javaUrl.getScheme(), javaUrl.getAuthority(), javaUrl.getPath(), query, javaUrl.getFragment()).toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Checks whichever URL survived, timestamped or original; an invalid one only shows a
        // toast, and nothing is launched.
        if (!URLUtil.isValidUrl(url)){
            Toast.makeText(context,"Cannot open url",Toast.LENGTH_LONG).show();
            return;
        }
        startActivityLogged(context, ActivityWebView.createIntent(context, url, false));
    }
    /**
     * SETTINGS_THEME 0 (also the default when unset) means light, 1 means dark and 2 means
     * time-based. Any other value leaves the current default night mode untouched.
     */
    public static void applyTheme(final Context context) {
        SharedPreferences pref = context.getSharedPreferences("MAIN_PREF", Context.MODE_PRIVATE);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        int uiMode;
        uiMode = pref.getInt("SETTINGS_THEME", 0);
        switch (uiMode) {
            case 0:
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
                break;
            case 1:
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
                break;
            case 2:
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_AUTO_TIME);
                break;
        }
    }


    /**
     * The bar is always colored colorGreenStatusBar. The night bit comes from the activity's
     * current configuration, and only in light mode is the light-status-bar flag added so that
     * icons draw dark.
     */
    public static void setupStatusBar(Activity activity) {
        int nightModeFlags = activity.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        boolean darkMode = nightModeFlags == Configuration.UI_MODE_NIGHT_YES;

        setStatusBarColor(activity, R.color.colorGreenStatusBar);
        if (!darkMode) {
            setLightStatusBar(activity);
        }

    }

    /**
     * Negative values give "0" and values under 1000 are returned as they are. Larger values are
     * divided by a tenth of the matching threshold. For example, 15000 uses 1000 and "K", so
     * truncated is 150 and the result is "15K".
     */
    public static String formatCount(long value) {

        //Long.MIN_VALUE == -Long.MIN_VALUE so we need an adjustment here
        if (value == Long.MIN_VALUE) return formatCount(Long.MIN_VALUE + 1);
        if (value < 0) return "0";
        if (value < 1000) return Long.toString(value); //deal with easy case
        Map.Entry<Long, String> e = SUFFIXES.floorEntry(value);
        Long divideBy = e.getKey();
        String suffix = e.getValue();

        // Integer division truncates rather than rounds, so 1999 gives 19 and "1.9K".
        long truncated = value / (divideBy / 10); //the number part of the output times 10
        // A decimal appears only below ten units and when it isn't zero. For 12, 1.2 differs from
        // 1, giving "1.2K". For 20, 2.0 equals 2, giving "2K".
        boolean hasDecimal = truncated < 100 && (truncated / 10d) != (truncated / 10L);
        return hasDecimal ? (truncated / 10d) + suffix : (truncated / 10) + suffix;
    }

    public static void tintMenuIcons(Menu menu, final @ColorInt int menuIconColor) {
        for (int i = 0; i < menu.size(); i++) {
            Drawable drawable = menu.getItem(i).getIcon();
            if (drawable != null) {
                // Mutating gives this drawable its own state, so the filter doesn't carry over to
                // other drawables from the same resource.
                drawable.mutate();
                drawable.setColorFilter(menuIconColor, PorterDuff.Mode.SRC_ATOP);
            }
        }
    }

    /**
     * Any exception, such as one from a null overflow icon, is swallowed, and the icon stays as it
     * was.
     */
    public static void tintOverflowIcon(Toolbar toolbar, @ColorInt int color) {
        try {
            Drawable drawable = toolbar.getOverflowIcon();
            drawable.mutate();
            drawable.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
        } catch (Exception ignored) {
        }
    }

    /**
     * Build.SERIAL is accepted when it is non-blank and is neither "unknown" (in any case) nor
     * "0". Otherwise ANDROID_ID is read from the secure settings. If that lookup throws, the
     * rejected Build.SERIAL value is what gets returned.
     */
    public static String getDeviceSerial(final Context context) {
        String devSrn = null;
        //from Build.SERIAL
        String serial = Build.SERIAL;
        if (serial != null && !serial.trim().isEmpty() && !serial.equalsIgnoreCase("unknown") && !serial.equals("0")) {
            devSrn = serial;
        }
        //from android ID
        if (devSrn == null) {
            try {
                serial = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            } catch (Exception e) {

            }
        }
        return serial;
    }
    /**
     * Matches type case-insensitively against the NotifType constant names. An unmatched type
     * gives an empty string, and a null type throws NullPointerException.
     */
    public static String getNotifTypeLabel(Context context, String type) {
        String typeLabel = "";
        if (type.equalsIgnoreCase(NotifType.NEWS.name())) {
            typeLabel = context.getString(R.string.type_news);
        } else if (type.equalsIgnoreCase(NotifType.TOPIC.name())) {
            typeLabel = context.getString(R.string.type_topic);
        } else if (type.equalsIgnoreCase(NotifType.LINK.name())) {
            typeLabel = context.getString(R.string.type_link);
        } else if (type.equalsIgnoreCase(NotifType.IMAGE.name())) {
            typeLabel = context.getString(R.string.type_image);
        } else if (type.equalsIgnoreCase(NotifType.NORMAL.name())) {
            typeLabel = context.getString(R.string.type_normal);
        }
        return typeLabel;
    }

    public static void openStore(Activity context) {
        Uri uri = Uri
                .parse("market://details?id="
                        + context.getPackageName());
        Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
        try {
            startActivityLogged(context, myAppLinkToMarket);
        } catch (ActivityNotFoundException e) {
            startActivityLogged(context, new Intent(Intent.ACTION_VIEW, Uri
                    .parse("http://play.google.com/store/apps/details?id="
                            + context.getPackageName())));
        }
    }

    /**
     * Setting the system-bar-backgrounds flag and clearing the translucent flag are both needed,
     * or setStatusBarColor shows no effect.
     */
    public static void setStatusBarColor(Activity activity, @ColorRes int color) {
        Window window = activity.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.setStatusBarColor(activity.getResources().getColor(color));
    }

    /**
     * ORs the flag into the content view's existing system UI flags rather than replacing them;
     * below API 23 this does nothing.
     */
    public static void setLightStatusBar(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decor = activity.findViewById(android.R.id.content);
            int flags = decor.getSystemUiVisibility();
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            decor.setSystemUiVisibility(flags);
        }
    }

    // Logs the call for SafeDK, then starts the activity; a null intent is ignored.
    public static void startActivityLogged(Activity activity, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        activity.startActivity(intent);
    }
}
