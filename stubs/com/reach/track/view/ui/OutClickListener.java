// Stand-in for the outside-app prompt service: the listener a prompt click is handed to.
package com.reach.track.view.ui;

import android.content.Context;

import com.action.model.AdsType;

public abstract class OutClickListener {

    public abstract void executeAction(Context context, AdsType adsType, int uiAction);
}
