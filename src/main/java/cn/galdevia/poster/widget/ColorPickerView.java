/*
 * Combines a hue strip and a saturation/value panel, inflated from a layout, into one picker.
 * Touching the hue strip pushes the hue into the panel. Each color the panel reports is forwarded
 * to the registered listener together with its six-digit hex form. setColor drives both child
 * views from outside.
 */
package cn.galdevia.poster.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.galdevia.poster.R;

public class ColorPickerView extends LinearLayout {

    /**
     * Builds lowercase rrggbb text with no '#' and no alpha, padding each channel to two digits.
     * Example: 0xFF0A80FF gives r=10 → "0a", g=128 → "80" and b=255 → "ff", so the result is
     * "0a80ff".
     */
    public static String toHexString(int value) {
        StringBuffer  newValue = new StringBuffer();
        int r = Color.red(value);
        int b = Color.blue(value);
        int g = Color.green(value);
        if (Integer.toHexString(r).length() == 1) {
            newValue.append("0" + Integer.toHexString(r));
        } else {
            newValue.append(Integer.toHexString(r));
        }

        // Green is appended before blue, so the output order is red, green, blue even though the
        // channels were read in a different order above.
        if (Integer.toHexString(g).length() == 1) {
            newValue.append("0" + Integer.toHexString(g));
        } else {
            newValue.append(Integer.toHexString(g));
        }

        if (Integer.toHexString(b).length() == 1) {
            newValue.append("0" + Integer.toHexString(b));
        } else {
            newValue.append(Integer.toHexString(b));
        }
        return newValue.toString();
    }

    public interface OnColorPickListener {
        void onColor(int color, String hex);
        void onShowFillStraw();
    }


    public HueView hueView;
    public SatValView satValView;
    public OnColorPickListener colorPickListener;

    public TextView recentColorText;

    public ColorPickerView(Context context) {
        this(context, null);
    }

    public ColorPickerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ColorPickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * The child lookups search this view's own hierarchy, so they work only after the layout has
     * been inflated into it. A layout without these ids leaves the fields null, and the listener
     * setup then throws.
     */
    public final void initView() {
        setOrientation(VERTICAL);
        inflate(getContext(), R.layout.color_pick_view, this);
        hueView = findViewById(R.id.hue_view);
        satValView = findViewById(R.id.sat_view);
        recentColorText = findViewById(R.id.tv_recent_color_text);
        // 点色带更新渐变
        hueView.setHueChangeListener(new HueView.HueChangeListener() {
            @Override public void onHueChanged(float h) {
                satValView.setHue(h);
            }
        });
        // 点渐变更新色值
        satValView.setOnColorChangeListener(new SatValView.OnColorChangeListener() {
            @Override public void onColorChanged(int color) {
                // update color
                if (colorPickListener != null) {
                    // Colors picked while no listener is registered are dropped, not queued.
                    colorPickListener.onColor(color, toHexString(color));
                }
            }
        });
    }

    /**
     * Strips every '#' and re-adds one, so "ff0000" and "#ff0000" both give 0xFFFF0000. Malformed
     * or null input is caught and yields 0, the same value as fully transparent black.
     */
    public final int parseHexColor(String hex) {
        try {
            return Color.parseColor("#" + hex.replace("#",""));
        } catch (Exception e) {
            return 0;
        }
    }

    @Override public void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
    }



    public void setColor(int color) {
        // colorToHSV overwrites these starting values. The panel gets the full color, and the hue
        // strip gets only hsv[0], which runs from 0 to 360.
        float[] hsv = new float[]{360,1.0f, 1.0f};
        Color.colorToHSV(color, hsv);
        satValView.setColor(color);
        hueView.setHue(hsv[0]);
    }


    public void setOnColorPickListener(OnColorPickListener l) {
        this.colorPickListener = l;
    }


}
