/*
 * Nested scroll view whose height is the height the parent offers, capped at the maxheight
 * attribute, which defaults to 300 pixels when the attribute is absent.
 */
package cn.galdevia.poster.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

import cn.galdevia.poster.R;

public class MaxHeightScrollView extends NestedScrollView {

    public int maxHeight;

    public MaxHeightScrollView(@NonNull Context context) {
        this(context, null);
    }

    public MaxHeightScrollView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MaxHeightScrollView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyAttributes(attrs);
    }

    private void applyAttributes(AttributeSet attrs) {
        // Built in code with no attributes, maxHeight stays 0 and the height is capped to 0.
        if (attrs != null) {
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.maxHeightScrollView);
            maxHeight = (int) typedArray.getDimension(R.styleable.maxHeightScrollView_maxheight, 300);
            typedArray.recycle();
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Uses the offered size, not the content's: a parent offering 800 with maxheight 300 gives
        // 300, and one offering 200 gives 200.
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);

        // For EXACTLY and AT_MOST specs this is the offered width.
        width = getDefaultSize(width, widthMeasureSpec);
        height = height > maxHeight ? maxHeight : height;
        setMeasuredDimension(width, height);
    }
}
