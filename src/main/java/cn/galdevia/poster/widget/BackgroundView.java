/*
 * Paints a light-gray and white checkerboard. onDraw fills the view white, adds a square for every
 * other cell to one path, then fills that path in gray with a single draw call.
 */
package cn.galdevia.poster.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

public class BackgroundView extends View {
    public BackgroundView(Context context) {
        super(context);
    }

    public BackgroundView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //回去到view的宽高
        int iWidth = getWidth();
        int iHeight = getHeight();

        //设置画布颜色
        canvas.drawColor(Color.WHITE);//画笔的颜色随后用



        //间隔大小
        int gap = (int) (10f * getContext().getResources().getDisplayMetrics().density);

        Path path = new Path();
        //颜色方块起始位置
        int rowInit = 0;
        for (int height = rowInit; height < iHeight; height += gap) {
            // Rows alternate their starting phase. With gap 30, row 0 leaves its first cell white
            // and fills x 30, 90, 150. Row 1 fills x 0, 60, 120.
            int i = (height / gap) % 2;
            boolean even = (i == 1);
            //颜色方块开始位置
            int colInit = 0;
            for (int width = colInit; width < iWidth; width += gap, even = !even) {
                if (even) {
                    //用尺画正方形
                    path.addRect(width, height, width + gap, height + gap, Path.Direction.CCW);
                }
            }
        }

        //用颜色涂颜色方块
        Paint paint = new Paint();
        paint.setColor(Color.argb(255, 204, 204, 204));
        canvas.drawPath(path, paint);

    }
}
