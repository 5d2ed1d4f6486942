// Stand-in for com.lihang.ShadowLayout (the ShadowLayout library, not served by the registry
// here): a FrameLayout that draws a soft shadow around its content.
package com.lihang;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class ShadowLayout extends FrameLayout {

    private final Paint shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF shadowRect = new RectF();
    private final float shadowRadius;

    public ShadowLayout(Context context) {
        this(context, null);
    }

    public ShadowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * This stub ignores layout attributes and fixes a 4 dp shadow; the library reads shadow
     * colour, radius and offsets from them.
     */
    public ShadowLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        shadowRadius = 4 * context.getResources().getDisplayMetrics().density;
        shadowPaint.setColor(Color.WHITE);
        shadowPaint.setShadowLayer(shadowRadius, 0, shadowRadius / 2, 0x33000000);
        setWillNotDraw(false);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        shadowRect.set(shadowRadius, shadowRadius, getWidth() - shadowRadius, getHeight() - shadowRadius);
        if (shadowRect.width() > 0 && shadowRect.height() > 0) {
            canvas.drawRoundRect(shadowRect, shadowRadius, shadowRadius, shadowPaint);
        }
        super.onDraw(canvas);
    }
}
