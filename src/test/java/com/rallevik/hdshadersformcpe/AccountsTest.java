/*
 * Drives the account screens against the local backend server: registering, logging in, editing a
 * profile, and the comments screen with its paging, reporting and adding. Before each test the
 * server starts, the Robolectric device gets an Android ID, and a bare AppCompatActivity opens as
 * the host that launches the screens. Screens are chained by building each activity from the
 * intent that the previous one started. Outcomes are read from the dialogs, snackbars and toasts
 * the screens show, and from the user stored on MyApplication. The tests wait on the main looper
 * because the server answers on its own threads.
 */
package com.rallevik.hdshadersformcpe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.rallevik.hdshadersformcpe.connection.API;
import com.rallevik.hdshadersformcpe.connection.RestAdapter;
import com.rallevik.hdshadersformcpe.data.MyApplication;
import com.rallevik.hdshadersformcpe.model.Comment;
import com.rallevik.hdshadersformcpe.model.CommentBody;
import com.rallevik.hdshadersformcpe.model.News;
import com.rallevik.hdshadersformcpe.model.User;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import server.BackendServer;

/** Login, register, edit profile and reviews, through the screens, against the backend replacement. */
@RunWith(RobolectricTestRunner.class)
public class AccountsTest {

    /**
     * The application singleton, whose user field holds the logged-in account or null.
     */
    private MyApplication app;
    private Activity host;

    @Before
    public void setUp() {
        BackendServer.start();
        app = MyApplication.getInstance();
        // a device has one; Robolectric's has none
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4");
        // The host is never checked itself and only serves as the screen that launches the
        // register screen.
        host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    }

    /** Runs the main looper (and its clock) until done holds: the screens wait 1 s, then the server answers. */
    private static void waitFor(BooleanSupplier done) {
        // Runs at most 300 rounds of 100 ms looper time, thirty seconds in all, then fails through
        // the assert below rather than a timeout error.
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        assertTrue(done.getAsBoolean());
    }

