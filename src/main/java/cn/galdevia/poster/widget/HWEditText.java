package cn.galdevia.poster.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import cn.galdevia.poster.R;

/**
 * EditText that takes its cursor from the cursorDrawable attribute, where the platform lets an
 * app set it (Android 10 and later).
 */
public class HWEditText extends AppCompatEditText {

    public HWEditText(Context context) {
        this(context, null);
    }

    public HWEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public HWEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.HWEditText);
        int cursor = a.getResourceId(R.styleable.HWEditText_cursorDrawable, 0);
        a.recycle();
        if (cursor != 0 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            setTextCursorDrawable(cursor);
        }
    }
}
