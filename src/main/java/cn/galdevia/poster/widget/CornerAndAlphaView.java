/*
 * A panel for editing an image's corner radius and alpha, each through a seek bar with minus and
 * plus buttons. The corner bar works in steps of cornerStep (8) px: setValues divides the incoming
 * radius by 8, and every callback multiplies back, so listeners always receive multiples of 8.
 * Alpha is kept raw in 0..255. Each user change reports the current pair through onChanged. The
 * finish button reports whether the pair differs from what setValues received. setValues must be
 * called before the controls are used, and setMaxCorner before it when the corner may exceed the
 * bar's current max.
 */
package cn.galdevia.poster.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import cn.galdevia.poster.R;

public class CornerAndAlphaView extends FrameLayout implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {

    /**
     * After setValues this holds corner-bar units (radius divided by 8), not pixels; alpha holds
     * the raw value.
     */
    public int corner;
    public int alpha;
    public String imagePath;

    public TextView cornerValueText;//圆角值
    public TextView alphaValueText;//透明度值

    public NoClickSeekBar cornerBar;//圆角
    public NoClickSeekBar alphaBar;//透明度

    public ImageView cornerReduceIcon;//圆角-
    public ImageView cornerAddIcon;//圆角+

    public ImageView alphaReduceIcon;//透明度-
    public ImageView alphaAddIcon;//透明度+

    public TextView finishText;//完成

    /**
     * For example, a radius of 43 becomes 43 / 8 = 5 steps and is reported back as 5 * 8 = 40.
     */
    public final int cornerStep = 8;//圆角步进

    public OnCornerAndAlphaChangeListener changeListener;

    public LinearLayout cornerLayout;
    public LinearLayout alphaLayout;

    public CornerAndAlphaView(Context context) {
        this(context, null);
    }

    public CornerAndAlphaView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CornerAndAlphaView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    public final void initViews() {
        inflate(getContext(), R.layout.view_corner_and_alpha, this);

        cornerValueText = findViewById(R.id.corner_value);
        alphaValueText = findViewById(R.id.alpha_value);

        cornerBar = findViewById(R.id.corner_bar);
        alphaBar = findViewById(R.id.alpha_bar);

        cornerReduceIcon = findViewById(R.id.iv_corner_reduce);
        cornerAddIcon = findViewById(R.id.iv_corner_add);
        alphaReduceIcon = findViewById(R.id.iv_alpha_reduce);
        alphaAddIcon = findViewById(R.id.iv_alpha_add);

        finishText = findViewById(R.id.tv_finish);
        cornerLayout = findViewById(R.id.corner_ll);
        alphaLayout = findViewById(R.id.alpha_ll);

        cornerReduceIcon.setOnClickListener(this);
        cornerAddIcon.setOnClickListener(this);
        alphaReduceIcon.setOnClickListener(this);
        alphaAddIcon.setOnClickListener(this);
        finishText.setOnClickListener(this);
        // Gives the panel background a click listener; onClick has no branch for this id, so taps
        // there are consumed without effect.
        findViewById(R.id.view_parent).setOnClickListener(this);

        cornerBar.setOnSeekBarChangeListener(this);
        alphaBar.setOnSeekBarChangeListener(this);

    }

    /**
     * Raw values as passed to setValues; the finish check converts originalCorner the same way
     * before comparing.
     */
    public int originalCorner;
    public int originalAlpha;

    //是否改变过
    public boolean changed = false;

