/*
 * Drives the details screen in Robolectric against the local backend and covers loading, view
 * counting, bookmarks, the add-on unlock, downloads and their limit, reward-shortened waits, the
 * font size and opening related items. Every test fetches one list page in setUp, then opens a
 * screen with that page and one item as intent extras and waits until the screen's isLoading flag
 * clears before it asserts anything. Downloads are played by hand: finishDownload reads the
 * request the screen queued with the shadow download manager, copies the URL's content to the
 * request's destination, marks it successful and broadcasts completion. Screens opened in one test
 * share app-wide state such as preferences, the Room database and the download count, so a later
 * open sees what an earlier one wrote.
 */
package com.rallevik.hdshadersformcpe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.akexorcist.roundcornerprogressbar.a_2;
import com.rallevik.hdshadersformcpe.connection.RestAdapter;
import com.rallevik.hdshadersformcpe.connection.response.ResponseNews;
import com.rallevik.hdshadersformcpe.data.MyApplication;
import com.rallevik.hdshadersformcpe.model.DownloadCountModel;
import com.rallevik.hdshadersformcpe.model.News;
import com.rallevik.hdshadersformcpe.model.SearchBody;
import com.rallevik.hdshadersformcpe.room.AppDatabase;
import com.rallevik.hdshadersformcpe.subscription.BillingUtils;

import app.listeners.DownloadProgressPoller;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.function.BooleanSupplier;

import server.BackendServer;

