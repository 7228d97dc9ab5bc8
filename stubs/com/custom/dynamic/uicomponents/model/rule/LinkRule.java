// Stand-in for the vendor dialog library's LinkRule: marks characters start (inclusive) to end
// (exclusive) of a dialog message as a link; the listener, when given, runs on a tap.
package com.custom.dynamic.uicomponents.model.rule;

import android.view.View;

public class LinkRule {

    public final int start;
    public final int end;
    public final View.OnClickListener listener;

    public LinkRule(int start, int end, View.OnClickListener listener) {
        this.start = start;
        this.end = end;
        this.listener = listener;
    }
}
