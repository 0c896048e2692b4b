/*
 * Converts the dp margins to pixels once, when the decoration is built, and hands the same four
 * offsets to every item.
 */
package info.garnolio.utility;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;

/**
 * Puts the given margins (in dp) around each cell of a RecyclerView.
 */
public class GridMarginDecoration extends RecyclerView.ItemDecoration {

    private int left, top, right, bottom;

    public GridMarginDecoration(Context context, int left, int top, int right, int bottom) {
        this.left = toPixels(context, left);
        this.top = toPixels(context, top);
        this.right = toPixels(context, right);
        this.bottom = toPixels(context, bottom);
    }

    private static int toPixels(Context context, int dp) {
        // The cast truncates: 3 dp at density 1.5 gives 4.5, which becomes 4 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics());
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Every item gets all four margins, so the gap between two neighbours is one item's right
        // margin plus the other's left margin.
        outRect.set(left, top, right, bottom);
    }
}
