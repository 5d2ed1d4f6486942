/*
 * A bare View subclass with no behaviour of its own: all constructors chain to the four-argument
 * one, the attribute hook does nothing, and drawing is left entirely to View. Its on-screen output
 * is whatever the base View draws, such as a background.
 */
package cn.galdevia.poster.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

public class DegreeViw extends View {


    public DegreeViw(Context context) {
        this(context, null);
    }

    public DegreeViw(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DegreeViw(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    /**
     * Uses the four-argument View constructor, which exists only from API 21.
     */
    public DegreeViw(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int styleRes) {
        super(context, attrs, defStyleAttr, styleRes);
        initAttributes(context, attrs);
    }

    public final void initAttributes(Context context, AttributeSet attrs) {


    }


    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }



}
