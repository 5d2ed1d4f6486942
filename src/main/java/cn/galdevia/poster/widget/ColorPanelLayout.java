/*
 * Builds a color panel from an inflated layout: a grid of preset colors, a grid of recently used
 * colors read from preferences, and a free color picker that replaces the grids when shown. Picks
 * update the shared currentColor and the selection marks in both adapters, and are reported
 * through a ColorSelectListener; preset and picker picks equal to currentColor are not reported,
 * while recent-grid picks always are. The left button backs out of the picker or hides the whole
 * panel, and the ok button closes the picker and signals completion. setColor seeds the current
 * color without reporting it, and refreshRecentColors reloads the recent list after the stored
 * preference changes.
 */
package cn.galdevia.poster.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.galdevia.poster.App;
import cn.galdevia.poster.R;

import app.util.PrefsUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.adapter.ColorAdapter;
import app.adapter.RecentColorAdapter;

public class ColorPanelLayout extends FrameLayout {
    public Context context;
    public List<String> presetColors;

    public RecyclerView colorRecycler;
    public RecyclerView recentRecycler;
    public TextView recentLabel;
    public TextView colorLabel;
    public ColorPickerView colorPicker;

    public TextView leftButton;
    public TextView centerText;
    public TextView okButton;
    public ColorAdapter presetAdapter;
    public List<String> recentColors = new ArrayList<>();
    public RecentColorAdapter recentAdapter;

    /**
     * Last color from a preset, the picker or setColor; recent-grid picks leave it unchanged.
     */
    public int currentColor;
    /**
     * When set, both the left and ok buttons hide the left button again after use.
     */
    public boolean compactMode = false;         // 是否被压缩模式
    public boolean normalMode = false;         // 正常模式
    /**
     * Cleared by setColor and set on the first preset or picker pick that differs from
     * currentColor; the ok button reads it.
     */
    public boolean colorChanged = false;            // 是否设置了颜色

    public ColorSelectListener listener;

    public ColorPanelLayout(Context context) {
        this(context,null);
    }

    public ColorPanelLayout(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public ColorPanelLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        inflate(context, R.layout.poster_color_layout,this);
        colorRecycler = findViewById(R.id.recyclerColor);
        recentRecycler = findViewById(R.id.rv_recentcolor);
        recentLabel = findViewById(R.id.tv_recent_color_text);
        colorLabel = findViewById(R.id.tv_color_text);
        colorPicker = findViewById(R.id.color_pick);

        leftButton = findViewById(R.id.left);
        centerText = findViewById(R.id.center_tv);
        okButton = findViewById(R.id.ok);

        // With the picker open this returns to the grids, showing the recent grid only if it has
        // entries; otherwise it hides the whole panel. In both cases onShowMoreColor(false) is
        // sent.
        leftButton.setOnClickListener(v -> {
            if (compactMode){
                leftButton.setVisibility(GONE);
            }
            if (colorPicker.getVisibility() == VISIBLE) {
                colorPicker.setVisibility(GONE);
                colorRecycler.setVisibility(VISIBLE);
                colorLabel.setVisibility(VISIBLE);
                if (recentColors.size() == 0){
                    recentLabel.setVisibility(GONE);
                    recentRecycler.setVisibility(GONE);
                }else {
                    recentLabel.setVisibility(VISIBLE);
                    recentRecycler.setVisibility(VISIBLE);
                }
            }else {
                this.setVisibility(GONE);
            }
            if (listener != null){
                listener.onShowMoreColor(false);
            }
        });

        // Shows the preset grid and its label; the recent grid keeps whatever visibility it had.
        okButton.setOnClickListener(v -> {
            if (compactMode){
                leftButton.setVisibility(GONE);
            }


            colorPicker.setVisibility(GONE);
            colorRecycler.setVisibility(VISIBLE);
            colorLabel.setVisibility(VISIBLE);


            // If no differing color was picked since the last setColor, the listener gets
            // onColor(0, null) before onFinish, so receivers must accept a null hex.
            if (!colorChanged && listener != null){
                listener.onColor(0,null);
            }

            if (listener != null){
                listener.onFinish();
            }
        });


        // Recent colors are one comma-separated string under recent_color; splitting an unset
        // value gives a single empty entry, which the emptiness check drops, so the list starts
        // empty.
        String[] savedRecentColors = PrefsUtil.getString(App.instance,"recent_color","").split(",");
        recentColors.clear();
        if (savedRecentColors.length > 0){
            for (String color : savedRecentColors){
                if (!TextUtils.isEmpty(color)){
                    recentColors.add(color);
                }
            }
        }
        if (recentColors.size() == 0){
            recentLabel.setVisibility(GONE);
            recentRecycler.setVisibility(GONE);
        }else {
            recentLabel.setVisibility(VISIBLE);
            recentRecycler.setVisibility(VISIBLE);
        }
        recentAdapter = new RecentColorAdapter(getContext(),recentColors);
        recentAdapter.setListener(new RecentColorAdapter.OnRecentColorListener() {
            @Override
            public void onPosterItem(View view) {
                // Adapter positions map one-to-one onto recentColors.
                int position = recentRecycler.getChildAdapterPosition(view);
                if (position >= 0 && position < recentColors.size()){
                    String pickColor = recentColors.get(position);
                    recentAdapter.setSelectedColor(pickColor);
                    try {
                        presetAdapter.setSelectedColor(pickColor);
                        // If parsing fails the picker keeps its old color, yet the pick is still
                        // reported below.
                        colorPicker.setColor(Color.parseColor("#"+pickColor));
                    }catch (Exception ignore){

                    }
                    if (listener != null) {
                        // The stored text goes out as hex unchanged, and toColorInt turns an
                        // unparsable entry into color 0.
                        listener.onColor(toColorInt(pickColor), pickColor);
                    }
                }
            }
        });
        // Both grids use eight columns.
        recentRecycler.setLayoutManager(new GridLayoutManager(context,8));
        recentRecycler.setAdapter(recentAdapter);

        String[] color_config = getResources().getStringArray(R.array.colors);
        presetColors = Arrays.asList(color_config);

        GridLayoutManager layoutManager = new GridLayoutManager(context, 8);
        presetAdapter = new ColorAdapter(context, presetColors);
        colorRecycler.setLayoutManager(layoutManager);
        colorRecycler.setAdapter(presetAdapter);

        presetAdapter.setListener(view -> {
            onPresetClick(view);
        });

        colorPicker.setOnColorPickListener(new ColorPickerView.OnColorPickListener() {
            @Override
            public void onColor(int color, String hex) {
                // Until a listener is set, picker changes update nothing here, not even the label.
                if (listener != null) {
                    centerText.setText("#"+hex);
                    recentAdapter.setSelectedColor("#"+hex);
                    if (currentColor != color) {
                        currentColor = color;
                        colorChanged = true;
                        presetAdapter.setSelectedColor("#"+hex);
                        listener.onColor(color,hex);
                    }
                }
            }

            @Override
            public void onShowFillStraw() {

            }
        });
    }



