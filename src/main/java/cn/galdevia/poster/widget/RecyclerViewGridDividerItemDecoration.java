/*
 * Spaces the cells of a grid list by giving each item margins in getItemOffsets, which the
 * RecyclerView calls for every child during layout; nothing is painted. Constructors set the gap
 * sizes and prepare a Paint with an optional color. Each call reads the adapter's item count, the
 * GridLayoutManager's span count and the child's layout position, so both an adapter and a
 * GridLayoutManager must be attached.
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

public class RecyclerViewGridDividerItemDecoration extends RecyclerView.ItemDecoration {
    private int dividerWidth = DensityUtil.dp2px(1);
    private int dividerHeight = DensityUtil.dp2px(1);
    private int bottomHeight = 0;
    private int topHeight = 0;
    private Paint mPaint;

    public RecyclerViewGridDividerItemDecoration() {
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setDither(true);
    }

    public RecyclerViewGridDividerItemDecoration(int dividerWidth){
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setDither(true);
        this.dividerWidth=dividerWidth;
        this.topHeight = dividerWidth;
    }

    public RecyclerViewGridDividerItemDecoration(int dividerWidth,int topHeight,int bottomHeight){
        this.dividerWidth=dividerWidth;
        this.topHeight = topHeight;
        this.bottomHeight = bottomHeight;
    }

    public RecyclerViewGridDividerItemDecoration(String color) {
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setDither(true);
        // Color.parseColor throws on an unrecognised string; catching it leaves the Paint at its
        // default color.
        try {
            mPaint.setColor(Color.parseColor(color));
        } catch (Exception e) {
        }
    }

    public RecyclerViewGridDividerItemDecoration(String color, int width, int height) {
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setDither(true);
        try {
            mPaint.setColor(Color.parseColor(color));
        } catch (Exception e) {
        }
        // Only this constructor treats its sizes as dp; the constructors that take ints alone use
        // them as pixels.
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
        int childCount = parent.getAdapter().getItemCount();
        int spanCount = ((GridLayoutManager)parent.getLayoutManager()).getSpanCount();   // 每行的数量
        int position = parent.getChildLayoutPosition(view);
        int count = position%spanCount;
        // Half a divider on each side of every cell puts one full dividerWidth between
        // neighbouring columns and half of one at the outer edges.
        outRect.left = dividerWidth / 2;
        outRect.right = dividerWidth / 2;
        // position / spanCount is the row index; row 0 takes topHeight, and later rows use
        // dividerWidth as the gap above them.
        if(position / spanCount == 0){
            outRect.top = topHeight;
        }else {
            outRect.top = dividerWidth;
        }
        // 最后一行设置底部间距
        if(position >= ((childCount - 1) / spanCount)*spanCount){
            outRect.bottom = bottomHeight;
        }else {
            outRect.bottom = 0;
        }
    }

}
