/*
 * A color-editing panel for one of four targets chosen by mode: stroke, fill, outline, or canvas
 * background ("cancvsBg"). configure sets the mode, shows the matching controls and loads the
 * starting color into the embedded ColorPanelLayout. Color picks, seek-bar drags and the
 * plus/minus buttons update the shared color and width fields, then pass the whole style to
 * ColorChooseListener.onStyleChanged. The finish button adds the current mode's color to the
 * stored recent-color list and reports whether a color was picked. Call setMax before configure so
 * the restored stroke progress is not clamped by an older seek-bar maximum.
 */
package cn.galdevia.poster.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import cn.galdevia.poster.App;
import cn.galdevia.poster.R;

import app.util.PreferenceStore;

public class StrokeAndFillColorPickerView extends FrameLayout implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {
    /**
     * Seek-bar steps to stroke width factor: configure divides the incoming width by 8 and
     * callbacks multiply by 8, so a width of 20 becomes progress 2 (integer division) and is
     * reported back as 16.
     */
    public final int progressScale = 8;
    public TextView backText;
    public TextView backPicText;
    public ColorPanelLayout colorPanel;
    public TextView finishText;
    public NoClickSeekBar strokeSeekBar;
    public TextView strokeValueText;
    public TextView titleText;
    public LinearLayout strokeLayout;
    public Context context;
    public ColorChooseListener colorChooseListener;
    public String fillColor;
    public String strokeColor;
    public int strokeProgress;
    /**
     * Checked against "fill", "stroke", "outline" and "cancvsBg"; a color pick in any other mode
     * is written to strokeColor.
     */
    public String mode = "stroke";
    /**
     * Set only by a color pick, not by width changes; configure, showPanel and setMax clear it,
     * and finish passes it to the listener.
     */
    public boolean modified;
    public int pickedColor;
    public SeekBar outlineSeekBar;
    public String outlineColor;
    public int outlineProgress;
    public ConstraintLayout outlineLayout;

    public StrokeAndFillColorPickerView(Context context) {
        this(context, null);
    }

    public StrokeAndFillColorPickerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StrokeAndFillColorPickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflating with this view as the root attaches the layout as children, so the
        // findViewById calls below search that inflated tree.
        inflate(context, R.layout.view_stroke_and_fill, this);
        colorPanel = findViewById(R.id.cp_color);
        backText = findViewById(R.id.tv_back);
        strokeValueText = findViewById(R.id.tv_strokevalue);
        strokeLayout = findViewById(R.id.ll_stroke);
        strokeSeekBar = findViewById(R.id.sb_stroke);
        finishText = findViewById(R.id.tv_finish);
        titleText = findViewById(R.id.tv_title);
        backPicText = findViewById(R.id.tv_backpic);
        outlineLayout = findViewById(R.id.ll_outline);
        outlineSeekBar = findViewById(R.id.sb_outline);
        finishText.setOnClickListener(this);
        backPicText.setOnClickListener(this);
        // Registering the listener makes the parent view clickable so it takes taps, but onClick
        // has no branch for its id, so they do nothing.
        findViewById(R.id.view_parent).setOnClickListener(this);
        findViewById(R.id.tv_back).setOnClickListener(this);
        findViewById(R.id.iv_stroke_reduce).setOnClickListener(this);
        findViewById(R.id.iv_stroke_add).setOnClickListener(this);
        strokeSeekBar.setOnSeekBarChangeListener(this);
        outlineSeekBar.setOnSeekBarChangeListener(this);
        colorPanel.setCompactMode();
        if (!TextUtils.isEmpty(strokeColor)) {
            try {
                colorPanel.setColor(Color.parseColor("#" + strokeColor.replace("#", "")));
            } catch (Exception e) {
            }
        }
        colorPanel.setOnColorPickListener(new ColorPanelLayout.ColorSelectListener() {
            @Override
            public void onFinish() {

            }

            @Override
            public void onColor(int color, String hexColor) {
                // Picking the color already picked sends no update and leaves modified unchanged.
                // configure resets pickedColor.
                if (colorChooseListener != null && pickedColor != color) {
                    pickedColor = color;
                    // Fill and canvas-background picks both go to fillColor, so the listener sees
                    // the background color in the fill argument.
                    if ("fill".equals(mode) || "cancvsBg".equals(mode)) {
                        fillColor = hexColor;
                    } else if ("stroke".equals(mode)) {
                        strokeColor = hexColor;
                    } else if ("outline".equals(mode)) {
                        outlineColor = hexColor;
                        // Picking an outline color while its width is 0 raises the width to 1 so
                        // the reported style has an outline; setProgress then runs
                        // onProgressChanged with fromUser false, which stores the 1 but sends no
                        // extra callback.
                        if (outlineProgress == 0) {
                            outlineProgress = 1;
                            outlineSeekBar.setProgress(1);
                        }
                    } else {
                        strokeColor = hexColor;
                    }
                    modified = true;
                    //when color picked,edit bitmap style with the picked color.
                    colorChooseListener.onStyleChanged(strokeProgress * progressScale, strokeColor
                            , fillColor
                            , outlineProgress
                            , outlineColor
                            , mode
                    );
                }
            }

            @Override
            public void onShowFillStraw() {
                if (colorChooseListener != null) {
                    colorChooseListener.onShowFillStraw();
                    // The panel hides itself while the listener runs the eyedropper; no code in
                    // this class sets this view back to VISIBLE.
                    setVisibility(GONE);
                }
            }

            @Override
            public void onShowMoreColor(boolean show) {
                //hide editpanel when advance colorpicker showing to display completely.
                if (show) {
                    backPicText.setVisibility(GONE);
                    strokeLayout.setVisibility(GONE);
                    finishText.setVisibility(GONE);
                    if ("outline".equals(mode)) {
                        outlineLayout.setVisibility(GONE);
                    }
                } else {
                    // Only the row for the current mode comes back; in canvas-background mode no
                    // row is shown again.
                    finishText.setVisibility(VISIBLE);
                    backText.setVisibility(GONE);
                    if ("fill".equals(mode)) {
                        backPicText.setVisibility(VISIBLE);
                    }
                    if ("stroke".equals(mode)) {
                        strokeLayout.setVisibility(VISIBLE);
                    }
                    if ("outline".equals(mode)) {
                        outlineLayout.setVisibility(VISIBLE);
                    }
                }
            }
        });

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_back) {
            backText.setVisibility(GONE);
            if ("fill".equals(mode)) {
                backPicText.setVisibility(VISIBLE);
            }
        } else if (v.getId() == R.id.tv_finish) {
            // Canvas-background and unknown modes add nothing to the recent list, but finish is
            // still reported.
            if ("fill".equals(mode)) {
                saveRecentColor(fillColor);
            } else if ("stroke".equals(mode)) {
                saveRecentColor(strokeColor);
            } else if ("outline".equals(mode)) {
                saveRecentColor(outlineColor);
            }

            if (colorChooseListener != null) {
                colorChooseListener.finish(modified);
            }
        } else if (v.getId() == R.id.iv_stroke_add) {
            // Clamped to the maximum; setProgress fires onProgressChanged with fromUser false,
            // which updates strokeProgress and the label but not the listener, so this explicit
            // call sends the change exactly once.
            strokeSeekBar.setProgress(strokeSeekBar.getProgress() < strokeSeekBar.getMax() ? strokeSeekBar.getProgress() + 1 : strokeSeekBar.getMax());
            if (colorChooseListener != null) {
                colorChooseListener.onStyleChanged(strokeSeekBar.getProgress() * progressScale, strokeColor, fillColor, outlineProgress, outlineColor, mode);
            }
        } else if (v.getId() == R.id.iv_stroke_reduce) {
            strokeSeekBar.setProgress(strokeSeekBar.getProgress() > 0 ? strokeSeekBar.getProgress() - 1 : 0);
            if (colorChooseListener != null) {
                colorChooseListener.onStyleChanged(strokeSeekBar.getProgress() * progressScale, strokeColor, fillColor, outlineProgress, outlineColor, mode);
            }
        } else if (v.getId() == R.id.tv_backpic) {
            // Clearing sets fillColor to the empty string, not null, and shows white in the panel;
            // modified is not set, so finish reports false unless a color was also picked.
            fillColor = "";
            colorPanel.setColor(Color.WHITE);
            if (colorChooseListener != null) {
                colorChooseListener.onStyleChanged(strokeProgress * progressScale, strokeColor, fillColor, outlineProgress, outlineColor, mode);
            }
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (seekBar.getId() == R.id.sb_stroke) {
            strokeProgress = progress;
            // Gating on fromUser skips notifications for progress that code sets (configure, the
            // plus/minus buttons), which either send their own update or need none.
            if (colorChooseListener != null && fromUser) {
                colorChooseListener.onStyleChanged(progress * progressScale, strokeColor, fillColor, outlineProgress, outlineColor, mode);
            }
            // The label shows the raw step count, not the scaled width.
            strokeValueText.setText(progress + "");
        } else if (seekBar.getId() == R.id.sb_outline) {
            outlineProgress = progress;
            if (colorChooseListener != null && fromUser) {
                // Outline width is passed as the raw progress, while stroke width is scaled by
                // progressScale.
                colorChooseListener.onStyleChanged(strokeProgress * progressScale, strokeColor, fillColor, progress, outlineColor, mode);
            }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    public void showPanel() {
        colorPanel.setVisibility(VISIBLE);
        modified = false;
        colorPanel.refreshRecentColors();
    }

    /** Puts the color first in the stored comma-separated list of recent colors, keeping at most eight. */
    public final void saveRecentColor(String color) {
        if (TextUtils.isEmpty(color)) {
            return;
        }
        boolean isExist = false;
        String recent_color = PreferenceStore.getString(App.instance, "recent_color", "");
        String[] colors = recent_color.split(",");
        // Stored entries are uppercase without '#', and old entries are uppercased before
        // comparing, so "#ff00aa" matches a stored "FF00AA".
        color = color.replace("#", "").toUpperCase();
        StringBuffer sb = new StringBuffer();
        sb.append(color).append(",");
        // Example: stored "A,B,C", saving "b" builds "B," then appends A, skips the duplicate B,
        // then appends C, giving "B,A,C,"; String.split drops the trailing empty piece on the next
        // read.
        for (int i = 0; i < colors.length; i++) {
            if (colors[i].toUpperCase().equals(color)) {
                isExist = true;
            } else if (i == 7 && !isExist) {
                sb.replace(sb.length() - 1, sb.length(), "");
            } else if (i == 7 && isExist) {
                sb.append(colors[i]);
            } else {
                sb.append(colors[i]).append(",");
            }
        }

        String recentColor = sb.toString();
        PreferenceStore.putValue(App.instance, "recent_color", recentColor);
    }

    public void setMax(int max) {
        // Takes a width and stores it in seek-bar steps, e.g. 80 gives a seek-bar maximum of 10.
        strokeSeekBar.setMax(max / progressScale);
        modified = false;
    }

    public void setOnColorChooseListener(ColorChooseListener colorChooseListener) {
        this.colorChooseListener = colorChooseListener;
    }

    /**
     * Resets modified and pickedColor so the first pick after opening always reaches the listener,
     * then shows only the controls for the mode. Each branch parses its color with or without a
     * leading '#'. A parse failure, including a null string, falls back to transparent for fill
     * and to white for the other modes.
     */
    public void configure(int strokeAlpha
            , int strokeWidth
            , String strokeColor
            , String fillColor
            , int outlineProgress
            , String outlineColor
            , String mode
    ) {
        modified = false;
        pickedColor = 0;
        this.mode = mode;
        if ("fill".equals(mode)) {
            this.fillColor = fillColor;
            strokeLayout.setVisibility(View.GONE);
            outlineLayout.setVisibility(GONE);
            backPicText.setVisibility(VISIBLE);
            titleText.setText("");
            try {
                // Color.parseColor throws IllegalArgumentException for a malformed value, and
                // replace throws on null; the catch handles both.
                colorPanel.setColor(Color.parseColor("#" + fillColor.replace("#", "")));
            } catch (Exception e) {
                colorPanel.setColor(Color.TRANSPARENT);
            }
        } else if ("stroke".equals(mode)) {
            strokeLayout.setVisibility(VISIBLE);
            backPicText.setVisibility(View.GONE);
            backText.setVisibility(View.GONE);
            outlineLayout.setVisibility(GONE);
            this.strokeColor = strokeColor;
            strokeProgress = strokeWidth / progressScale;
            try {
                colorPanel.setColor(Color.parseColor("#" + this.strokeColor.replace("#", "")));
            } catch (Exception e) {
                colorPanel.setColor(Color.WHITE);
            }
            // Fires onProgressChanged with fromUser false, which stores the same progress and
            // updates the label without calling the listener.
            strokeSeekBar.setProgress(strokeProgress);
            titleText.setText("");
            strokeValueText.setText(strokeProgress + "");
        } else if ("outline".equals(mode)) {
            this.outlineProgress = outlineProgress;
            this.outlineColor = outlineColor;
            // As with the stroke bar, this updates outlineProgress through onProgressChanged
            // without notifying the listener.
            outlineSeekBar.setProgress(outlineProgress);
            outlineLayout.setVisibility(VISIBLE);
            strokeLayout.setVisibility(View.GONE);
            backPicText.setVisibility(View.GONE);
            titleText.setText("");
            try {
                colorPanel.setColor(Color.parseColor("#" + outlineColor.replace("#", "")));
            } catch (Exception e) {
                colorPanel.setColor(Color.WHITE);
            }
        } else if ("cancvsBg".equals(mode)) {
            this.fillColor = fillColor;
            strokeLayout.setVisibility(View.GONE);
            outlineLayout.setVisibility(GONE);
            backPicText.setVisibility(GONE);
            backText.setVisibility(GONE);
            titleText.setText(App.instance.getString(R.string.text_bg_color));
            try {
                colorPanel.setColor(Color.parseColor("#" + fillColor.replace("#", "")));
            } catch (Exception e) {
                colorPanel.setColor(Color.WHITE);
            }
        } else {
            // An unrecognized mode shows the stroke row but leaves the panel color and the stored
            // colors as they were.
            strokeLayout.setVisibility(View.VISIBLE);
            backPicText.setVisibility(View.GONE);
            titleText.setText("");
        }
        showPanel();
    }

    /**
     * Every onStyleChanged call carries the full style, not only the changed part, so the receiver
     * can apply it without keeping its own state.
     */
    public interface ColorChooseListener {
        void onStyleChanged(int strokeWidth, String strokeColor, String fillColor, int outlineProgress, String outlineColor, String mode);

        void finish(boolean isModified);

        void onShowFillStraw();
    }
}
