// Stand-in for com.king.view.viewfinderview.ViewfinderView (the ViewfinderView library, not
// served by the registry here): dims the preview outside a centred square scan frame and draws
// the frame's corners.
package com.king.view.viewfinderview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

public class ViewfinderView extends View {

    private final Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint cornerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect frame = new Rect();

    public ViewfinderView(Context context) {
        this(context, null);
    }

    public ViewfinderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * This stub ignores layout attributes, so the mask colour, white corners and 5/8 frame size
     * are fixed; the library's ViewfinderView reads these from its styled attributes.
     */
    public ViewfinderView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        maskPaint.setColor(0x60000000);
        cornerPaint.setColor(Color.WHITE);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        int size = Math.min(w, h) * 5 / 8;
        int left = (w - size) / 2;
        int top = (h - size) / 2;
        frame.set(left, top, left + size, top + size);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth();
        int h = getHeight();
        canvas.drawRect(0, 0, w, frame.top, maskPaint);
        canvas.drawRect(0, frame.top, frame.left, frame.bottom, maskPaint);
        canvas.drawRect(frame.right, frame.top, w, frame.bottom, maskPaint);
        canvas.drawRect(0, frame.bottom, w, h, maskPaint);
        int len = frame.width() / 10;
        int t = Math.max(2, len / 6);
        canvas.drawRect(frame.left, frame.top, frame.left + len, frame.top + t, cornerPaint);
        canvas.drawRect(frame.left, frame.top, frame.left + t, frame.top + len, cornerPaint);
        canvas.drawRect(frame.right - len, frame.top, frame.right, frame.top + t, cornerPaint);
        canvas.drawRect(frame.right - t, frame.top, frame.right, frame.top + len, cornerPaint);
        canvas.drawRect(frame.left, frame.bottom - t, frame.left + len, frame.bottom, cornerPaint);
        canvas.drawRect(frame.left, frame.bottom - len, frame.left + t, frame.bottom, cornerPaint);
        canvas.drawRect(frame.right - len, frame.bottom - t, frame.right, frame.bottom, cornerPaint);
        canvas.drawRect(frame.right - t, frame.bottom - len, frame.right, frame.bottom, cornerPaint);
    }
}
