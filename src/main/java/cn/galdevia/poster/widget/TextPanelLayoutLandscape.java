/*
 * Shows and edits the style of a selected text element through a panel of tappable views: font,
 * colour swatch, size, alignment, capitalisation, italic, underline, centre line, alpha and fine
 * tuning. Callers push the element's current state in through setColor, setTextSize, setAlign and
 * updateStyle, which store it in the public fields and swap the icons. A tap goes through onClick.
 * For the toggle views it first advances that state and its icon itself. It then reports one
 * ActionType code, with the current align and capitalMode, to the OnTextPanelListener, which is
 * left to apply the change.
 */
package cn.galdevia.poster.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.IntDef;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import app.util.DensityUtil;

import cn.galdevia.poster.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Acts as its own click listener for every tappable child, so all taps meet in onClick.
 */
public class TextPanelLayoutLandscape extends ConstraintLayout implements View.OnClickListener {

    /**
     * Action codes passed to OnTextPanelListener.onPanelChanged, running 0x00 to 0x0d with no
     * gaps; each toggle has separate OFF and ON codes, so the listener learns the new state from
     * the code alone.
     */
    public final static int FONT_NAME = 0x00;
    public final static int COLOR = 0x01;
    public final static int TEXT_SIZE = 0x02;
    public final static int ALIGN = 0x03;
    public final static int EDIT_TEXT = 0x04;
    public final static int ITALICS_OFF = 0x05;
    public final static int ITALICS_ON = 0x06;
    public final static int UNDERLINE_OFF = 0x07;
    public final static int UNDERLINE_ON = 0x08;
    public final static int CENTERLINE_OFF = 0x09;
    public final static int CENTERLINE_ON = 0x0a;
    public final static int ALPHA = 0x0b;
    public final static int CAPITAL = 0x0c;
    public final static int FINE_TUNING = 0x0d;

    /**
     * Source-only marker, so lint can check that ints passed as an action type are one of the
     * codes above; it has no effect at run time.
     */
    @IntDef({FONT_NAME, COLOR, TEXT_SIZE, ALIGN, EDIT_TEXT, ITALICS_OFF, ITALICS_ON, UNDERLINE_OFF, UNDERLINE_ON, CENTERLINE_OFF, CENTERLINE_ON, ALPHA, CAPITAL, FINE_TUNING})
    @Retention(RetentionPolicy.SOURCE)
    public @interface ActionType {
    }

    /**
     * Filled by the constructor from the inflated layout; if an id is missing there, findViewById
     * gives null and the listener setup in the constructor throws.
     */
    public TextView fontNameView, sizeView, alignView;
    public TextView editText;
    public ImageView colorView;

    public TextView capitalView;
    public TextView italicView;
    public TextView underlineView;//下划线
    public TextView centerlineView;//中划线
    public TextView alphaView;
    public TextView fineTuningView;

    /**
     * Last known style state, written by updateStyle and flipped by onClick; italic counts as on
     * when above 0, and onClick only ever sets it to 0 or 0.3.
     */
    public boolean underline;
    public boolean centerline;
    public float italic;
    /**
     * Used to load the icon drawables through ContextCompat.
     */
    public Context context;

    /**
     * Starts as "Aa"; onClick cycles it AA to aa to Aa to AA, and a value outside these three
     * stops the cycle.
     */
    public String capitalMode;//="AA"表示文本全部大写"aa"表示文本全部小写"Aa"表示首字母大写
    /**
     * Normally "left", "center" or "right"; starts as "left", and setAlign turns null or empty
     * into "left".
     */
    public String align;


    public TextPanelLayoutLandscape(Context context) {
        this(context, null);
    }

    public TextPanelLayoutLandscape(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TextPanelLayoutLandscape(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, R.layout.poster_txt_layout_landscape);
    }

