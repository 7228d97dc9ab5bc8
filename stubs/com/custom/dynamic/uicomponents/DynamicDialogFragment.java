// Stand-in for the vendor dialog library's DynamicDialogFragment: a dialog built in code (no
// resources) with a close image, title image, title, message lines and negative/positive buttons;
// it reports how it was closed to its DismissAction. Views carry framework ids: closeButton, icon,
// title, message, button1 (positive) and button2 (negative).
package com.custom.dynamic.uicomponents;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.custom.dynamic.uicomponents.option.DismissOption;
import com.custom.dynamic.uicomponents.option.PositiveButtonStyleOption;

public class DynamicDialogFragment extends DialogFragment {

    public interface DismissAction {
        void onDismiss(DismissOption option);
    }

    String title;
    int titleImageRes;
    DialogMessageBuilder message = DialogMessageBuilder.create();
    String positiveText = "确定";
    PositiveButtonStyleOption positiveStyle = PositiveButtonStyleOption.FRAMEWORK_DIALOG_POSITIVE_BLUE;
    boolean showCloseImage = true;
    private DismissAction dismissAction;
    private DismissOption option = DismissOption.CLOSE;

    public DynamicDialogFragment() {
        setStyle(STYLE_NO_TITLE, 0);
    }

    public void setDismissAction(DismissAction dismissAction) {
        this.dismissAction = dismissAction;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(requireContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        root.setPadding(dp(20), dp(12), dp(20), dp(12));
        if (showCloseImage) {
            ImageView close = new ImageView(requireContext());
            close.setId(android.R.id.closeButton);
            close.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
            close.setOnClickListener(v -> dismissWith(DismissOption.CLOSE));
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dp(24), dp(24));
            params.gravity = Gravity.END;
            root.addView(close, params);
        }
        if (titleImageRes != 0) {
            ImageView image = new ImageView(requireContext());
            image.setId(android.R.id.icon);
            image.setImageResource(titleImageRes);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dp(48), dp(48));
            params.gravity = Gravity.CENTER_HORIZONTAL;
            root.addView(image, params);
        }
        TextView titleView = text(android.R.id.title, title, 18);
        titleView.setTypeface(Typeface.DEFAULT_BOLD);
        titleView.setGravity(Gravity.CENTER);
        root.addView(titleView);

        SpannableStringBuilder lines = new SpannableStringBuilder();
        for (CharSequence line : message.getMessages()) {
            lines.append(lines.length() == 0 ? "" : "\n").append(line);
        }
        TextView messageView = text(android.R.id.message, lines, 14);
        messageView.setPadding(0, dp(12), 0, dp(16));
        messageView.setMovementMethod(LinkMovementMethod.getInstance());
        root.addView(messageView);

        LinearLayout buttons = new LinearLayout(requireContext());
        Button negative = new Button(requireContext());
        negative.setId(android.R.id.button2);
        negative.setText("取消");
        negative.setOnClickListener(v -> dismissWith(DismissOption.NEGATIVE));
        buttons.addView(negative, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        Button positive = new Button(requireContext());
        positive.setId(android.R.id.button1);
        positive.setText(positiveText);
        positive.setTextColor(Color.WHITE);
        positive.setBackgroundColor(positiveStyle.color);
        positive.setOnClickListener(v -> dismissWith(DismissOption.POSITIVE));
        buttons.addView(positive, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        root.addView(buttons);
        return root;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        if (dismissAction != null) {
            DismissAction action = dismissAction;
            dismissAction = null;
            action.onDismiss(option);
        }
    }

    private void dismissWith(DismissOption option) {
        this.option = option;
        dismiss();
    }

    private TextView text(int id, CharSequence value, int sp) {
        TextView view = new TextView(requireContext());
        view.setId(id);
        view.setText(value);
        view.setTextSize(sp);
        view.setTextColor(Color.BLACK);
        return view;
    }

    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }
}