    /**
     * Hides all three header controls; the left button reappears when the picker is opened from
     * the grid and hides again after the left or ok button is used.
     */
    public void setCompactMode(){
        this.compactMode = true;

        leftButton.setVisibility(GONE);
        centerText.setVisibility(GONE);
        okButton.setVisibility(GONE);
    }

    /**
     * Shows only the left button, which hides the whole panel while the grids are visible.
     */
    public void setNormalMode(){
        this.normalMode = true;
        leftButton.setVisibility(VISIBLE);
        centerText.setVisibility(GONE);
        okButton.setVisibility(GONE);
    }

    // 位置0为取色管，位置1为更多颜色，其余为预设颜色
    public final void onPresetClick(View view){
        int position = colorRecycler.getChildAdapterPosition(view);
        // Valid positions run from 0 to presetColors.size() + 1, so with 10 presets the last valid
        // position is 11.
        if (position < 0 || position > presetColors.size() + 1){
            return;
        }
        int color = 0;
        if (position == 0) {
            if (listener != null){
                listener.onShowFillStraw();
            }
            return;
        } else if (position == 1) {
            leftButton.setVisibility(VISIBLE);
            colorRecycler.setVisibility(GONE);
            colorLabel.setVisibility(GONE);
            recentRecycler.setVisibility(GONE);
            recentLabel.setVisibility(GONE);
            colorPicker.setVisibility(VISIBLE);
            if (listener != null){
                listener.onShowMoreColor(true);
            }
            return;
        } else {
            // Position 5 reads preset index 3; preset strings must parse, since no exception is
            // caught here.
            color = Color.parseColor(presetColors.get(position - 2));
        }
        String hexColor = ColorPickerView.toHexString(color);
        centerText.setText("#"+hexColor);
        recentAdapter.setSelectedColor("#"+hexColor);
        // Label and marks are updated even for the current color, but the listener and picker only
        // when it changes.
        if (currentColor != color) {
            currentColor = color;
            colorChanged = true;
            presetAdapter.setSelectedColor("#"+hexColor);
            if (listener != null) {
                listener.onColor(color,hexColor);
            }
            colorPicker.setColor(color);
        }
    }

    /**
     * Strips every # and adds one back, so ff0000 and #ff0000 parse alike; null or unparsable text
     * gives 0, the same int as fully transparent black.
     */
    public final int toColorInt(String color){
        try {
            return Color.parseColor("#"+color.replace("#",""));
        } catch (Exception ignored) {
        }
        return 0;
    }


    /*
    *更新最近颜色列表
    */
    public void refreshRecentColors(){
        // recentColors is refilled in place, not replaced, and the adapter is then told the data
        // changed.
        String[] savedRecentColors = PrefsUtil.getString(App.instance,"recent_color","").split(",");
        recentColors.clear();
        if (savedRecentColors.length > 0){
            for (String color : savedRecentColors){
                if (!TextUtils.isEmpty(color)){
                    recentColors.add(color);
                }
            }
        }
        if (recentColors.size() == 0){
            recentLabel.setVisibility(GONE);
            recentRecycler.setVisibility(GONE);
        }else {
            recentLabel.setVisibility(VISIBLE);
            recentRecycler.setVisibility(VISIBLE);
        }
        recentAdapter.notifyDataSetChanged();
    }

    /**
     * Clears colorChanged without notifying the listener, so pressing ok right after still sends
     * onColor(0, null), and a later preset or picker pick of this same color is not reported.
     */
    public void setColor(int color) {
        colorChanged = false;
        currentColor = color;
        String hexColor = "#" + ColorPickerView.toHexString(color);
        presetAdapter.setSelectedColor(hexColor);
        centerText.setText(hexColor);
        colorPicker.setColor(color);
        recentAdapter.setSelectedColor(hexColor);
    }


    public void setOnColorPickListener(ColorSelectListener listener) {
        this.listener = listener;
    }

    /**
     * hex arrives without # from presets and the picker, as stored text from the recent grid, and
     * as null from the ok button when no color changed.
     */
    public interface ColorSelectListener{
        /*
        * 点击颜色回调
        * */
        void onColor(int color, String hex);
        /*
        * 选择颜色完成回调
        * */
        void onFinish();
        /*
        * 显示更多颜色回调
        * */
        void onShowMoreColor(boolean visible);
        /*
        * 显示取色管回调
        * */
        void onShowFillStraw();
    }
}
