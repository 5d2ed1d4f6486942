/*
 * Item offsets for a RecyclerView that uses a GridLayoutManager. Every item gets half of
 * gridSpacing on its left and its right. Items in column 0 get topEdge as their top offset, and
 * the others get half of gridSpacing. Constructors set the Paint colour from a colour string,
 * keeping the default colour when parsing fails, and set the spacing fields. onDraw adds nothing
 * beyond the superclass.
 */
package cn.galdevia.poster.widget;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.util.DensityUtil;

public class GridSpacingDecoration2 extends RecyclerView.ItemDecoration {
    /**
     * The 1 dp default is converted to pixels through DensityUtil.
     */
    public int verticalSpacing = DensityUtil.dp2px(1);

    public int gridSpacing = DensityUtil.dp2px(1);

    public int extraOffset = 0;

    /**
     * 距离顶部存在的空间距离
     */
    public int topEdge = 0;

    public Paint paint;

    public GridSpacingDecoration2() {
        paint = new Paint();
        paint.setAntiAlias(true);//抗锯齿
        paint.setDither(true);//防抖动
    }

    /**
     * 设置分割线颜色
     *
     * @param color 颜色的数值
     */
    public GridSpacingDecoration2(String color) {
        paint = new Paint();// 画笔
        paint.setAntiAlias(true);//抗锯齿
        paint.setDither(true);//防抖动
        // Any parse failure, including a null string, is swallowed, and the paint keeps its
        // default colour.
        try {
            int c = Color.parseColor(color); // 将字符串颜色转化成int类型的颜色数值
            paint.setColor(c);// 设置画笔颜色
        } catch (Exception e) {
        }
    }

    /**
     * 设置分割线颜色
     *
     * @param color 颜色的数值
     */
    public GridSpacingDecoration2(String color, int topEdge, int bottomEdge) {
        paint = new Paint();// 画笔
        paint.setAntiAlias(true);//抗锯齿
        paint.setDither(true);//防抖动
        try {
            int c = Color.parseColor(color); // 将字符串颜色转化成int类型的颜色数值
            paint.setColor(c);// 设置画笔颜色
        } catch (Exception e) {
        }
        // Both values arrive in dp and are converted here. The second argument becomes
        // gridSpacing, the third becomes verticalSpacing, and the topEdge field stays 0.
        this.gridSpacing = DensityUtil.dp2px(topEdge);
        this.verticalSpacing = DensityUtil.dp2px(bottomEdge);
    }

    public GridSpacingDecoration2(int gridSpacing) {
        paint = new Paint();// 画笔
        paint.setAntiAlias(true);//抗锯齿
        paint.setDither(true);//防抖动
        this.gridSpacing = gridSpacing;
        // The spacing value is reused as the top offset for column 0.
        this.topEdge = gridSpacing;
    }

    /**
     * 左右间距和上下间距
     */
    public GridSpacingDecoration2(int gridSpacing, int topEdge, int extraOffset) {
        // No Paint is created on this path, so paint stays null.
        this.gridSpacing = gridSpacing;
        this.topEdge = topEdge;
        this.extraOffset = extraOffset;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);

        parent.getChildCount();
    }

    @Override
    public void getItemOffsets(Rect outRect, View view,
                               RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // The cast requires a GridLayoutManager; any other layout manager throws
        // ClassCastException.
        int spanCount = ((GridLayoutManager) parent.getLayoutManager()).getSpanCount();

        // With 3 spans, position 7 gives column 1 and positions 0, 3 and 6 give column 0; this
        // treats each item as one span.
        int column = parent.getChildLayoutPosition(view) % spanCount; // 计算这个child 处于第几列
        int left = column * gridSpacing / spanCount;
        int right = (column + 1) * gridSpacing / spanCount;
        // Integer halving truncates, so a gridSpacing of 5 leaves 2 px on each side.
        outRect.left = gridSpacing / 2;
        outRect.right = gridSpacing / 2;
        //处于第一列的item
        if (column == 0) {
            outRect.top = topEdge;
        } else {
            outRect.top = gridSpacing / 2;
        }
    }
}
