/*
 * Converts the two dp sizes to pixels once at construction. Per item, it gives the leading offset
 * only to the item at adapter position 0 and the trailing offset to every item. The offsets go
 * top/bottom for a vertical list and left/right otherwise.
 */
package com.syridex.mjql.views.recycleview.decoration;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Spacing for a linear list: spaceDp[0] dp before the first item (header) and spaceDp[1] dp after
 * every item (footer), along the orientation.
 */
public class LinearHeaderFooterItemDecotation extends RecyclerView.ItemDecoration {

    private final int mOrientation;
    private final int mHeaderSpace;
    private final int mFooterSpace;

    public LinearHeaderFooterItemDecotation(Context context, int orientation, int[] spaceDp) {
        float density = context.getResources().getDisplayMetrics().density;
        mOrientation = orientation;
        // spaceDp needs at least two entries; e.g. 12 dp at density 2.0 rounds to 24 px.
        mHeaderSpace = Math.round(spaceDp[0] * density);
        mFooterSpace = Math.round(spaceDp[1] * density);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        // A view with no adapter position (NO_POSITION, -1) never matches 0, so it gets no header
        // space, only the footer.
        int header = parent.getChildAdapterPosition(view) == 0 ? mHeaderSpace : 0;
        if (mOrientation == RecyclerView.VERTICAL) {
            outRect.set(0, header, 0, mFooterSpace);
        } else {
            outRect.set(header, 0, mFooterSpace, 0);
        }
    }
}