    private static void waitForDialog(Activity activity, int message) {
        String text = activity.getString(message);
        waitFor(() -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            // Only a dialog that is still showing counts, and its message must equal the resource
            // text exactly.
            TextView view = dialog == null || !dialog.isShowing() ? null : dialog.findViewById(android.R.id.message);
            return view != null && text.equals(view.getText().toString());
        });
    }

    private static void pressOk() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The idle lets the button's handlers run, such as the one that finishes the screen.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void waitForSnackbar(Activity activity, int message) {
        String text = activity.getString(message);
        waitFor(() -> {
            // The snackbar's text view is looked up in the activity's own view tree, so it is
            // found only while the snackbar is shown.
            TextView view = activity.findViewById(com.google.android.material.R.id.snackbar_text);
            return view != null && text.equals(view.getText().toString());
        });
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Starts the activity that the given one asked for, as the system would. */
    private static <T extends Activity> T next(Activity from, Class<T> type) {
        // A null intent makes this throw, and checking the class before building keeps a wrong
        // screen from being set up.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** As LoginTask sends it. */
    private static String encode(String password) {
        // Each round Base64-encodes the previous round's output with no line breaks, three rounds
        // in all, and getBytes uses the default charset.
        for (int i = 0; i < 3; i++) password = new String(Base64.encode(password.getBytes(), Base64.NO_WRAP));
        return password;
    }

    private static User register(API api, String name, String email) throws Exception {
        Map<String, RequestBody> fields = new HashMap<>();
        fields.put("", RequestBody.create(MultipartBody.FORM, "-1"));
        fields.put("name", RequestBody.create(MultipartBody.FORM, name));
        fields.put("email", RequestBody.create(MultipartBody.FORM, email));
        fields.put("password", RequestBody.create(MultipartBody.FORM, encode("pass1")));
        // The first argument is passed as null, and body() is read without a check, so a rejected
        // call throws here.
        return api.register(null, fields).execute().body().user;
    }

    @Test
    public void registerKeepsTheUserLoggedInAcrossARestart() {
        // the drawer's profile entry while logged out
        ActivityRegister.launch((AppCompatActivity) host, null);
        ActivityRegister register = next(host, ActivityRegister.class);
        // While logged out, the terms row is visible.
        assertEquals(View.VISIBLE, register.findViewById(R.id.lyt_term).getVisibility());

        type(register, R.id.et_name, "Kim");
        type(register, R.id.et_email, "kim@mail");
        type(register, R.id.et_password, "pass1");
        register.findViewById(R.id.btn_register).performClick();
        // All three fields are filled, yet the unticked terms box is the first complaint.
        waitForSnackbar(register, R.string.profile_terms_checkbox);
        register.termCheckBox.setChecked(true);
        register.findViewById(R.id.btn_register).performClick();
        // With the terms ticked, this address is rejected as invalid.
        waitForSnackbar(register, R.string.profile_email_invalid);
        type(register, R.id.et_password, "pass 1");
        type(register, R.id.et_email, "alex@mail.example");
        register.findViewById(R.id.btn_register).performClick();
        // Once the address is accepted, a password containing a space is rejected.
        waitForSnackbar(register, R.string.profile_password_invalid);

        // an e-mail address that another account holds
        type(register, R.id.et_password, "pass1");
        register.findViewById(R.id.btn_register).performClick();
        waitForDialog(register, R.string.email_in_use);
        // A refused registration stores no user.
        assertNull(app.user);

        type(register, R.id.et_email, "kim@mail.example");
        register.findViewById(R.id.btn_register).performClick();
        waitForDialog(register, R.string.register_success);
        pressOk();
        // OK on the success dialog finishes the screen, and the new user is already stored.
        assertTrue(register.isFinishing());
        assertEquals("kim@mail.example", app.user.email);

        app.user = null;
        // Clearing the field and rerunning onCreate shows that the user is restored from storage,
        // not only kept in memory.
        app.onCreate();
        assertEquals("Kim", MyApplication.getInstance().user.name);
    }

    @Test
    public void loginFailsThenSucceeds() {
        ActivityRegister.launch((AppCompatActivity) host, null);
        ActivityRegister register = next(host, ActivityRegister.class);
        // The login link finishes the register screen before the login screen starts.
        register.findViewById(R.id.login).performClick();
        assertTrue(register.isFinishing());
        ActivityLogin login = next(register, ActivityLogin.class);

        type(login, R.id.et_email, "alex@mail.example");
        login.findViewById(R.id.btn_login).performClick();
        // With the password blank, the screen warns with a snackbar rather than a dialog.
        waitForSnackbar(login, R.string.login_password_warning);

        type(login, R.id.et_password, "wrong1");
        login.findViewById(R.id.btn_login).performClick();
        waitForDialog(login, R.string.invalid_email_password);
        // A wrong password leaves no user stored.
        assertNull(app.user);

        type(login, R.id.et_email, "blocked@mail.example");
        type(login, R.id.et_password, "secret3");
        login.findViewById(R.id.btn_login).performClick();
        // This account exists but is refused as disabled.
        waitForDialog(login, R.string.account_disabled);

        // a code the screen doesn't know gives the generic failure
        ActivityLogin.showLoginError(login, "SERVER_ERROR");
        waitForDialog(login, R.string.failed_text);

        type(login, R.id.et_email, "alex@mail.example");
        type(login, R.id.et_password, "secret1");
        login.findViewById(R.id.btn_login).performClick();
        waitForDialog(login, R.string.login_success_info);
        pressOk();
        assertTrue(login.isFinishing());
        assertEquals("Alex", app.user.name);
    }

    @Test
    public void editProfileSavesNameAndAvatarAndKeepsThePassword() throws Exception {
        API api = RestAdapter.createAPI();
        // Logs in through the API directly, skipping the login screen, and stores the user so the
        // register screen opens in edit mode.
        app.saveUser(api.login("alex@mail.example", encode("secret1"), "device").execute().body().user);
        String oldImage = app.user.image;

        // the drawer's profile entry while logged in
        ActivityRegister.launch((AppCompatActivity) host, app.user);
        ActivityRegister register = next(host, ActivityRegister.class);
        // While logged in, the terms row is INVISIBLE rather than GONE, so it keeps its space in
        // the layout.
        assertEquals(View.INVISIBLE, register.findViewById(R.id.lyt_term).getVisibility());
        assertEquals("alex@mail.example", register.emailInput.getText().toString());

        register.findViewById(R.id.lyt_avatar).performClick();
        // Tapping the avatar asks for content with a result, and the test answers it with a file
        // it writes itself.
        Intent picker = shadowOf(register).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        File picture = new File(register.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(register).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        // The picked 200 × 100 picture comes back 50 pixels high.
        assertEquals(50, register.selectedAvatar.getHeight());

        type(register, R.id.et_name, "Alex B");
        register.findViewById(R.id.btn_register).performClick();
        waitForDialog(register, R.string.register_success);
        pressOk();
        assertEquals("Alex B", app.user.name);
        // Saving uploads a new image, so the stored image value changes.
        assertNotEquals(oldImage, app.user.image);
        // the blank password field kept the old password
        assertEquals("SUCCESS", api.login("alex@mail.example", encode("secret1"), "device").execute().body().code);
    }

    @Test
    public void reviewsLoadMoreAddOneAndRefuseASecond() throws Exception {
        API api = RestAdapter.createAPI();
        for (int i = 0; i < 20; i++) {
            // Twenty extra accounts each add one comment on item 1.
            User user = register(api, "User " + i, "user" + i + "@mail.example");
            api.addComment(new CommentBody(1, user.id, "Review " + i)).execute();
        }
        // This account is registered but not logged in, for the adding step later on.
        User writer = register(api, "Writer", "writer@mail.example");

        // the details screen's reviews link
        Intent intent = new Intent(host, ActivityReview.class);
        intent.putExtra("key.EXTRA_OBJECT", api.getNewsDetails(1, 0).execute().body().news);
        ActivityController<ActivityReview> controller = Robolectric.buildActivity(ActivityReview.class, intent).setup();
        ActivityReview review = controller.get();
        // The observer keeps the end of the last inserted range, so the check can see where the
        // load-more row landed.
        int[] insertedEnd = new int[1];
        review.commentAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int start, int count) {
                insertedEnd[0] = start + count;
            }
        });
        // 23 reviews: a page of 20 and the load-more row, reported where it stands
        waitFor(() -> review.commentAdapter.getItemCount() == 21);
        // The insert range ends at 21, so it covers the load-more row at index 20.
        assertEquals(21, insertedEnd[0]);
        // The count shows all 23 comments: 3 from the seed plus the 20 added.
        assertEquals("23", review.totalMessages.getText().toString());
        // The load-more row is stored as a null item.
        assertNull(review.commentAdapter.items.get(20));

        review.recyclerView.scrollToPosition(20);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView.ViewHolder loadMore = review.recyclerView.findViewHolderForAdapterPosition(20);
        // The null row gives way to the last three comments, for 23 rows.
        loadMore.itemView.findViewById(R.id.tv_load_more).performClick();
        waitFor(() -> review.commentAdapter.getItemCount() == 23);

        // a row recycled from the hidden review shows the next review whole
        RecyclerView.ViewHolder row = review.commentAdapter.onCreateViewHolder(review.recyclerView, 1);
        for (int i = 0; i < 23; i++) {
            // Binding each comment not marked SHOW leaves the row in its hidden state.
            if (!"SHOW".equals(((Comment) review.commentAdapter.items.get(i)).status)) review.commentAdapter.onBindViewHolder(row, i);
        }
        assertEquals(View.VISIBLE, row.itemView.findViewById(R.id.banned).getVisibility());
        // Rebinding a SHOW comment must restore every view that the hidden state changed.
        review.commentAdapter.onBindViewHolder(row, 0);
        assertEquals(View.GONE, row.itemView.findViewById(R.id.banned).getVisibility());
        for (int id : new int[] {R.id.image, R.id.rating, R.id.name}) {
            assertEquals(View.VISIBLE, row.itemView.findViewById(id).getVisibility());
        }

        // reporting a review opens a mail chooser
        review.recyclerView.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idle();
        review.recyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.image_view_report).performClick();
        // Picks the report action from the row's popup menu.
        ShadowPopupMenu.getLatestPopupMenu().getMenu().performIdentifierAction(R.id.action_report, 0);
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(review).getNextStartedActivity().getAction());

        // logged out: adding a review opens the register screen
        review.findViewById(R.id.btn_add_comment).performClick();
        next(review, ActivityRegister.class);

        // Storing the user and then cycling pause and resume lets the screen see the login.
        app.saveUser(writer);
        controller.pause().resume();
        type(review, R.id.et_comment, "Lovely colours");
        review.findViewById(R.id.btn_add_comment).performClick();
        waitFor(() -> review.commentAdapter.getItemCount() == 24);
        // The first comment adds a row, making 24, and a toast confirms it.
        assertEquals(review.getString(R.string.review_add_info), ShadowToast.getTextOfLatestToast());

        type(review, R.id.et_comment, "Again");
        review.findViewById(R.id.btn_add_comment).performClick();
        // A second comment by the same user is refused with a toast and adds no row.
        waitFor(() -> review.getString(R.string.review_exist_warning).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(24, review.commentAdapter.getItemCount());
    }
}
