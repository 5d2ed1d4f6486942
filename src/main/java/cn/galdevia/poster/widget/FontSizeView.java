/*
 * Panel of three sliders, each with minus and plus buttons, for text size, line spacing and letter
 * spacing; it reports edits to a FontChangeListener. setValues loads the current values without
 * marking a change. onProgressChanged turns each bar's progress into fontSize, lineSpace or
 * letterSpace and updates that bar's label. A button tap moves a bar by stepSize, sets changed and
 * notifies the listener. Moving the size bar also rescales the line bar's range to half and double
 * the font size, and the OK button hides the panel and calls onFinish.
 */
package cn.galdevia.poster.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import cn.galdevia.poster.R;

import app.util.LogHelper;

public class FontSizeView extends LinearLayout implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {

    public NoClickSeekBar sizeBar;
    public TextView sizeValue;
    public NoClickMaxAndMinSeekBar lineBar;
    public TextView lineValue;
    public NoClickSeekBar letterBar;
    public TextView letterValue;
    public TextView okView;
    public ImageView textSizeReduce;
    public ImageView textSizeAdd;
    public ImageView spaceLineReduce;
    public ImageView spaceLineAdd;
    public ImageView spaceLetterReduce;
    public ImageView spaceLetterAdd;

    public int fontSize;
    public int lineSpace;
    public int letterSpace;

    public FontChangeListener fontChangeListener;

    public final int stepSize = 1;
    /**
     * Set by any user edit, reset by setValues, and read through isChanged.
     */
    public boolean changed = false;

    public boolean isChanged() {
        return changed;
    }

    /**
     * onValuesChanged receives all three values after each edit; onFinish is sent when OK is
     * tapped.
     */
    public interface FontChangeListener {
        void onValuesChanged(int fontSize, int lineSpace, int letterSpace);

        void onFinish();
    }

    public FontSizeView(Context context) {
        this(context, null);
    }

    public FontSizeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FontSizeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Inflates the layout into this view; every findViewById lookup below depends on it.
        View.inflate(context, R.layout.poster_font_size_layout, this);

        okView = findViewById(R.id.font_size_ok);
        sizeBar = findViewById(R.id.size_bar);
        sizeValue = findViewById(R.id.size_value);
        lineBar = findViewById(R.id.line_bar);
        lineValue = findViewById(R.id.line_value);
        letterBar = findViewById(R.id.letter_bar);
        letterValue = findViewById(R.id.letter_value);

        textSizeReduce = findViewById(R.id.iv_textsize_reduce);
        textSizeAdd = findViewById(R.id.iv_textsize_add);
        spaceLineReduce = findViewById(R.id.iv_spaceline_reduce);
        spaceLineAdd = findViewById(R.id.iv_spaceline_add);
        spaceLetterReduce = findViewById(R.id.iv_spaceletter_reduce);
        spaceLetterAdd = findViewById(R.id.iv_spaceletter_add);

        okView.setOnClickListener(this);
        textSizeReduce.setOnClickListener(this);
        textSizeAdd.setOnClickListener(this);
        spaceLineReduce.setOnClickListener(this);
        spaceLineAdd.setOnClickListener(this);
        spaceLetterReduce.setOnClickListener(this);
        spaceLetterAdd.setOnClickListener(this);

        sizeBar.setOnSeekBarChangeListener(this);
        lineBar.setOnSeekBarChangeListener(this);
        letterBar.setOnSeekBarChangeListener(this);

