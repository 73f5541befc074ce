/*
 * Two-step rating prompt shown as a bottom sheet. The first tap on either button swaps the
 * question and relabels both buttons, setting readyForReview after Yes or feedbackMode after No.
 * The second tap acts on that choice: Yes starts the in-app review through ReviewFlowListener or
 * opens an email chooser for feedback, and No just closes the sheet. Every button path that closes
 * the sheet records dont_show_again through PromptPrefs, and both Yes paths also record rate_show.
 * stepCount decides which stage a click belongs to.
 */
package app.ads;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextSwitcher;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;
import androidx.fragment.app.FragmentActivity;

import com.rallevik.hdshadersformcpe.R;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.safedk.android.utils.Logger;

import java.util.Objects;

public class RatePopupDialog extends BottomSheetDialogFragment {
    /**
     * Set only by a first tap on No; it selects the feedback email path for the following Yes.
     */
    public boolean feedbackMode;
    /**
     * Number of taps handled so far on either button; 0 means the opening question is still
     * showing.
     */
    public int stepCount = 0;
    /**
     * Set only by a first tap on Yes; it selects the review path for the following Yes and is
     * checked before feedbackMode.
     */
    public boolean readyForReview = false;

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View root = layoutInflater.inflate(R.layout.popup_rate, viewGroup, false);
        final AppCompatButton buttonYes = root.findViewById(R.id.button_yes);
        final AppCompatButton buttonNo = root.findViewById(R.id.button_no);
        final TextSwitcher textSwitcher = root.findViewById(R.id.txt_question);
        textSwitcher.setInAnimation(getActivity(), android.R.anim.slide_in_left);
        textSwitcher.setOutAnimation(getActivity(), android.R.anim.slide_out_right);
        // setCurrentText shows the opening question without animating; later setText calls use the
        // slide animations set above.
        textSwitcher.setCurrentText(getString(R.string.rate_question_0));
        buttonYes.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public final void onClick(View view) {
                RatePopupDialog ratePopupDialog = RatePopupDialog.this;
                if (ratePopupDialog.stepCount == 0) {
                    textSwitcher.setText(ratePopupDialog.getString(R.string.rate_question_2));
                    buttonYes.setText(ratePopupDialog.getString(R.string.rate_ok_sure));
                    buttonNo.setText(ratePopupDialog.getString(R.string.rate_no_thanks));
                    ratePopupDialog.readyForReview = true;
                } else if (ratePopupDialog.readyForReview && ratePopupDialog.getActivity() != null) {
                    // Reached only when the first tap was Yes and an activity is attached; with no
                    // activity, neither Yes path runs and the tap just advances stepCount while
                    // the sheet stays open.
                    PromptPrefs.markRateShown(ratePopupDialog.getActivity());
                    FragmentActivity activity = ratePopupDialog.getActivity();
                    // The review manager and the listener's toasts use the application context;
                    // the activity is kept to launch the review flow.
                    final Context applicationContext = activity.getApplicationContext();
                    ReviewManager reviewManager = ReviewManagerFactory.create(applicationContext);
                    // The request is asynchronous: the sheet is dismissed right away, and
                    // ReviewFlowListener handles the outcome, including the store-page fallback.
                    reviewManager.requestReviewFlow().addOnCompleteListener(new ReviewFlowListener(reviewManager, activity, applicationContext));
                    PromptPrefs.markDontShowAgain(ratePopupDialog.getActivity());
                    ratePopupDialog.dismiss();
                } else if (ratePopupDialog.feedbackMode && ratePopupDialog.getActivity() != null) {
                    PromptPrefs.markRateShown(ratePopupDialog.getActivity());
                    Context feedbackContext = ratePopupDialog.getActivity();
                    Intent intent = new Intent("android.intent.action.SENDTO");
                    intent.setData(Uri.parse("mailto:"));
                    intent.putExtra("android.intent.extra.EMAIL", new String[]{feedbackContext.getString(R.string.support_email)});
                    intent.putExtra("android.intent.extra.SUBJECT", "Feedback - Shader HD Mod for Minecraft PE");
                    intent.putExtra("android.intent.extra.TEXT", "App version: 2.34.0-shader-mod,\nMCPE version: \nFeedback: ");
                    try {
                        // If no app can handle the chooser intent, a toast reports the error and
                        // the sheet still closes below.
                        startContextActivitySafely(feedbackContext, Intent.createChooser(intent, feedbackContext.getString(R.string.interface_contact_mail)));
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(feedbackContext, feedbackContext.getString(R.string.interface_contact_error), Toast.LENGTH_SHORT).show();
                    }
                    PromptPrefs.markDontShowAgain(ratePopupDialog.getActivity());
                    ratePopupDialog.dismiss();
                }
                // Incremented after every tap, including taps that close the sheet.
                ratePopupDialog.stepCount++;
            }

            // Logs a SafeDK debug line, then starts the intent from the given context unless the
            // intent is null.
            public static void startContextActivitySafely(Context context, Intent intent) {
                Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
                if (intent == null) {
                    return;
                }
                context.startActivity(intent);
            }
        });
        buttonNo.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public final void onClick(View view) {
                RatePopupDialog ratePopupDialog = RatePopupDialog.this;
                if (ratePopupDialog.stepCount == 0) {
                    textSwitcher.setText(ratePopupDialog.getString(R.string.rate_question_1));
                    buttonYes.setText(ratePopupDialog.getString(R.string.rate_ok_sure));
                    buttonNo.setText(ratePopupDialog.getString(R.string.rate_no_thanks));
                    ratePopupDialog.feedbackMode = true;
                } else {
                    FragmentActivity activity = ratePopupDialog.getActivity();
                    // Throws if the sheet has been detached, unlike the Yes paths, which skip
                    // silently.
                    Objects.requireNonNull(activity);
                    PromptPrefs.markDontShowAgain(activity);
                    ratePopupDialog.dismiss();
                }
                ratePopupDialog.stepCount++;
            }
        });
        return root;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        // Only forwards to the base class, so closing the sheet by swipe or back writes no
        // preference.
        super.onDismiss(dialogInterface);
    }
}
