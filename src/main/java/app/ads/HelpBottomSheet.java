/*
 * Bottom sheet that shows the help layout in its custom theme and fills the first button row with
 * the preview-open label and a play icon.
 */
package app.ads;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.rallevik.hdshadersformcpe.R;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

public class HelpBottomSheet extends BottomSheetDialogFragment {
    /**
     * Holds the first button row once onCreateView has run; before that it is null.
     */
    public View helpView;

    @Override
    public final int getTheme() {
        return R.style.CustomBottomSheetDialogTheme;
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        int playIcon = R.drawable.ic_play;
        if (getArguments() != null) {
            getArguments().getInt("type", 0);
        }
        // Inflated with attachToRoot set to false, because the fragment attaches the returned view
        // itself.
        View root = layoutInflater.inflate(R.layout.dialog_help, viewGroup, false);
        this.helpView = root.findViewById(R.id.button_1);
        TextView textView = this.helpView.findViewById(R.id.textProgress_one);
        ImageView imageView = this.helpView.findViewById(R.id.imgProgress_one);
        textView.setText(R.string.preview_open);
        imageView.setImageResource(playIcon);
        // The inner container gets its top-rounded background here in code, after the button row
        // is filled.
        root.findViewById(R.id.main_container).setBackgroundResource(R.drawable.round_corners_top);
        return root;
    }
}