        // Taps on the container reach onClick, which has no branch for this id, so they go no
        // further than this view.
        findViewById(R.id.ll_layout).setOnClickListener(this);
    }

    public void setValues(int size, int line, int letter) {
        fontSize = size;
        lineSpace = line;
        letterSpace = letter;

        // Reset before the bars move, because onProgressChanged sets it only when fromUser is
        // true.
        changed = false;

        sizeBar.setProgress(size);
        // Line spacing may range from half to double the font size; for example, size 20 gives 10
        // to 40.
        lineBar.setRange((int) (2.0f * fontSize), fontSize / 2);
        lineBar.setShowProgress(line);
        // Letter spacing is stored centred on the bar as progress = max/2 + letter; with max 40, a
        // spacing of -3 sits at progress 17.
        if (letter < 0) {
            letterBar.setProgress(letterBar.getMax() / 2 + letter);
        } else {
            letterBar.setProgress(letter + letterBar.getMax() / 2);
        }
    }

    public void setMaxValues(int size, int letter) {
        sizeBar.setMax(size);
        letterBar.setMax(letter);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // With no listener set, OK does nothing and the panel stays visible.
        if (id == R.id.font_size_ok) {
            if (fontChangeListener != null) {
                setVisibility(GONE);
                fontChangeListener.onFinish();
            }
        } else if (id == R.id.iv_textsize_reduce) {
            // This button cannot reduce the text size below 3.
            if (sizeBar.getProgress() > 3) {
                sizeBar.setProgress(sizeBar.getProgress() - stepSize);
                changed = true;
                if (fontChangeListener != null) {
                    // The fields passed here must already have been updated by onProgressChanged
                    // when the bar's progress changed.
                    fontChangeListener.onValuesChanged(fontSize, lineSpace, letterSpace);
                }
            }
        } else if (id == R.id.iv_textsize_add) {
            if (sizeBar.getProgress() < sizeBar.getMax()) {
                sizeBar.setProgress(sizeBar.getProgress() + stepSize);
                changed = true;
                if (fontChangeListener != null) {
                    fontChangeListener.onValuesChanged(fontSize, lineSpace, letterSpace);
                }
            }
        } else if (id == R.id.iv_spaceline_reduce) {
            if (lineBar.getProgress() > 0) {
                lineBar.setProgress(lineBar.getProgress() - stepSize);
                changed = true;
                if (fontChangeListener != null) {
                    fontChangeListener.onValuesChanged(fontSize, lineSpace, letterSpace);
                }
            }
        } else if (id == R.id.iv_spaceline_add) {
            if (lineBar.getProgress() < lineBar.getMax()) {
                lineBar.setProgress(lineBar.getProgress() + stepSize);
                changed = true;
                if (fontChangeListener != null) {
                    fontChangeListener.onValuesChanged(fontSize, lineSpace, letterSpace);
                }
            }
        } else if (id == R.id.iv_spaceletter_reduce) {
            if (letterBar.getProgress() > 0) {
                letterBar.setProgress(letterBar.getProgress() - stepSize);
                changed = true;
                if (fontChangeListener != null) {
                    fontChangeListener.onValuesChanged(fontSize, lineSpace, letterSpace);
                }
            }
        } else if (id == R.id.iv_spaceletter_add) {
            if (letterBar.getProgress() < letterBar.getMax()) {
                letterBar.setProgress(letterBar.getProgress() + stepSize);
                changed = true;
                if (fontChangeListener != null) {
                    fontChangeListener.onValuesChanged(fontSize, lineSpace, letterSpace);
                }
            }
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        int id = seekBar.getId();

        if (id == R.id.size_bar) {
            fontSize = progress;
            sizeValue.setText(progress + "");

            // The line value is saved before the range changes and then clamped into the new
            // range. For size 20 the range is 10 to 40, so 45 becomes 40 and 8 becomes 10.
            int tempShowProgress = lineBar.getShowProgress();
            lineBar.setRange(fontSize * 2, fontSize / 2);
            if (tempShowProgress < (fontSize / 2)) {
                lineBar.setShowProgress(fontSize / 2);
            } else if (tempShowProgress > (fontSize * 2)) {
                lineBar.setShowProgress(fontSize * 2);
            } else {
                lineBar.setShowProgress(tempShowProgress);
            }
        } else if (id == R.id.line_bar) {
            // The line bar's progress counts up from its minimum, so a minimum of 10 and progress
            // 6 give spacing 16.
            lineSpace = lineBar.getMinProgress() + progress;
            lineValue.setText(lineSpace + "");

            LogHelper.logTagged("dddddd", "line_bar:lineSpace:" + lineSpace + " : " + lineBar.getShowProgress());
        } else if (id == R.id.letter_bar) {
            letterSpace = progress;
            // Undoes the centring applied in setValues: progress 17 on a bar with max 40 gives -3.
            letterSpace = progress - letterBar.getMax() / 2;
            letterValue.setText(letterSpace + "");
        }

        // Programmatic progress changes update only the fields and labels; the changed flag and
        // the listener react only to user drags.
        if (fromUser) {
            changed = true;
            if (fontChangeListener != null) {
                fontChangeListener.onValuesChanged(fontSize, lineSpace, letterSpace);
            }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    public void setOnFontChangeListener(FontChangeListener fontChangeListener) {
        this.fontChangeListener = fontChangeListener;
    }
}
