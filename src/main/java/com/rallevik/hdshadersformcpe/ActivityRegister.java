/*
 * Runs one form screen for both creating an account and updating an existing profile. launch
 * passes a User under "key.EXTRA_OBJECT", and onCreate treats its presence as edit mode,
 * prefilling fields and relabelling the screen. Button and link clicks go to separate listener
 * classes that receive this activity. An avatar picked from a content URI comes back through
 * onActivityResult, where it is decoded, scaled into selectedAvatar and shown with Glide.
 * showResultDialog and setLoading let those listeners report server outcomes and toggle the busy
 * state.
 */
package com.rallevik.hdshadersformcpe;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import ui.AvatarClickListener;
import app.listeners.BaseActivity;
import ui.LoginClickListener;
import app.listeners.PasswordVisibilityToggleListener;
import app.listeners.RegisterSubmitClickListener;
import app.listeners.TermsLinkClickListener;
import app.ads.AppUtils;

import com.rallevik.hdshadersformcpe.connection.RestAdapter;
import com.rallevik.hdshadersformcpe.connection.response.ResponseCode;
import com.rallevik.hdshadersformcpe.data.MyApplication;
import com.rallevik.hdshadersformcpe.model.User;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.safedk.android.utils.Logger;

import java.io.FileDescriptor;
import java.io.IOException;

import retrofit2.Call;

import v4.NetworkUtils;

public class ActivityRegister extends BaseActivity {

    public View contentView;
    public ImageView avatarView;
    public Button registerButton;
    public ProgressBar progressBar;
    public EditText nameInput;
    public EditText emailInput;
    public EditText passwordInput;
    public CheckBox termCheckBox;
    public TextView termText;

    /**
     * Only activity results carrying this request code are handled in onActivityResult.
     */
    private static final int REQUEST_PICK_PHOTO = 500;
    /**
     * True when a User arrived in the intent; it selects update mode instead of account creation.
     */
    public boolean isEditing = false;
    /**
     * The decoded and scaled avatar from the last pick, or null when nothing was picked or
     * decoding failed.
     */
    public Bitmap selectedAvatar = null;
    public User user = null;
    /**
     * In edit mode this starts as the stored user's password.
     */
    public String password = null;
    public Call<ResponseCode> registerCall = null;

    /**
     * The user may be null, which opens the form in create mode. The extra key must match the one
     * read in onCreate.
     */
    public static void launch(AppCompatActivity activity, User currentUser) {
        final Intent intent = new Intent(activity, ActivityRegister.class);
        intent.putExtra("key.EXTRA_OBJECT", currentUser);
        startActivityWithLogging(activity, intent);
    }

    /**
     * Logs a fixed debug line through Logger, then starts the activity; a null intent is skipped
     * after logging.
     */
    public static void startActivityWithLogging(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_profile);
        // Reads back the extra written by launch; a missing extra yields null and create mode.
        user = (User) getIntent().getSerializableExtra("key.EXTRA_OBJECT");
        isEditing = (user != null);

        contentView = findViewById(android.R.id.content);
        avatarView = findViewById(R.id.avatar);
        registerButton = findViewById(R.id.btn_register);
        progressBar = findViewById(R.id.progress_bar);

        nameInput = findViewById(R.id.et_name);
        emailInput = findViewById(R.id.et_email);
        passwordInput = findViewById(R.id.et_password);
        termCheckBox = findViewById(R.id.term_checkbox);
        termText = findViewById(R.id.term_text);

        if (isEditing) {
            // INVISIBLE keeps the terms and login rows' space in the layout while hiding them
            // during an update.
            findViewById(R.id.lyt_term).setVisibility(View.INVISIBLE);
            findViewById(R.id.lyt_login).setVisibility(View.INVISIBLE);
            registerButton.setText(R.string.form_action_update);
            ((TextView) findViewById(R.id.page_title)).setText(R.string.form_title_update);
            ((TextView) findViewById(R.id.welcome)).setText(getResources().getString(R.string.hello) + user.name);
            ((TextView) findViewById(R.id.welcome_subheading)).setText(getResources().getString(R.string.update_info_));
            nameInput.setText(user.name);
            emailInput.setText(user.email);
            // The avatar URL is the API base URL plus "uploads/user/" plus the stored image name.
            AppUtils.loadImage(ActivityRegister.this, avatarView, RestAdapter.getBaseUrl() + "uploads/user/" + user.image);
            password = user.password;
        } else {
            findViewById(R.id.lyt_term).setVisibility(View.VISIBLE);
            findViewById(R.id.lyt_login).setVisibility(View.VISIBLE);
            registerButton.setText(getResources().getString(R.string.create_account));
            ((TextView) findViewById(R.id.page_title)).setText(R.string.form_title_create_account);
        }

