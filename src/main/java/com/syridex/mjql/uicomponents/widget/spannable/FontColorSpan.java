package com.syridex.mjql.uicomponents.widget.spannable;

import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import androidx.annotation.ColorInt;

/**
 * The TextView's current text with characters start..end (end exclusive) in the given colour;
 * set it back as the view's text.
 */
public class FontColorSpan extends SpannableString {

    public FontColorSpan(TextView textView, @ColorInt int color, int start, int end, int flags) {
        super(textView.getText());
        setSpan(new ForegroundColorSpan(color), start, end, flags);
    }
}