    /**
     * Builds the panel from the given layout, which must hold the same ids; the portrait
     * TextPanelLayout passes poster_txt_layout.
     */
    public TextPanelLayoutLandscape(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int layoutId) {
        super(context, attrs, defStyleAttr);

        // Defaults are set only in these fields; the icons shown at first come from the layout
        // itself.
        this.capitalMode = "Aa";
        this.align = "left";

        this.context = context;
        // Inflates with this panel as the attached parent, so the findViewById calls below search
        // the new children; they must come after this line.
        View.inflate(context, layoutId, this);
        fontNameView = findViewById(R.id.font_name);
        alignView = findViewById(R.id.txt_align);
        sizeView = findViewById(R.id.txt_size);
        colorView = findViewById(R.id.txt_color);
        editText = findViewById(R.id.edit_txt);
        capitalView = findViewById(R.id.iv_capital);
        italicView = findViewById(R.id.iv_italics);
        underlineView = findViewById(R.id.iv_underline);
        centerlineView = findViewById(R.id.iv_centerline);
        alphaView = findViewById(R.id.tv_edit_txt_alpha);
        fineTuningView = findViewById(R.id.tv_txt_finetuning);

        fontNameView.setOnClickListener(this);
        alignView.setOnClickListener(this);
        colorView.setOnClickListener(this);
        editText.setOnClickListener(this);
        capitalView.setOnClickListener(this);
        italicView.setOnClickListener(this);
        underlineView.setOnClickListener(this);
        centerlineView.setOnClickListener(this);
        alphaView.setOnClickListener(this);
        fineTuningView.setOnClickListener(this);
        // Size taps come through the container txt_size_fl, not sizeView, which gets no listener
        // of its own.
        findViewById(R.id.txt_size_fl).setOnClickListener(this);
    }

    public void setFontName(String fontName) {
    }

    public void setTypeface(Typeface typeface) {
    }

    public void setColor(@ColorInt int color) {
        // The corner radius is 5 dp converted to pixels for this screen; a new drawable replaces
        // the background on every call.
        colorView.setBackground(new RoundedColorDrawable(color, DensityUtil.dp2px(getContext(), 5f)));
    }

    public void setTextSize(int size) {
        // Concatenating with an empty string renders the int in decimal, e.g. 24 shows as "24".
        sizeView.setText(size + "");
    }

    public void setAlign(String align) {

        // Null or empty means left, so align is never null after this call.
        if (align == null || align.equals("")) {
            this.align = "left";
        } else {
            this.align = align;
        }
        // Any other value is stored but leaves the icon as it was, and later align taps will not
        // advance it, because none of onClick's branches match.
        switch (this.align) {
            case "left":
                Drawable drawable = ContextCompat.getDrawable(context, R.drawable.poster_left_align);
                alignView.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
                break;
            case "center":
                drawable = ContextCompat.getDrawable(context, R.drawable.poster_center_align);
                alignView.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
                break;
            case "right":
                drawable = ContextCompat.getDrawable(context, R.drawable.poster_right_align);
                alignView.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
                break;
            default:
                break;
        }
    }

    /**
     * The arguments are copied into the fields first, so the next tap in onClick toggles from this
     * state.
     */
    public void updateStyle(float italic, boolean underline, boolean centerline) {
        this.italic = italic;
        this.underline = underline;
        this.centerline = centerline;

        // Any italic above 0 shows as selected, e.g. 0.3 or 0.1; 0 or a negative value shows as
        // unselected.
        if (italic > 0) {
            Drawable drawable = ContextCompat.getDrawable(context, R.drawable.ic_edit_italics_sel);
            italicView.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
        } else {
            Drawable drawable = ContextCompat.getDrawable(context, R.drawable.ic_edit_italics_nor);
            italicView.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
        }
        if (underline) {
            Drawable drawable = ContextCompat.getDrawable(context, R.drawable.ic_edit_underline_sel);
            underlineView.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
        } else {
            Drawable drawable = ContextCompat.getDrawable(context, R.drawable.ic_edit_underline_nor);
            underlineView.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
        }
        if (centerline) {
            Drawable drawable = ContextCompat.getDrawable(context, R.drawable.ic_edit_centerline_sel);
            centerlineView.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
        } else {
            Drawable drawable = ContextCompat.getDrawable(context, R.drawable.ic_edit_centerline_nor);
            centerlineView.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
        }
        // Every call also resets the capital icon to poster_txt_edit_aa and capitalMode to "AA",
        // whatever the arguments, so the next capital tap moves to "aa".
        Drawable drawable = ContextCompat.getDrawable(context, R.drawable.poster_txt_edit_aa);
        capitalView.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
        this.capitalMode = "AA";
    }

    /** Same as updateStyle: shows the selected element's italic, underline and centerline. */
    public void setStyle(float italic, boolean underline, boolean centerline) {
        updateStyle(italic, underline, centerline);
    }

    /**
     * May be null; onClick then still updates state and icons but reports nothing.
     */
    public OnTextPanelListener listener;

