/*
 * Converts 8 dp to pixels at construction and adds that gap on the trailing side of each item
 * except the last: bottom for vertical lists, right otherwise.
 */
package com.syridex.mjql.views.recycleview.decoration;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * An 8dp gap between the items of a linear list, none after the last.
 */
public class LinearItemDecoration extends RecyclerView.ItemDecoration {

    private final int mOrientation;
    private final int mSpace;

    public LinearItemDecoration(Context context, int orientation) {
        mOrientation = orientation;
        // e.g. density 2.75 gives 8 × 2.75 = 22 px.
        mSpace = Math.round(8 * context.getResources().getDisplayMetrics().density);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // Views without an adapter position get no offset. The last item is judged against the
        // item count in the layout state, so no gap is left after it.
        if (position == RecyclerView.NO_POSITION || position == state.getItemCount() - 1) {
            return;
        }
        if (mOrientation == RecyclerView.VERTICAL) {
            outRect.bottom = mSpace;
        } else {
            outRect.right = mSpace;
        }
    }
}
