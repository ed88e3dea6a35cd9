/*
 * Adds a fixed top offset to each row of a RecyclerView, sized once from a dp value.
 */
package nordavik.floor.com.adapter.itemdecoration;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A gap of the given dp above every row.
 */
public class RvSpaceItemDecoration extends RecyclerView.ItemDecoration {
    private final int space;

    public RvSpaceItemDecoration(Context context, int spaceDp) {
        // Converts dp to pixels once: 8 dp on a density-2.0 screen gives 16 px, and a spaceDp of 0
        // gives no gap.
        space = Math.round(spaceDp * context.getResources().getDisplayMetrics().density);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        outRect.top = space;
    }
}
