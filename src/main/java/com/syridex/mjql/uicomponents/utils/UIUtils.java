/*
 * Two thin helpers: one sets a view's visibility, the other reads a dimension resource as a pixel
 * size for the context's display.
 */
package com.syridex.mjql.uicomponents.utils;

import android.content.Context;
import android.view.View;

import androidx.annotation.DimenRes;

public class UIUtils {

    public static void setViewVisibility(View view, int visibility) {
        view.setVisibility(visibility);
    }

    public static int getPixelDimensionRes(Context context, @DimenRes int dimenRes) {
        return context.getResources().getDimensionPixelSize(dimenRes);
    }
}
