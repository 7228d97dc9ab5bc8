// Stand-in for the vendor dialog library's DialogMessageBuilder: the message lines of a
// DynamicDialogFragment, each plain or with one link span placed by a LinkRule.
package com.custom.dynamic.uicomponents;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import androidx.annotation.NonNull;

import com.custom.dynamic.uicomponents.model.rule.LinkRule;

import java.util.ArrayList;
import java.util.List;

public class DialogMessageBuilder {

    static final int LINK_COLOR = 0xFFFF5729;

    private final List<CharSequence> messages = new ArrayList<>();

    public static DialogMessageBuilder create() {
        return new DialogMessageBuilder();
    }

    public DialogMessageBuilder addMessage(String message) {
        messages.add(message);
        return this;
    }

    public DialogMessageBuilder addMessageWithLink(String message, LinkRule rule) {
        SpannableString text = new SpannableString(message);
        text.setSpan(new ForegroundColorSpan(LINK_COLOR), rule.start, rule.end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (rule.listener != null) {
            text.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    rule.listener.onClick(widget);
                }
            }, rule.start, rule.end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        messages.add(text);
        return this;
    }

    public List<CharSequence> getMessages() {
        return messages;
    }
}