/**
 * Runs under the app's own MyApplication, so the screens get the same application object and setup
 * that they get on a device.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class ActivityContentDetailsTest {

    /**
     * This is the same process-wide application the screens use, so preferences written through it
     * are the ones the screens read.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * The first list page from the backend, passed to every opened screen as its "response.news"
     * extra.
     */
    private ResponseNews page;
    /** The page's items in a list of their own: each details screen shuffles the page's list. */
    private List<News> items;

    @Before
    public void setUp() throws Exception {
        // Started before the REST call below and before any screen opens, so both the test's
        // request and the screens' own requests get answers.
        BackendServer.start();
        // execute() is synchronous, so the page is filled in before any test runs. A default
        // SearchBody asks for the first page.
        page = RestAdapter.createAPI().getListNewsAdv(new SearchBody()).execute().body();
        items = new ArrayList<>(page.news);
        // As on a device, the public Downloads folder lies in the external storage.
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        // The system's download ids start at 1 (the app reads 0 as none); Robolectric's at 0.
        ((DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE)).enqueue(new DownloadManager.Request(android.net.Uri.parse("http://127.0.0.1/")));
    }

    /**
     * Each round advances the main looper by 100 ms of virtual time and sleeps 10 ms of real time.
     * This lets posted main-thread work and network threads both make progress. The wait fails
     * after 10 s of wall time.
     */
    private static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // One last idle runs whatever the condition's change posted, so the asserts that follow
        // see a settled screen.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens an item as the lists do: the item and the list page it came from as extras. */
    private ActivityContentDetails open(News news) {
        // The extra keys have to match the ones the screen reads exactly, or it opens with nothing
        // to show.
        Intent intent = new Intent(context, ActivityContentDetails.class)
                .putExtra("key.EXTRA_OBJECT", news)
                .putExtra("response.news", page);
        // setup() takes the screen through create, start and resume, so its loading has already
        // begun when this returns.
        ActivityContentDetails details = Robolectric.buildActivity(ActivityContentDetails.class, intent).setup().get();
        waitFor(() -> !details.isLoading);
        return details;
    }

    /** An item whose add-on section the next details screen shows at once (the free unlock). */
    private ActivityContentDetails openUnlocked(News news) {
        // commit() writes synchronously, so the value is stored before the screen's onCreate reads
        // it. A count of 0 is also what a watched reward leaves behind in
        // theRewardedAdUnlocksTheAddon.
        context.getSharedPreferences("prefUnlock", 0).edit().putInt("unlockNumber", 0).commit();
        return open(news);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Plays the system's download service: fetches the file to its destination, then reports it done. */
    private static void finishDownload(ActivityContentDetails details) throws Exception {
        // Looks up the request the screen queued, using the id the screen saved. Its destination
        // and URL are the ones the screen chose.
        ShadowDownloadManager.ShadowRequest request = shadowOf(shadowOf(details.downloadManager).getRequest(details.downloadId));
        File file = new File(request.getDestination().getPath());
        file.getParentFile().mkdirs();
        // Fetches the real file from the request's URL, so the import step later finds actual
        // content at the destination.
        try (InputStream in = new URL(request.getUri().toString()).openStream()) {
            Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        // Setting equal total and downloaded sizes together with a successful status makes any
        // progress query read a complete download.
        request.setTotalSize(file.length());
        request.setBytesSoFar(file.length());
        request.setStatus(DownloadManager.STATUS_SUCCESSFUL);
        // The extra carries the screen's own downloadId, which is the id its completion receiver
        // is waiting for.
        details.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, details.downloadId));
        // Import is only enabled once the screen has handled completion and recorded the file
        // path.
        waitFor(() -> details.importButton.isEnabled() && details.downloadedFilePath != null);
    }

    /** Taps download; on SDK 35 the storage permission (maxSdkVersion 28) is refused at once. */
    private static void tapDownload(ActivityContentDetails details) {
        details.downloadFlow.performClick();
        ShadowActivity.PermissionsRequest asked = shadowOf(details).getLastRequestedPermission();
        // Null when no permission was asked for. Otherwise the refusal goes straight to the
        // screen's callback, as the system would deliver it.
        if (asked != null) {
            details.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void detailsLoadAndTheViewIsCountedOncePerSession() {
        News item = items.get(0);
        ActivityContentDetails details = open(item);
        assertEquals(item.title, details.topTitle.getText().toString());
        // The shown count is the item's total_view plus one, so the screen counts its own view.
        assertEquals(String.valueOf(item.total_view + 1), details.totalViewText.getText().toString());
        assertEquals(View.VISIBLE, details.relatedContent.getVisibility());
        // This fixture page gives six related items.
        assertEquals(6, ((RecyclerView) details.findViewById(R.id.recycler_view_related)).getAdapter().getItemCount());

        // Opening the same item a second time still shows only one added view, not two.
        assertEquals(String.valueOf(item.total_view + 1), open(item).totalViewText.getText().toString());
    }

    @Test
    public void anUnknownItemShowsTheFailedPanel() {
        // An item carrying only an id that the details request cannot resolve.
        News missing = new News();
        missing.id = 9999;
        ActivityContentDetails details = open(missing);
        assertEquals(View.VISIBLE, details.findViewById(R.id.lyt_failed).getVisibility());
        assertEquals(context.getString(R.string.failed_text), text(details.getWindow().getDecorView(), R.id.failed_message));
    }

    @Test
    public void theBookmarkTogglesOnAndOff() {
        News item = items.get(1);
        ActivityContentDetails details = open(item);
        // The first tap stores the item in the Room database and sets the flag. The second tap
        // below removes the row again.
        shadowOf(details).clickMenuItem(R.id.action_saved);
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(AppDatabase.getDatabase(details).newsDao().getNewsById(item.id));
        assertTrue(details.isBookmarked);

        shadowOf(details).clickMenuItem(R.id.action_saved);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(AppDatabase.getDatabase(details).newsDao().getNewsById(item.id));
        assertFalse(details.isBookmarked);
    }

    @Test
    public void theRewardedAdUnlocksTheAddon() {
        // With a count of 1 the add-on section starts hidden and needs the reward.
        context.getSharedPreferences("prefUnlock", 0).edit().putInt("unlockNumber", 1).commit();
        ActivityContentDetails details = open(items.get(2));
        assertEquals(View.GONE, ActivityContentDetails.addonLayout.getVisibility());

        details.findViewById(R.id.buttonWatchToUnlock).performClick();
        // The reward arrives asynchronously, so the test waits for the section to appear. The
        // counter then drops to 0.
        waitFor(() -> ActivityContentDetails.addonLayout.getVisibility() == View.VISIBLE);
        assertEquals(0, context.getSharedPreferences("prefUnlock", 0).getInt("unlockNumber", -1));
    }

    @Test
    public void aCompletedDownloadEnablesImport() throws Exception {
        ActivityContentDetails details = openUnlocked(items.get(3));
        // Import stays disabled until a downloaded file exists.
        assertFalse(details.importButton.isEnabled());
        tapDownload(details);
        assertEquals(context.getString(R.string.preview_downloading), details.progressText.getText().toString());

        finishDownload(details);
        assertEquals(context.getString(R.string.downloaded_alt), details.progressText.getText().toString());
        assertFalse(details.downloadFlow.isEnabled());
        // The path is stored under news.generateKey() in the "status_download_file" preferences. A
        // later visit looks it up there.
        assertEquals(details.downloadedFilePath, context.getSharedPreferences("status_download_file", 0).getString(details.news.generateKey(), null));

        // No app takes the file here, so the code's own message shows.
        details.importButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(context.getString(R.string.minecraft_not_installed), ShadowToast.getTextOfLatestToast());
        // A later visit finds the file and starts in the downloaded state.
        assertTrue(open(details.news).importButton.isEnabled());
    }

    @Test
    public void aDownloadRemovedFromTheSystemListEndsItsProgressPolling() throws Exception {
        ActivityContentDetails details = openUnlocked(items.get(3));
        tapDownload(details);
        // Removing the download from the system list means the poller's next query finds no row
        // for this id.
        details.downloadManager.remove(details.downloadId);
        // The poller runs on its own thread. If it has not stopped within 5 s, it kept polling a
        // download that no longer exists.
        Thread poller = new Thread(new DownloadProgressPoller(details));
        poller.start();
        poller.join(5000);
        assertFalse(poller.isAlive());
    }

    @Test
    public void downloadsAreCountedUpToTheLimitThenTheLimitDialogShowsTheTimeLeft() throws Exception {
        // Five downloads of different items. After each one the count is reloaded and must equal
        // the number done so far, so every completion adds exactly one.
        for (int count = 1; count <= 5; count++) {
            ActivityContentDetails details = openUnlocked(items.get(count));
            tapDownload(details);
            finishDownload(details);
            details.syncHelper.loadDownloadCount(details, details, details.auth.getUid());
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(count, details.downloadCount.getDownloadCount());
        }
        // The sixth download is over the limit: the progress text stays at its idle label and the
        // limit dialog opens instead.
        ActivityContentDetails details = openUnlocked(items.get(6));
        tapDownload(details);
        assertEquals(context.getString(R.string.addon_download), details.progressText.getText().toString());
        assertTrue(details.limitDialog.isShowing());
        // Right after the fifth download the wait is close to six hours, so the pattern accepts
        // 06:00:00 as well as any time already counted down into 05.
        assertTrue(text(details.limitDialog.getWindow().getDecorView(), R.id.tv_time_left).matches("0[56]:\\d\\d:\\d\\d"));
        assertEquals("$1.99", text(details.limitDialog.getWindow().getDecorView(), R.id.subs_price));
        // No purchase is set up, so buying fails with the cancel toast and the user stays unpaid.
        details.limitDialog.findViewById(R.id.buy_trial).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Purchase Cancelled...", ShadowToast.getTextOfLatestToast());
        assertFalse(BillingUtils.isPremiumUser(details));
    }

    /** A reward halves the wait three times: the next free download at upload + 3 h, + 1.5 h, + 45 min. */
    @Test
    public void rewardsShortenTheWaitAtMostThreeTimes() throws Exception {
        // The pattern of the date strings the count model stores, used both to parse and to format
        // them.
        SimpleDateFormat format = new SimpleDateFormat("dd/M/yyyy HH:mm:ss");
        ActivityContentDetails details = openUnlocked(items.get(0));
        // A count already at its 5-download limit, with no subtracted time yet and three
        // subtractions allowed. It is written through syncHelper so that the next screen reads the
        // limit as reached.
        DownloadCountModel reached = new DownloadCountModel();
        reached.setDownloadCount(5);
        reached.setDownloadCountLimit(5);
        reached.setUploadDateTime(a_2.h());
        reached.setSubtractTime("");
        reached.setSubtractCountLimit(3);
        details.syncHelper.increaseDownloadCount(details, reached, details.auth.getUid());
        // The six-hour wait halved once, twice and three times: 360 becomes 180, then 90, then 45
        // minutes after upload.
        int[] minutes = {180, 90, 45};
        for (int times = 1; times <= 3; times++) {
            details = openUnlocked(items.get(0));
            tapDownload(details);
            // Watching the reward from the limit dialog subtracts time and reports it with a
            // toast.
            details.limitDialog.findViewById(R.id.cvWatchToUnlock).performClick();
            waitFor(() -> "You have subtracted time".equals(ShadowToast.getTextOfLatestToast()));
            // Clearing the toast makes the next round wait for a fresh toast instead of passing on
            // this one.
            ShadowToast.reset();
            details.syncHelper.loadDownloadCount(details, details, details.auth.getUid());
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(times, details.downloadCount.getSubtractCount());
            Calendar expected = Calendar.getInstance();
            // Expected next free time is upload time plus minutes[times - 1]. For example, the
            // second reward gives upload + 90 min.
            expected.setTime(format.parse(reached.getUploadDateTime()));
            expected.add(Calendar.MINUTE, minutes[times - 1]);
            assertEquals(format.format(expected.getTime()), details.downloadCount.getSubtractTime());
        }
        details = openUnlocked(items.get(0));
        tapDownload(details);
        // After three subtractions, which is the model's subtractCountLimit, the reward button is
        // disabled.
        assertFalse(details.limitDialog.findViewById(R.id.cvWatchToUnlock).isEnabled());
    }

    @Test
    public void theFontSizeIsKept() {
        ActivityContentDetails details = open(items.get(4));
        details.findViewById(R.id.btn_font).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Two steps up from the starting size reach 16.
        dialog.findViewById(R.id.btn_plus).performClick();
        dialog.findViewById(R.id.btn_plus).performClick();
        assertEquals("16", text(dialog.getWindow().getDecorView(), R.id.tv_size));

        details = open(items.get(4));
        // The size is kept between screens: a new screen applies it to its WebView and shows it in
        // the dialog.
        assertEquals(16, details.webView.getSettings().getDefaultFontSize());
        details.findViewById(R.id.btn_font).performClick();
        assertEquals("16", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.tv_size));
    }

    @Test
    public void aRelatedItemOpensAfterTheInterstitial() {
        // Consent is stored in the default preferences before the screen opens and reads it.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("GDPR_Consent", "consentGiven").commit();
        ActivityContentDetails details = open(items.get(0));
        RecyclerView related = details.findViewById(R.id.recycler_view_related);
        // Manual measure and layout make the RecyclerView bind its rows. Without them,
        // findViewHolderForAdapterPosition returns null.
        related.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        related.layout(0, 0, 720, related.getMeasuredHeight());
        related.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The screen finishes itself once it has started the next details screen.
        waitFor(() -> details.isFinishing());
        Intent next = shadowOf(details).getNextStartedActivity();
        assertEquals(ActivityContentDetails.class.getName(), next.getComponent().getClassName());
        assertNotNull(next.getSerializableExtra("key.EXTRA_OBJECT"));
    }
}
