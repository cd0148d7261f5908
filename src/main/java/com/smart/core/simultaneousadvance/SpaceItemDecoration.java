/*
 * Adds spacing around the items of a three-column RecyclerView grid. The item's adapter position
 * modulo 3 picks its left and right offsets, and every item gets a bottom gap of the full space.
 */
package com.smart.core.simultaneousadvance;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    private int mSpace;

    public SpaceItemDecoration(int spaceSize) {
        mSpace = spaceSize;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

        parent.getChildAdapterPosition(view);

        // three columns: outer edges get the full space, inner gaps are split evenly
        if (parent.getChildAdapterPosition(view) % 3 == 0) {
            // With mSpace 30, column 0 gets left 30 and right 10, column 1 gets 20 and 20, and
            // column 2 gets 10 and 30. Integer division truncates, so mSpace 10 gives 3 and 6.
            outRect.bottom = mSpace;
            outRect.left = mSpace;
            outRect.right = mSpace / 3;
        } else if (parent.getChildAdapterPosition(view) % 3 == 1) {
            outRect.bottom = mSpace;
            outRect.left = mSpace * 2 / 3;
            outRect.right = mSpace * 2 / 3;
        } else if (parent.getChildAdapterPosition(view) % 3 == 2){
            outRect.bottom = mSpace;
            outRect.left = mSpace / 3;
            outRect.right = mSpace ;
        }
    }
}
