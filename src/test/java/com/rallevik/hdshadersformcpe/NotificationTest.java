/*
 * Exercises the notification feature: pushes handed to FcmMessagingService, rows kept in the Room
 * database through NewsDao, the ActivityNotification list that pages through them, and
 * ActivityDialogNotification, which marks a row read, opens its target or deletes it. A test
 * either pushes an intent into the service or stores rows straight through the DAO. It then opens
 * the list and follows each click by reading the started intent and building that activity by
 * hand. The backend replacement is started before every test. The push tests poll with real sleeps
 * because the service finishes its work off the main thread.
 */
package com.rallevik.hdshadersformcpe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.provider.Settings;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.NotificationCompat;

import app.ads.AppUtils;
import app.dao.NewsDao;

import com.rallevik.hdshadersformcpe.data.MyApplication;
import com.rallevik.hdshadersformcpe.fcm.FcmMessagingService;
import com.rallevik.hdshadersformcpe.model.News;
import com.rallevik.hdshadersformcpe.model.Notification;
import com.rallevik.hdshadersformcpe.model.SearchFilter;
import com.rallevik.hdshadersformcpe.room.AppDatabase;
import com.google.firebase.messaging.FirebaseMessagingService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import server.BackendServer;

/** The notification list, its detail dialog and the push service, as the app joins them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class NotificationTest {

    private Context context;
    private NewsDao dao;

    @Before
    public void setUp() {
        BackendServer.start();
        context = RuntimeEnvironment.getApplication();
        // The DAO comes from the same AppDatabase.getDatabase call on the application context. The
        // assertions after openList rely on the list showing exactly the rows this DAO wrote.
        dao = AppDatabase.getDatabase(context).newsDao();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Fills every column the list and dialog read. created_at equals id, and the list puts newest
     * first, so with ids 1 and 2 the row at position 0 is id 2 and the row at position 1 is id 1.
     */
    private void store(long id, String type, Long objId, String link) {
        Notification notification = new Notification();
        notification.id = id;
        notification.title = "title " + id;
        notification.content = "content " + id;
        notification.type = type;
        notification.obj_id = objId;
        notification.link = link;
        notification.created_at = id;
        dao.insertNotification(notification);
    }

    private ActivityNotification openList() {
        ActivityNotification list = Robolectric.buildActivity(ActivityNotification.class).setup().get();
        // Idling lets the first page load reach the adapter before the caller counts items or
        // looks up view holders.
        idle();
        return list;
    }

    private void push(Intent intent) {
        // startCommand delivers the intent once with start id 1, as the system does for a received
        // message. The service is built fresh for every push.
        Robolectric.buildService(FcmMessagingService.class, intent).create().startCommand(0, 1);
    }

    /** Opens row i of the list in the detail dialog. */
    private ActivityDialogNotification openRow(ActivityNotification list, int i) {
        // The ripple layout hands its click listener on to its child.
        ((ViewGroup) list.recyclerView.findViewHolderForAdapterPosition(i).itemView).getChildAt(0).performClick();
        // getNextStartedActivity consumes the queued intent, so each openRow must follow a click
        // that started exactly one activity.
        Intent intent = shadowOf(list).getNextStartedActivity();
        ActivityDialogNotification dialog = Robolectric.buildActivity(ActivityDialogNotification.class, intent).setup().get();
        idle();
        return dialog;
    }

    @Test
    public void aPushIsStoredNotifiedWithItsPictureAndListed() throws Exception {
        // The extras carry a message's data keys as strings. The obj_id of "1" is later read back
        // from the stored row as the Long 1.
        Intent message = new Intent(context, FcmMessagingService.class)
                .putExtra("title", "New shader").putExtra("content", "Look at it")
                .putExtra("type", "NEWS").putExtra("image", "news_1.png").putExtra("obj_id", "1");
        push(message);
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Polls up to 100 times with 50 ms sleeps, about five seconds, idling between sleeps,
        // until the manager holds a notification. If the service is slower, get(0) below fails.
        for (int i = 0; i < 100 && shadowOf(manager).getAllNotifications().isEmpty(); i++) {
            Thread.sleep(50);
            idle();
        }

        android.app.Notification shown = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("New shader", shown.extras.getString(NotificationCompat.EXTRA_TITLE));
        assertNotNull(shown.extras.get(NotificationCompat.EXTRA_PICTURE));
        // The same push is also stored as a single unread row, which the list then shows under its
        // title.
        Notification stored = dao.getNotifications(0).get(0);
        assertEquals(Long.valueOf(1), stored.obj_id);
        assertEquals(Integer.valueOf(1), dao.countUnreadNotifications());

        ActivityNotification list = openList();
        assertEquals(1, list.adapter.getItemCount());
        TextView title = list.recyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.title);
        assertEquals("New shader", title.getText().toString());
    }

    @Test
    public void aNewTokenReachesTheServerOnTheNextRegistrationAndPushOffDropsMessages() throws Exception {
        SharedPreferences prefs = context.getSharedPreferences("MAIN_PREF", Context.MODE_PRIVATE);
        // Starting from a registered, subscribed state makes the token change visible as both
        // flags flipping.
        prefs.edit().putBoolean("NEED_REGISTER", false).putBoolean("SUBSCRIBE_NOTIF", true).commit();
        // The library delivers onNewToken as this action with the token in the token extra. The
        // app keeps the token, marks registration as needed and clears SUBSCRIBE_NOTIF.
        push(new Intent(FirebaseMessagingService.ACTION_NEW_TOKEN).setClass(context, FcmMessagingService.class)
                .putExtra("token", "token-2"));
        assertEquals("token-2", prefs.getString("FCM_PREF_KEY", null));
        assertTrue(prefs.getBoolean("NEED_REGISTER", false));
        assertFalse(prefs.getBoolean("SUBSCRIBE_NOTIF", true));

        // a device has an id; Robolectric's has none
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4");
        ((MyApplication) context).registerDeviceForPush();
        // Registration runs off the main thread. NEED_REGISTER turning false within about five
        // seconds shows it finished, and the server is then asked which token it holds for this
        // device's serial.
        for (int i = 0; i < 100 && prefs.getBoolean("NEED_REGISTER", true); i++) {
            Thread.sleep(50);
            idle();
        }
        assertEquals("token-2", prefs.getString("FCM_PREF_KEY", null));
        assertEquals("token-2", BackendServer.regid(AppUtils.getDeviceSerial(context)));

        // With the push setting off, a later message leaves no row in the database.
        prefs.edit().putBoolean("SETTINGS_PUSH_NOTIF", false).commit();
        push(new Intent(context, FcmMessagingService.class).putExtra("title", "t").putExtra("type", "NORMAL"));
        idle();
        assertEquals(Integer.valueOf(0), dao.countNotifications());
    }

    @Test
    public void openingMarksReadAndActsByType() {
        // Row 1 links out and row 2 points at topic 3. Both start unread, so the unread count
        // falls from 2 to 1 to 0 as each is opened.
        store(1, "LINK", null, "https://example.org/page");
        store(2, "TOPIC", 3L, null);
        ActivityNotification list = openList();
        // Position 1 is the older row, id 1. Opening it shows its title and marks it read.
        ActivityDialogNotification dialog = openRow(list, 1);
        assertEquals(Integer.valueOf(1), dao.countUnreadNotifications());
        assertEquals("title 1", dialog.getTitle().toString());
        // A LINK row opens in ActivityWebView, and the dialog finishes behind it.
        dialog.findViewById(R.id.bt_open).performClick();
        Intent browser = shadowOf(dialog).getNextStartedActivity();
        assertEquals(ActivityWebView.class.getName(), browser.getComponent().getClassName());
        assertTrue(dialog.isFinishing());

        // The same list is reused: position 0 is id 2, the TOPIC row, and opening it clears the
        // last unread mark.
        dialog = openRow(list, 0);
        assertEquals(Integer.valueOf(0), dao.countUnreadNotifications());
        dialog.findViewById(R.id.bt_open).performClick();
        Intent search = shadowOf(dialog).getNextStartedActivity();
        assertEquals(ActivitySearch.class.getName(), search.getComponent().getClassName());
        // The search filter's topic id is the row's obj_id, 3.
        assertEquals(3, ((SearchFilter) search.getSerializableExtra(ActivitySearch.EXTRA_FILTER)).topic.id);

        // Row 3 is the newest, so after reloadNotifications and an idle it sits at position 0. A
        // NEWS row opens the details screen with a News whose id is the obj_id, 2.
        store(3, "NEWS", 2L, null);
        list.reloadNotifications();
        idle();
        dialog = openRow(list, 0);
        dialog.findViewById(R.id.bt_open).performClick();
        Intent details = shadowOf(dialog).getNextStartedActivity();
        assertEquals(ActivityContentDetails.class.getName(), details.getComponent().getClassName());
        assertEquals(2, ((News) details.getSerializableExtra("key.EXTRA_OBJECT")).id);
    }

    @Test
    public void deleteOneFromTheDialogThenDeleteAll() {
        store(1, "NORMAL", null, null);
        store(2, "NORMAL", null, null);
        ActivityNotification list = openList();
        ActivityDialogNotification dialog = openRow(list, 0);
        // Deleting from the dialog on position 0 removes id 2. The list and the table drop it
        // without a looper turn, so only title 1 remains.
        dialog.findViewById(R.id.bt_delete).performClick();
        assertTrue(dialog.isFinishing());
        assertEquals(1, list.adapter.getItemCount());
        assertEquals("title 1", list.adapter.items.get(0).title);
        assertEquals(Integer.valueOf(1), dao.countNotifications());

        // Delete-all goes through a confirmation AlertDialog. Only its positive button empties the
        // table, after which the list shows the lyt_failed view.
        shadowOf(list).clickMenuItem(R.id.action_delete);
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(0, list.adapter.getItemCount());
        assertEquals(Integer.valueOf(0), dao.countNotifications());
        assertTrue(list.findViewById(R.id.lyt_failed).isShown());
    }

    @Test
    public void scrollingToTheEndLoadsPagesOfThirty() {
        // 65 rows give pages of 30, 30 and 5: 30 when opened, 60 after the first scroll, 65 after
        // the second. A third scroll finds nothing more and the count stays at 65.
        for (long id = 1; id <= 65; id++) store(id, "NORMAL", null, null);
        ActivityNotification list = openList();
        assertEquals(30, list.adapter.getItemCount());
        for (int expected : new int[] {60, 65, 65}) {
            list.recyclerView.scrollToPosition(list.adapter.getItemCount() - 1);
            idle();
            // Idling, moving the clock 500 ms and idling again runs both the immediate and the
            // delayed posts the scroll leads to before the count is read.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            idle();
            assertEquals(expected, list.adapter.getItemCount());
        }
        // With newest first, the oldest row, id 1, ends at the last index, 64.
        assertEquals("title 1", list.adapter.items.get(64).title);
    }
}
