/*
 * Checks the settings screen, opened through FromDrawer with the settings item, after a user has
 * been saved through MyApplication: theme choice and restart, logout and its effect on the drawer
 * header, the account deletion mail and image cache clearing. click taps a row, idles the main
 * looper and returns the newest dialog, which every test then works through. forgetLiveScreens
 * runs after each test.
 */
package com.rallevik.hdshadersformcpe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.rallevik.hdshadersformcpe.data.MyApplication;
import com.rallevik.hdshadersformcpe.model.User;

import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ActivitySettingsTest {

    private FromDrawer app;
    private ActivitySettings settings;

    @Before
    public void setUp() {
        // The user is saved before the screen opens, so settings shows the logout and delete rows
        // and the drawer header shows the name.
        User user = new User();
        user.id = 7;
        user.name = "Ana";
        user.email = "ana@mail.example";
        MyApplication.getInstance().saveUser(user);
        app = new FromDrawer();
        settings = app.open(R.id.settings, ActivitySettings.class);
    }

    @After
    public void tearDown() {
        FromDrawer.forgetLiveScreens();
    }

    private AlertDialog click(int row) {
        settings.findViewById(row).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The newest dialog is the one the row just opened. Each row used here opens an
        // AlertDialog.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void theChosenThemeRestartsTheAppInItAndStays() {
        FromDrawer.forgetLiveScreens();
        AlertDialog dialog = click(R.id.lyt_theme);
        // Position 1 in the theme list is Dark, as the text below confirms.
        dialog.getListView().performItemClick(null, 1, 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Dark", ((TextView) settings.findViewById(R.id.theme_text)).getText().toString());
        assertFalse(dialog.isShowing());

        Intent restart = shadowOf(settings).getNextStartedActivity();
        assertEquals(ActivitySplash.class.getName(), restart.getComponent().getClassName());
        // The restart goes to the splash screen with CLEAR_TOP, and the splash screen comes up in
        // night mode.
        assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        ActivitySplash splash = Robolectric.buildActivity(ActivitySplash.class, restart).setup().get();
        assertEquals(Configuration.UI_MODE_NIGHT_YES,
                splash.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK);

        // A fresh settings screen still shows Dark, so the choice is stored and not only applied.
        ActivitySettings reopened = Robolectric.buildActivity(ActivitySettings.class).setup().get();
        assertEquals("Dark", ((TextView) reopened.findViewById(R.id.theme_text)).getText().toString());
    }

    @Test
    public void logoutClearsTheUserAndTheDrawersProfile() {
        assertEquals("Ana", ((TextView) app.main.findViewById(R.id.name)).getText().toString());
        // The positive button confirms the logout. The in-memory user and the stored user entry
        // are both cleared afterwards.
        click(R.id.lyt_logout).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(MyApplication.getInstance().user);
        assertNull(MyApplication.getInstance().preferences.sharedPreferences.getString("USER_PREF_KEY", null));
        assertEquals(View.GONE, settings.findViewById(R.id.lyt_logout).getVisibility());
        assertEquals(View.GONE, settings.findViewById(R.id.lyt_delete_account).getVisibility());

        settings.finish();
        // Pausing and resuming the main screen makes it read the user again, so its header falls
        // back to the signed-out state.
        app.controller.pause().resume();
        assertEquals("Create account", ((TextView) app.main.findViewById(R.id.name)).getText().toString());
        assertEquals(View.GONE, app.main.findViewById(R.id.email).getVisibility());
        ImageView avatar = app.main.findViewById(R.id.avatar);
        assertEquals(R.drawable.avatar_placeholder, shadowOf(avatar.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void theDeletionMailNeedsTheAgreeBox() {
        AlertDialog dialog = click(R.id.lyt_delete_account);
        assertEquals("ana@mail.example", ((EditText) dialog.findViewById(R.id.et_email)).getText().toString());
        ((EditText) dialog.findViewById(R.id.et_reason)).setText("no longer used");
        // Without the agree box, sending only shows a toast. No mail is started and the dialog
        // stays open.
        dialog.findViewById(R.id.btn_send).performClick();
        assertEquals(settings.getString(R.string.checkbox_agree_delete_text), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(settings).getNextStartedActivity());
        assertTrue(dialog.isShowing());

        dialog.findViewById(R.id.cb_agree).performClick();
        dialog.findViewById(R.id.btn_send).performClick();
        // The started intent wraps the mail as EXTRA_INTENT, and its body lists the user id, name
        // and typed reason.
        Intent mail = shadowOf(settings).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals("delete@company.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        String body = mail.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(body, body.contains("User id: 7\nUser name: Ana\nReason : no longer used"));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void clearingTheImageCacheSaysSo() {
        click(R.id.lyt_clear_cache).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ArrayList<View> found = new ArrayList<>();
        // The confirmation appears in exactly one view of the window.
        settings.getWindow().getDecorView().findViewsWithText(found,
                settings.getString(R.string.message_after_clear_image_cache), View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, found.size());
    }
}
