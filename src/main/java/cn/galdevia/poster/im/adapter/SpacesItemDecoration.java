/*
 * Adds a vertical gap of space pixels above each RecyclerView item after the first and draws a
 * horizontal line above each attached child. getItemOffsets reserves the gap per item, and onDraw
 * calls drawHorizontal so the lines are painted beneath the children.
 */
package cn.galdevia.poster.im.adapter;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class SpacesItemDecoration extends RecyclerView.ItemDecoration {

    private int space;

    Paint paint;

    public SpacesItemDecoration(int space) {
        this.space = space;
        paint = new Paint();
        paint.setColor(0xFFEEEEEE);
    }


    /**
     * Draws one line per attached child across the padded width, at the top edge of the reserved
     * gap; with space 4, child top 120 and topMargin 0, the line lies at y 116.
     */
    public void drawHorizontal(Canvas c, RecyclerView parent) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams)
                    child.getLayoutParams();
            if(params.getViewLayoutPosition() > -1) {
                c.drawLine(left, child.getTop() - params.topMargin - space, right, child.getTop() - params.topMargin - space, paint);
            }
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position > 0) {
            outRect.top = space;
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        drawHorizontal(c, parent);
    }


}
