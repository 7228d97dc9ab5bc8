// Stand-in for the outside-app prompt service: keeps the click listeners and, playing the service's
// part, hands each prompt click to them.
package com.action;

import android.content.Context;

import com.action.model.AdsType;
import com.reach.track.view.ui.OutClickListener;

import java.util.ArrayList;
import java.util.List;

public class CallbackManager {

    private static final CallbackManager INSTANCE = new CallbackManager();

    private final List<OutClickListener> listeners = new ArrayList<>();

    public static CallbackManager getInstance() {
        return INSTANCE;
    }

    public void addCallback(OutClickListener listener) {
        listeners.add(listener);
    }

    /** A click on a prompt of the given type; uiAction tells which of its buttons. */
    public void onPromptClick(Context context, AdsType adsType, int uiAction) {
        for (OutClickListener listener : listeners) {
            listener.executeAction(context, adsType, uiAction);
        }
    }
}
