/*
 * Spaces RecyclerView items horizontally by setting each child's left and right margins, using
 * edge spacing at the two ends, and optionally pads each item's top and bottom through the item
 * offsets.
 */
package com.lanlatix.weparty.commonui.recycleview.itemdecoration;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 控制间距的
 */
public class SpacingItemDecoration extends RecyclerView.ItemDecoration {
    public final int edgeSpacing;
    public final int itemSpacing;

    public final int topOffset;
    public final int bottomOffset;

    public SpacingItemDecoration(int edgeSpacing, int itemSpacing, int topOffset, int bottomOffset) {
        this.edgeSpacing = edgeSpacing;
        this.itemSpacing = itemSpacing;
        this.topOffset = topOffset;
        this.bottomOffset = bottomOffset;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int itemCount = parent.getAdapter().getItemCount();

        // With 3 items, edge 16 and item 8, position 0 gets 16/8, position 1 gets 8/8 and position
        // 2 gets 8/16; a lone item gets edge spacing on both sides.
        int left = position == 0 ? edgeSpacing : itemSpacing;
        int right = position == itemCount - 1 ? edgeSpacing : itemSpacing;

        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) view.getLayoutParams();
        layoutParams.setMargins(left, 0, right, 0);
        view.setLayoutParams(layoutParams);
        super.getItemOffsets(outRect, view, parent, state);
        // A value of -1 means no extra offset; any other value is added to the superclass offsets.
        if (topOffset != -1)
            outRect.top += topOffset;
        if (bottomOffset != -1)
            outRect.bottom += bottomOffset;
    }
}
