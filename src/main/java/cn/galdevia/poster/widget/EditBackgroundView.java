/*
 * Paints a dark backdrop with a grid of lighter stripes. Every second band of a repeating period
 * is added to one path, first horizontally and then vertically, and the path is filled in a single
 * draw.
 */
package cn.galdevia.poster.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

public class EditBackgroundView extends View {
    public int spacing = 6;

    public EditBackgroundView(Context context) {
        super(context);
    }

    public EditBackgroundView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        canvas.drawColor(Color.parseColor("#00101c"));

        int width = getWidth();
        int height = getHeight();

        // The period is size plus spacing, where size is 3dp in pixels and spacing is 6 raw
        // pixels. At density 2 the period is 12, so the odd bands start at 12, 36 and 60, and each
        // is 6 pixels thick.
        int size = (int) (3 * getContext().getResources().getDisplayMetrics().density);
        int x = 0;
        Path path = new Path();
        {
            int y = 0;
            for (; y < height; y += (size + spacing)) {
                if ((y / (spacing + size)) % 2 == 1) {
                    path.addRect(x, y, getWidth(), y + spacing, Path.Direction.CCW);
                }
            }
        }
        while (x < width) {
            if ((x / (spacing + size)) % 2 == 1) {
                path.addRect(x, 0, x + spacing, getHeight(), Path.Direction.CCW);
            }
            x += (size + spacing);
        }
        Paint paint = new Paint();
        paint.setColor(Color.parseColor("#081823"));
        canvas.drawPath(path, paint);
    }

}