    /**
     * A value of -1 marks a missing property. A corner of -1 shows only the alpha row, and an
     * alpha of -1 shows only the corner row. When neither is -1, row visibility is left as it was.
     */
    public void setValues(int corner, int alpha, String path) {
        this.corner = corner;
        this.alpha = alpha;
        changed = false;

        imagePath = path;

        originalCorner = corner;
        originalAlpha = alpha;

        if (corner == -1) {
            cornerLayout.setVisibility(GONE);
            alphaLayout.setVisibility(VISIBLE);
        } else if (alpha == -1) {
            cornerLayout.setVisibility(VISIBLE);
            alphaLayout.setVisibility(GONE);
        }

        // Converts pixels to bar units. Java division truncates toward zero, so -1 becomes 0,
        // while e.g. -16 becomes -2 and is then clamped to 0.
        this.corner /= cornerStep;

        if (this.corner < 0) {
            this.corner = 0;
        }

        this.corner = this.corner;

        // setProgress fires onProgressChanged with fromUser false when the value changes, which
        // updates the field and label without notifying the listener. A SeekBar clamps progress to
        // its max, so an unset max can cut the value.
        cornerBar.setProgress(this.corner);
        cornerValueText.setText("" + this.corner);

        alphaBar.setProgress(this.alpha);
        alphaValueText.setText("" + this.alpha);


    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_finish) {
            if (changeListener != null) {
                // Both corners are compared in bar units with the same clamp as setValues, so an
                // original of 43 and a current 5 steps (40) count as unchanged.
                if (Math.max(originalCorner / cornerStep, 0) != corner || originalAlpha != alpha) {
                    changeListener.finish(true);
                } else {
                    changeListener.finish(false);
                }
            }

        } else if (v.getId() == R.id.iv_corner_reduce) {
            // Steps down by one but never below 0. For example, progress 3 becomes 2, and the
            // listener receives 2 * 8 = 16.
            int value = cornerBar.getProgress() > 1 ? cornerBar.getProgress() - 1 : 0;
            cornerBar.setProgress(value);

            if (changeListener != null) {
                changeListener.onChanged(value * cornerStep, alpha, imagePath);
                changed = true;
            }

        } else if (v.getId() == R.id.iv_corner_add) {
            // Steps up by one, capped at the bar max set by setMaxCorner.
            int value = cornerBar.getProgress() < cornerBar.getMax() ? cornerBar.getProgress() + 1 : cornerBar.getMax();
            cornerBar.setProgress(value);

            if (changeListener != null) {
                changeListener.onChanged(value * cornerStep, alpha, imagePath);
                changed = true;
            }

        } else if (v.getId() == R.id.iv_alpha_reduce) {
            // Alpha buttons clamp to 0..255 and report the new alpha with the current corner
            // converted back to pixels.
            int value = alphaBar.getProgress() > 0 ? alphaBar.getProgress() - 1 : 0;
            alphaBar.setProgress(value);

            if (changeListener != null) {
                changeListener.onChanged(corner * cornerStep, value, imagePath);
                changed = true;
            }

        } else if (v.getId() == R.id.iv_alpha_add) {
            int value = alphaBar.getProgress() < 255 ? alphaBar.getProgress() + 1 : 255;
            alphaBar.setProgress(value);

            if (changeListener != null) {
                changeListener.onChanged(corner * cornerStep, value, imagePath);
                changed = true;
            }
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        int id = seekBar.getId();
        if (id == R.id.corner_bar) {
            corner = progress;
            cornerValueText.setText("" + progress);
        } else if (id == R.id.alpha_bar) {
            alpha = progress;
            alphaValueText.setText("" + progress);
        }

        if (fromUser) {
            if (changeListener != null) {
                changeListener.onChanged(corner * cornerStep, alpha, imagePath);
                changed = true;
            }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    //设置圆角的最大值
    public void setMaxCorner(int maxCorner) {
        // Converts the pixel maximum to steps, truncating, e.g. 100 gives 12 steps, so the largest
        // radius reported is 96.
        maxCorner /= cornerStep;
        cornerBar.setMax(maxCorner);
        changed = false;
    }

    //回调事件
    public interface OnCornerAndAlphaChangeListener {

        /**
         * corner is in pixels and always a multiple of cornerStep; alpha is 0..255.
         */
        void onChanged(int corner, int alpha, String imagePath);

        void finish(boolean isChanged);
    }

    //设置回调事件
    public void setOnCornerAndAlphaChangeListener(OnCornerAndAlphaChangeListener changeListener) {
        this.changeListener = changeListener;
    }
}