    public void setOnTextPanelListener(OnTextPanelListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {

        // Starts as FONT_NAME, so a click from a view that matches none of the ids below is
        // reported as FONT_NAME.
        int actionType = FONT_NAME;
        if (v.getId() == R.id.font_name) {
            actionType = FONT_NAME;
        } else if (v.getId() == R.id.tv_txt_finetuning) {
            actionType = FINE_TUNING;
        } else if (v.getId() == R.id.txt_color) {
            actionType = COLOR;
        } else if (v.getId() == R.id.txt_size_fl) {
            actionType = TEXT_SIZE;
        } else if (v.getId() == R.id.tv_edit_txt_alpha) {
            actionType = ALPHA;
        } else if (v.getId() == R.id.txt_align) {
            // The state advances before the listener call, so the listener gets the new value:
            // left goes to center, center to right, right to left.
            actionType = ALIGN;
            if ("left".equals(align)) {
                align = "center";
                Drawable drawable = ContextCompat.getDrawable(context, R.drawable.poster_center_align);
                alignView.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
            } else if ("center".equals(align)) {
                align = "right";
                Drawable drawable = ContextCompat.getDrawable(context, R.drawable.poster_right_align);
                alignView.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
            } else if ("right".equals(align)) {
                align = "left";
                Drawable drawable = ContextCompat.getDrawable(context, R.drawable.poster_left_align);
                alignView.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
            }
        } else if (v.getId() == R.id.edit_txt) {
            actionType = EDIT_TEXT;
        } else if (v.getId() == R.id.iv_capital) {//="AA"表示文本全部大写"aa"表示文本全部小写"Aa"表示首字母大写
            // As with align, the mode changes before reporting; e.g. a tap while in "Aa" reports
            // CAPITAL with "AA".
            if ("AA".equals(capitalMode)) {
                Drawable drawable = ContextCompat.getDrawable(context, R.drawable.poster_txt_edit_bb);
                capitalView.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
                capitalMode = "aa";
            } else if ("aa".equals(capitalMode)) {
                Drawable drawable = ContextCompat.getDrawable(context, R.drawable.poster_txt_edit_cc);
                capitalView.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
                capitalMode = "Aa";
            } else if ("Aa".equals(capitalMode)) {
                Drawable drawable = ContextCompat.getDrawable(context, R.drawable.poster_txt_edit_aa);
                capitalView.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
                capitalMode = "AA";
            }
            actionType = CAPITAL;
        } else if (v.getId() == R.id.iv_italics) {
            // Toggles between 0 and 0.3; italic itself is not sent to the listener, so the
            // ITALICS_ON or ITALICS_OFF code carries the new state.
            if (italic > 0) {
                italic = 0;
                Drawable drawable = ContextCompat.getDrawable(context, R.drawable.ic_edit_italics_nor);
                italicView.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
                actionType = ITALICS_OFF;
            } else {
                italic = 0.3f;
                Drawable drawable = ContextCompat.getDrawable(context, R.drawable.ic_edit_italics_sel);
                italicView.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
                actionType = ITALICS_ON;
            }
        } else if (v.getId() == R.id.iv_underline) {
            // Same pattern as italic: flip the flag, swap the icon, then pick the ON or OFF code.
            if (underline) {
                underline = false;
                Drawable drawable = ContextCompat.getDrawable(context, R.drawable.ic_edit_underline_nor);
                underlineView.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
                actionType = UNDERLINE_OFF;
            } else {
                underline = true;
                Drawable drawable = ContextCompat.getDrawable(context, R.drawable.ic_edit_underline_sel);
                underlineView.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
                actionType = UNDERLINE_ON;
            }
        } else if (v.getId() == R.id.iv_centerline) {
            if (centerline) {
                centerline = false;
                Drawable drawable = ContextCompat.getDrawable(context, R.drawable.ic_edit_centerline_nor);
                centerlineView.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
                actionType = CENTERLINE_OFF;
            } else {
                centerline = true;
                Drawable drawable = ContextCompat.getDrawable(context, R.drawable.ic_edit_centerline_sel);
                centerlineView.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
                actionType = CENTERLINE_ON;
            }
        }

        // Every tap reports the current align and capitalMode, even for actions that do not touch
        // them.
        if (listener != null) {
            listener.onPanelChanged(actionType, this.align, this.capitalMode);
        }
    }

    /**
     * Implemented by whoever owns the panel to apply each change; actionType is one of the
     * ActionType codes.
     */
    public interface OnTextPanelListener {
        void onPanelChanged(@ActionType int actionType, String align, String capitalMode);//="AA"表示文本全部大写"aa"表示文本全部小写"Aa"表示首字母大写
    }
}
