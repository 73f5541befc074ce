/*
 * Builds an account-deletion request email from a dialog, and requires the agreement checkbox
 * first. If it is checked, the click closes the dialog and fills an ACTION_SEND intent with a
 * fixed recipient, a subject made from the app name and delete title, and a body. The body holds
 * the email, user id, name, reason and oneSignalUuid, and the intent opens in a chooser. If the
 * box is unchecked, the click only shows a toast.
 */
package app.listeners;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.rallevik.hdshadersformcpe.ActivitySettings;
import com.rallevik.hdshadersformcpe.R;
import com.safedk.android.utils.Logger;

public final class ReportEmailClickListener implements View.OnClickListener {
    public final CheckBox checkBox;
    public final AlertDialog dialog;
    public final EditText emailField;
    public final ActivitySettings settings;
    /**
     * The dialog's content view, searched for the reason field at click time. The onClick
     * parameter of the same name shadows it, so it is reached through this.view.
     */
    public final View view;
    public final EditText nameField;
    public final String oneSignalUuid;
    public final String userId;

    public ReportEmailClickListener(ActivitySettings activitySettings, CheckBox checkBox, View view, AlertDialog alertDialog, EditText emailField, String userId, EditText nameField, String oneSignalUuid) {
        this.settings = activitySettings;
        this.checkBox = checkBox;
        this.view = view;
        this.dialog = alertDialog;
        this.emailField = emailField;
        this.userId = userId;
        this.nameField = nameField;
        this.oneSignalUuid = oneSignalUuid;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        if (this.checkBox.isChecked()) {
            // The reason field is looked up in the stored dialog view, not in the clicked view.
            EditText reasonField = this.view.findViewById(R.id.et_reason);
            this.dialog.dismiss();
            Intent intent = new Intent("android.intent.action.SEND");
            intent.setType("plain/text");
            intent.putExtra("android.intent.extra.EMAIL", new String[]{"delete@company.example"});
            StringBuilder subject = new StringBuilder();
            subject.append(this.settings.getString(R.string.app_name));
            subject.append(" - ");
            intent.putExtra("android.intent.extra.SUBJECT", subject.append(this.settings.getString(R.string.text_delete_title)).toString());
            StringBuilder body = new StringBuilder();
            body.append(this.settings.getString(R.string.text_confirm_delete_request)).append("\n\n");
            body.append(this.settings.getString(R.string.text_not_change)).append("\n\n");
            // Email and name are read from their fields at click time, while userId and
            // oneSignalUuid are the values fixed at construction.
            body.append("Email: ").append(this.emailField.getText().toString());
            body.append("\nUser id: ").append(this.userId);
            body.append("\nUser name: ").append(this.nameField.getText().toString());
            body.append("\nReason : ").append(reasonField.getText().toString());
            body.append("\nOnesignal UUID: ").append(this.oneSignalUuid);
            intent.putExtra("android.intent.extra.TEXT", body.toString());
            ActivitySettings activitySettings = this.settings;
            logAndStartActivity(activitySettings, Intent.createChooser(intent, activitySettings.getString(R.string.text_choose_gmail)));
            return;
        }
        Toast.makeText(this.settings, R.string.checkbox_agree_delete_text, Toast.LENGTH_SHORT).show();
    }

    /**
     * Logs a fixed call message through Logger, then starts the activity; a null intent is logged
     * but not started.
     */
    public static void logAndStartActivity(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }
}
