/*
 * Covers the start and the main screen: the splash with consent and its progress bar, the intro's
 * pages, the shop, the drawer's entries and header, the toolbar, the app-open ad, the update
 * prompt and the daily reminder alarm. Every test starts the backend replacement and gives the
 * environment an ANDROID_ID. Activities are built directly or, through next, from the intent the
 * previous screen started. waitFor moves the looper's clock while real time passes, so answers
 * from the server's thread can land. Many asserts read app-wide state on MyApplication, such as
 * info and appOpenAdManager, which the screens set and read.
 */
package com.rallevik.hdshadersformcpe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.lifecycle.ProcessLifecycleOwnerInitializer;
import androidx.viewpager.widget.ViewPager;

import com.google.android.ump.ConsentInformation;
import com.rallevik.hdshadersformcpe.data.MyApplication;
import com.rallevik.hdshadersformcpe.model.Info;
import com.rallevik.hdshadersformcpe.model.User;
import com.rallevik.hdshadersformcpe.subscription.BillingUtils;

import app.util.AdGate;
import helpers.ConnectivityReceiver;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Calendar;
import java.util.TimeZone;
import java.util.function.BooleanSupplier;

import app.ui.BookmarksFragment;
import app.ui.CategoriesFragment;
import app.ui.HomeFragment;
import server.BackendServer;

