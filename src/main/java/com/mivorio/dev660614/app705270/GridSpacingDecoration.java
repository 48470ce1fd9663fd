package com.mivorio.dev660614.app705270;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Common RecyclerView decoration to limit the doubling of spacing along list edges
 */
public final class GridSpacingDecoration extends RecyclerView.ItemDecoration {
    /**
     * The gap size in pixels
     */
    private int spacing;

    /**
     * Construct the grid layout decoration
     *
     * @param context the context
     */
    public GridSpacingDecoration(final Context context) {
        final float gapSize = 2.0f;
        // 2 dp rounded to whole pixels; at density 2.75 this is 5.5 + 0.5, giving 6.
        spacing = (int)(gapSize * context.getResources().getDisplayMetrics().density + .5);
    }

    @Override
    public final void getItemOffsets(final Rect outRect, final View view, final RecyclerView parent, final RecyclerView.State state) {
        // Padding is reset only when it differs, so repeated calls do not request layout again.
        // Padding plus each item's offset makes the outer edges 2 × spacing, the same as the gap
        // between two items.
        if (parent.getPaddingLeft() != spacing) {
            parent.setPadding(spacing, spacing, spacing, spacing);
            // Lets items scroll into the padding instead of being clipped at it.
            parent.setClipToPadding(false);
        }
        outRect.top = spacing;
        outRect.bottom = spacing;
        outRect.left = spacing;
        outRect.right = spacing;
    }
}
