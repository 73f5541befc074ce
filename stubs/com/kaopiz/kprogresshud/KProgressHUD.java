// Stand-in for the KProgressHUD library (not served here): a Dialog with a spinner, a label and a
// details label.
package com.kaopiz.kprogresshud;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class KProgressHUD {

    public enum Style {
        SPIN_INDETERMINATE
    }

    public final Dialog mProgressDialog;
    public final Context mContext;
    /** Spinner speed; the stand-in's ProgressBar keeps its own pace. */
    public int mAnimateSpeed = 1;
    public float mDimAmount = 0f;
    private final TextView label;
    private final TextView detailsLabel;

    public KProgressHUD(Context context) {
        mContext = context;
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        box.setPadding(pad, pad, pad, pad);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.parseColor("#B0000000"));
        background.setCornerRadius(pad / 2f);
        box.setBackground(background);
        box.addView(new ProgressBar(context));
        label = addText(box);
        detailsLabel = addText(box);
        mProgressDialog = new Dialog(context);
        mProgressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mProgressDialog.setContentView(box);
        mProgressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    private static TextView addText(LinearLayout box) {
        TextView text = new TextView(box.getContext());
        text.setTextColor(Color.WHITE);
        text.setGravity(Gravity.CENTER);
        text.setVisibility(View.GONE);
        box.addView(text);
        return text;
    }

    /**
     * The style is ignored and only the spinner is ever drawn, whereas the real setStyle swaps the
     * indicator view.
     */
    public KProgressHUD setStyle(Style style) {
        return this;
    }

    public KProgressHUD setLabel(String text) {
        setText(label, text);
        return this;
    }

    public KProgressHUD setDetailsLabel(String text) {
        setText(detailsLabel, text);
        return this;
    }

    private static void setText(TextView view, String text) {
        view.setText(text);
        view.setVisibility(text == null ? View.GONE : View.VISIBLE);
    }

    public KProgressHUD show() {
        mProgressDialog.getWindow().setDimAmount(mDimAmount);
        mProgressDialog.show();
        return this;
    }
}