/** The start as the user sees it: splash with consent, the intro on the first run, then the main screen and its drawer. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private MyApplication app;

    @Before
    public void setUp() {
        BackendServer.start();
        // The same application object the screens use, so setting its info or saving a user here
        // steers what they show.
        app = MyApplication.getInstance();
        // The default environment has no device id, so a fixed one is set before any screen is
        // built.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4");
    }

    /** Runs the main looper and its clock until done holds (the server answers on its own thread). */
    private static void waitFor(BooleanSupplier done) {
        // Up to 300 rounds of 100 ms of clock plus a 5 ms sleep, which is 30 s of clock and at
        // least 1.5 s of real time. If done never holds, the final assertTrue fails the test.
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        assertTrue(done.getAsBoolean());
    }

    /** The activity that the given one started, started as the system would. */
    private static <T extends Activity> T next(Activity from, Class<T> type) {
        // The intent is consumed here. If nothing was started it is null, and the next line
        // throws.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Runs the splash until it closes; no consent answer is stored before the form records one. */
    private static ActivitySplash runSplash() {
        // Only create() runs at first. Tasks then run one at a time until consent reads OBTAINED,
        // and at every step the ad gate must refuse an ad.
        ActivityController<ActivitySplash> controller = Robolectric.buildActivity(ActivitySplash.class).create();
        while (ActivitySplash.consentInformation.getConsentStatus() != ConsentInformation.ConsentStatus.OBTAINED) {
            assertFalse(AdGate.shouldShowAd(controller.get()));
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        // Once consent is obtained, the rest of the lifecycle is driven by hand up to a resumed,
        // visible top activity.
        ActivitySplash splash = controller.start().postCreate(null).resume().visible().topActivityResumed(true).get();
        ProgressBar progress = splash.findViewById(R.id.progress_bar);
        // The progress bar first has to rise above zero. When the splash finishes it must stand at
        // 100.
        waitFor(() -> progress.getProgress() > 0);
        waitFor(splash::isFinishing);
        assertEquals(100, progress.getProgress());
        return splash;
    }

    private static ActivityMain openMain() {
        ActivityMain main = Robolectric.buildActivity(ActivityMain.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /** Lets the drawer's slide run to its end (a device steps it on each frame it draws). */
    private static void slide(DrawerLayout drawer) {
        // 40 steps of 20 ms give 800 ms of clock. computeScroll is called each step to advance the
        // drawer's slide, because nothing draws frames here.
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            drawer.computeScroll();
        }
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String nextStarted(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // Intents without a component, such as store or web pages, are compared by their data URI
        // instead of a class name.
        return intent.getComponent() != null ? intent.getComponent().getClassName() : intent.getDataString();
    }

    @Test
    public void firstRunGoesThroughConsentTheIntroAndTheShopToTheMainScreen() {
        ActivitySplash splash = runSplash();
        assertEquals(ConsentInformation.ConsentStatus.OBTAINED, ActivitySplash.consentInformation.getConsentStatus());
        // the ad gate reads the splash's consent answer
        assertTrue(AdGate.shouldShowAd(splash));
        assertTrue(app.info.active);

        ActivityIntro intro = next(splash, ActivityIntro.class);
        ViewPager pager = intro.findViewById(R.id.view_pager);
        // The pager starts on page 0, and two clicks move it to pages 1 and 2. On the last page
        // the button reads OK, and a third click leaves for the shop.
        for (int page = 1; page <= 2; page++) {
            click(intro, R.id.btn_next);
            assertEquals(page, pager.getCurrentItem());
        }
        assertEquals("OK", intro.buttonTitle.getText().toString());
        click(intro, R.id.btn_next);
        ActivityShop shop = next(intro, ActivityShop.class);
        click(shop, R.id.btn_close);
        ActivityMain main = next(shop, ActivityMain.class);
        assertEquals("Home", main.toolbarTitle.getText().toString());
        // consent was given on the splash: the drawer offers to manage it
        assertEquals(View.VISIBLE, main.findViewById(R.id.nav_manage_gdpr).getVisibility());
        // Removing the stored answer first proves that the click on the entry writes consentGiven
        // again.
        PreferenceManager.getDefaultSharedPreferences(main).edit().remove("GDPR_Consent").commit();
        click(main, R.id.nav_manage_gdpr);
        assertEquals("consentGiven", PreferenceManager.getDefaultSharedPreferences(main).getString("GDPR_Consent", null));

        // the intro is done: the next start goes straight to the main screen
        assertEquals(ActivityMain.class.getName(), nextStarted(runSplash()));
    }

    @Test
    public void drawerEntriesOpenTheirScreensAndPages() {
        ActivityMain main = openMain();
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        // ids and opened are parallel arrays: entry i must start opened[i], so nav_menu_faq starts
        // ActivityFaq. The entries that open pages are compared by data string. The drawer is
        // opened before every click.
        int[] ids = {R.id.nav_menu_notif, R.id.nav_menu_faq, R.id.nav_menu_help, R.id.nav_menu_remove_ads,
                R.id.settings, R.id.nav_menu_streams, R.id.nav_menu_community, R.id.nav_menu_rate, R.id.discord, R.id.nav_sub_center};
        String[] opened = {ActivityNotification.class.getName(), ActivityFaq.class.getName(), ActivityHelpAlt.class.getName(),
                ActivityShop.class.getName(), ActivitySettings.class.getName(), ActivityWebView.class.getName(),
                ActivityWebView.class.getName(), "market://details?id=" + main.getPackageName(), "https://discord.gg/exampleinvite",
                "https://support.google.com/googleplay/answer/7018481?hl=en&co=GENIE.Platform%3DAndroid"};
        for (int i = 0; i < ids.length; i++) {
            drawer.openDrawer(GravityCompat.START);
            click(main, ids[i]);
            assertEquals(opened[i], nextStarted(main));
        }
        // These entries swap the fragment in frame_container and set the toolbar title without
        // starting an activity. Afterwards the drawer is left closed.
        click(main, R.id.nav_menu_saved);
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.frame_container) instanceof BookmarksFragment);
        assertEquals("Saved", main.toolbarTitle.getText().toString());
        click(main, R.id.nav_menu_categories);
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.frame_container) instanceof CategoriesFragment);
        click(main, R.id.nav_menu_home);
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.frame_container) instanceof HomeFragment);
        assertEquals("Home", main.toolbarTitle.getText().toString());
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));

        // restore finds no purchase: the user stays unpaid
        click(main, R.id.nav_restore_purchase);
        assertEquals("Subscription not found", ShadowToast.getTextOfLatestToast());
        assertFalse(BillingUtils.isPremiumUser(main));

        click(main, R.id.nav_menu_disclaimer);
        // The disclaimer's negative button dismisses it only after the looper is idled.
        Dialog disclaimer = ShadowDialog.getLatestDialog();
        assertTrue(disclaimer.isShowing());
        ((androidx.appcompat.app.AlertDialog) disclaimer).getButton(Dialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(disclaimer.isShowing());

        click(main, R.id.update);
        Dialog about = ShadowDialog.getLatestDialog();
        // The about dialog's close button dismisses it immediately, without idling.
        about.findViewById(R.id.btn_close).performClick();
        assertFalse(about.isShowing());

        // back never leaves: it toggles the drawer
        main.onBackPressed();
        // The drawer animates its slide, so each toggle is run to its end before the state is
        // read.
        slide(drawer);
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        main.onBackPressed();
        slide(drawer);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        assertFalse(main.isFinishing());
    }

    @Test
    public void theHeaderShowsTheSavedUserAndOpensTheProfile() {
        ActivityMain main = openMain();
        // With no saved user the header invites sign-up, and login_logout opens ActivityRegister
        // without a user extra.
        assertEquals("Create account", ((TextView) main.findViewById(R.id.name)).getText().toString());
        click(main, R.id.login_logout);
        assertNull(next(main, ActivityRegister.class).getIntent().getSerializableExtra("key.EXTRA_OBJECT"));

        User user = new User();
        user.name = "Alex";
        user.email = "alex@mail.example";
        user.image = "alex.png";
        // After saveUser, a freshly built main screen shows the name and email. Clicking the name
        // opens ActivityRegister with extras.
        app.saveUser(user);
        main = openMain();
        assertEquals("Alex", ((TextView) main.findViewById(R.id.name)).getText().toString());
        assertEquals("alex@mail.example", ((TextView) main.findViewById(R.id.email)).getText().toString());
        click(main, R.id.name);
        assertNotNull(next(main, ActivityRegister.class).getIntent().getExtras());
    }

    @Test
    public void toolbarMenuAndTheShopPopupLeaveTheUserUnpaid() {
        ActivityMain main = openMain();
        Toolbar toolbar = main.findViewById(R.id.toolbar);
        click(main, R.id.action_search);
        assertEquals(ActivitySearch.class.getName(), nextStarted(main));
        // The notification item uses an action view, so that view is clicked rather than the menu
        // item.
        toolbar.getMenu().findItem(R.id.action_notification).getActionView().performClick();
        assertEquals(ActivityNotification.class.getName(), nextStarted(main));
        click(main, R.id.action_premium);
        assertEquals(ActivityShop.class.getName(), nextStarted(main));

        click(main, R.id.btn_remove_ads);
        Dialog popup = ShadowDialog.getLatestDialog();
        // The popup fills in the price after it opens. waitFor polls until the text reads $1.99.
        waitFor(() -> "$1.99".equals(((TextView) popup.findViewById(R.id.subs_price)).getText().toString()));
        // Buying the trial ends with a cancellation toast, and the user remains unpaid.
        popup.findViewById(R.id.buy_trial).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Purchase Cancelled...", ShadowToast.getTextOfLatestToast());
        assertFalse(BillingUtils.isPremiumUser(main));
        popup.findViewById(R.id.button_close).performClick();
        assertFalse(popup.isShowing());
    }

    @Test
    public void returningToTheAppShowsAnAppOpenAd() {
        // the host creates the manifest's providers before the screens
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class, app.getPackageName() + ".lifecycle-process");
        ActivityController<ActivityMain> main = Robolectric.buildActivity(ActivityMain.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        // the first start finds no ad: one loads for the next time
        assertTrue(app.appOpenAdManager.isAdAvailable());

        // Pausing and stopping sends the app to the background. After a second, start and resume
        // bring it back, which shows the loaded ad together with a loading dialog.
        main.pause().stop();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        main.start().resume();
        assertTrue(app.appOpenAdManager.isShowing);
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        // Three seconds later the ad and the dialog are both closed, and another ad is ready for
        // the next return.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertFalse(app.appOpenAdManager.isShowing);
        assertFalse(loading.isShowing());
        assertTrue(app.appOpenAdManager.isAdAvailable());

        // a recreated main screen leaves one connectivity receiver
        main.recreate();
        // Exactly one receiver after recreate means the old instance's registration is gone and
        // the new one is in place.
        assertEquals(1, shadowOf(app).getRegisteredReceivers().stream().filter(r -> r.broadcastReceiver instanceof ConnectivityReceiver).count());
    }

    @Test
    public void anInactiveVersionAsksForAnUpdate() {
        // The version is marked inactive before the screen is built, so opening it shows the
        // update dialog. bt_update starts the store page and bt_close dismisses the dialog.
        app.info = new Info();
        app.info.active = false;
        ActivityMain main = openMain();
        Dialog update = ShadowDialog.getLatestDialog();
        assertTrue(update.isShowing());
        update.findViewById(R.id.bt_update).performClick();
        assertEquals("market://details?id=" + main.getPackageName(), nextStarted(main));
        update.findViewById(R.id.bt_close).performClick();
        assertFalse(update.isShowing());
    }

    @Test
    public void theDailyReminderIsSetForHalfPastFiveAndNotifies() throws Exception {
        // the app starts at about 20:00 local time: today's 17:30 has passed
        TimeZone zone = TimeZone.getDefault();
        int utcHour = Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY);
        // The offset makes local time about 20:00. For example, with a UTC hour of 3: floorMod(29,
        // 24) is 5, minus 12 gives -7, so GMT-07:00 and 3 - 7 = 20. The results range from -12 to
        // +11.
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+03d:00", Math.floorMod(20 - utcHour + 12, 24) - 12)));
        ActivityMain main;
        ShadowAlarmManager.ScheduledAlarm alarm;
        try {
            main = openMain();
            alarm = shadowOf((AlarmManager) main.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm();
            // Calendar reads the default zone while it is still set, so the hour is checked in
            // that zone. The finally block then restores the original zone.
            Calendar at = Calendar.getInstance();
            at.setTimeInMillis(alarm.getTriggerAtMs());
            assertEquals(17, at.get(Calendar.HOUR_OF_DAY));
            assertEquals(30, at.get(Calendar.MINUTE));
        } finally {
            TimeZone.setDefault(zone);
        }
        // Since today's 17:30 has passed, the alarm must lie in the future, which means the next
        // day, and it repeats daily.
        assertTrue(alarm.getTriggerAtMs() > System.currentTimeMillis());
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());

        // the alarm goes off: the manifest's receiver posts the reminder
        alarm.operation.send();
        shadowOf(Looper.getMainLooper()).idle();
        NotificationManager manager = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(manager).getAllNotifications().size());
    }
}
