/*
 * Spaces a horizontally scrolling grid by setting per-item offsets; nothing is drawn. Constructors
 * choose the gap sizes and a Paint. getItemOffsets uses the GridLayoutManager's span count and the
 * child's layout position to pick each margin, so a GridLayoutManager must be attached. Any offset
 * not set here stays zero, because the base call clears the rectangle first.
 */
package cn.galdevia.poster.widget;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.util.DensityUtil;

/* 水平方向Grid分隔线*/
public class RecyclerViewHorGridDividerItemDecoration extends RecyclerView.ItemDecoration {
    private int dividerWidth = DensityUtil.dp2px(1);
    private int dividerHeight = DensityUtil.dp2px(1);
    private int bottomHeight = 0;
    private int topHeight = 0;
    private Paint mPaint;

    public RecyclerViewHorGridDividerItemDecoration() {
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setDither(true);
    }

    public RecyclerViewHorGridDividerItemDecoration(int dividerWidth){
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setDither(true);
        this.dividerWidth=dividerWidth;
        this.topHeight = dividerWidth;
    }

    public RecyclerViewHorGridDividerItemDecoration(int dividerWidth,int topHeight,int bottomHeight){
        this.dividerWidth=dividerWidth;
        this.topHeight = topHeight;
        this.bottomHeight = bottomHeight;
    }

    public RecyclerViewHorGridDividerItemDecoration(String color) {
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setDither(true);
        try {
            mPaint.setColor(Color.parseColor(color));
        } catch (Exception e) {
        }
    }

    public RecyclerViewHorGridDividerItemDecoration(String color, int width, int height) {
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setDither(true);
        try {
            mPaint.setColor(Color.parseColor(color));
        } catch (Exception e) {
        }
        // Only this constructor treats its sizes as dp and converts them to pixels.
        dividerWidth = DensityUtil.dp2px(width);
        dividerHeight = DensityUtil.dp2px(height);
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.onDraw(c, parent, state);
        parent.getChildCount();
    }

    // 规则为横轴一定分，竖轴根据内容分区
    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int spanCount = ((GridLayoutManager)parent.getLayoutManager()).getSpanCount();   // 每行的数量
        // count is the item's slot within its column: a horizontal grid fills spanCount cells top
        // to bottom before moving to the next column, so with 3 spans position 6 gives 0 and
        // position 4 gives 1.
        int count = parent.getChildLayoutPosition(view)%spanCount;
        outRect.left = (dividerWidth * count)/spanCount;
        outRect.right = dividerWidth - ((count+1)*dividerWidth)/spanCount;
        // These final values give every cell half a divider on each side, one full dividerWidth
        // between neighbouring columns.
        outRect.left = dividerWidth / 2;
        outRect.right = dividerWidth / 2;
        // The top cell of each column takes topHeight; lower cells get half a divider, and since
        // the bottom stays zero that half is the whole gap between cells stacked in a column.
        if(count == 0){
            outRect.top = topHeight;
        }else {
            outRect.top = dividerWidth/2;
        }
    }
}
