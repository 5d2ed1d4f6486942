/*
 * Adds no behaviour of its own: each constructor chains down to the three-argument one, which
 * hands the poster_txt_layout resource id to the superclass along with the context, attributes and
 * style.
 */
package cn.galdevia.poster.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import cn.galdevia.poster.R;

/**
 * Portrait text-style panel: the landscape panel's behaviour over poster_txt_layout.
 */
public class TextPanelLayout extends TextPanelLayoutLandscape {

    public TextPanelLayout(Context context) {
        this(context, null);
    }

    public TextPanelLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TextPanelLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr, R.layout.poster_txt_layout);
    }
}