        findViewById(R.id.login).setOnClickListener(new LoginClickListener(this));
        findViewById(R.id.lyt_avatar).setOnClickListener(new AvatarClickListener(this));
        findViewById(R.id.show_pass).setOnClickListener(new PasswordVisibilityToggleListener(this));
        registerButton.setOnClickListener(new RegisterSubmitClickListener(this));
        termText.setOnClickListener(new TermsLinkClickListener(this));

        AppUtils.setupStatusBar(this);

        MyApplication.getInstance().logScreenEvent(getClass());
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks and other request codes are ignored, leaving selectedAvatar unchanged.
        if (requestCode == REQUEST_PICK_PHOTO && resultCode == RESULT_OK) {
            Uri imgUri = data.getData();
            Bitmap bitmap = null;
            ParcelFileDescriptor parcelFileDescriptor = null;
            try {
                parcelFileDescriptor = ActivityRegister.this.getContentResolver().openFileDescriptor(imgUri, "r");
                FileDescriptor fileDescriptor = parcelFileDescriptor.getFileDescriptor();
                // decodeFileDescriptor returns null for data that is not an image; in that case no
                // scaling happens and selectedAvatar becomes null.
                bitmap = BitmapFactory.decodeFileDescriptor(fileDescriptor);
                if (bitmap != null) {
                    // Scales to a 100-wide box keeping the aspect ratio. viewRatio is 1, so the
                    // height branch runs: a 200x100 image has ratio 2.0 and becomes 100x50, and a
                    // 100x200 image has ratio 0.5 and becomes 100x200.
                    float avatarRatio = (float) bitmap.getWidth() / bitmap.getHeight();
                    float viewRatio = 100f / 100f;
                    int width = 100, height = 100;
                    if (viewRatio > 1) {
                        width = (int) (width * avatarRatio);
                    } else {
                        height = (int) (height / avatarRatio);
                    }
                    bitmap = Bitmap.createScaledBitmap(bitmap, width, height, true);
                }
                parcelFileDescriptor.close();
            } catch (IOException e) {
                e.printStackTrace();
                bitmap = null;
            }
            selectedAvatar = bitmap;
            if (bitmap != null) {
                // show the picked avatar with a 300 ms transition, disk caching only when enabled in settings
                try {
                    RequestManager requestManager = Glide.with(getApplicationContext());
                    RequestBuilder<Drawable> requestBuilder = requestManager.asDrawable().load(bitmap);
                    DiskCacheStrategy noCache = DiskCacheStrategy.NONE;
                    RequestBuilder<Drawable> optionsBuilder = requestBuilder.apply(new RequestOptions().diskCacheStrategy(noCache));
                    DrawableTransitionOptions transitionOptions = DrawableTransitionOptions.withCrossFade(300);
                    RequestBuilder<Drawable> transitionBuilder = optionsBuilder.transition(transitionOptions);
                    SharedPreferences sharedPreferences = getSharedPreferences("MAIN_PREF", MODE_PRIVATE);
                    PreferenceManager.getDefaultSharedPreferences(this);
                    // The DiskCacheStrategy set here replaces the NONE applied just above whenever
                    // the setting is true or absent.
                    transitionBuilder.diskCacheStrategy(sharedPreferences.getBoolean("SETTINGS_IMG_CACHE", true) ? DiskCacheStrategy.ALL : noCache).into(avatarView);
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * Picks the dialog text from the server code: no network wins over any code; an empty or null
     * code and "FAILED" give the generic failure; "EXIST" and "NOT_FOUND" have their own texts.
     * Any other code, such as a success, returns without a dialog.
     */
    public static void showResultDialog(ActivityRegister register, String code) {
        int msg;
        if (NetworkUtils.isNetworkAvailable(register)) {
            // TextUtils.isEmpty is checked first, so a null code never reaches equalsIgnoreCase.
            final boolean isFailed = TextUtils.isEmpty(code) || code.equalsIgnoreCase("FAILED");
            if (isFailed) {
                msg = R.string.failed_text;
            } else if (code.equalsIgnoreCase("EXIST")) {
                msg = R.string.email_in_use;
            } else if (code.equalsIgnoreCase("NOT_FOUND")) {
                msg = R.string.account_not_found;
            } else return;
        } else {
            msg = R.string.no_internet_text;
        }

        String message = register.getString(msg);
        AlertDialog.Builder dialog = new AlertDialog.Builder(register);
        dialog.setMessage(message);
        dialog.setPositiveButton(R.string.OK, null);
        dialog.setCancelable(true);
        dialog.show();
    }

    /**
     * Swaps the submit button and the spinner, so the button cannot be pressed while a request is
     * running.
     */
    public final void setLoading(boolean enable) {
        registerButton.setVisibility(enable ? View.INVISIBLE : View.VISIBLE);
        progressBar.setVisibility(enable ? View.VISIBLE : View.INVISIBLE);
    }
}
