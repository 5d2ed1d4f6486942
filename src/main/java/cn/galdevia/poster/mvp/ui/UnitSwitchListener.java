/*
 * Converts both size fields between millimetres and inches when a unit is picked in the chooser
 * NewBlankSizeActivity opens, then relabels the unit, records it in blankItem and refreshes the
 * tip.
 */
package cn.galdevia.poster.mvp.ui;

import android.view.View;

import cn.galdevia.poster.App;
import cn.galdevia.poster.R;

public class UnitSwitchListener implements View.OnClickListener {
    /**
     * Its public binding, df and blankItem are changed directly.
     */
    public final NewBlankSizeActivity activity;
    /**
     * Unit in effect when the chooser opened; the numbers are converted only when the chosen unit
     * differs from it.
     */
    public final boolean currentIsMm;

    public UnitSwitchListener(NewBlankSizeActivity activity, boolean isMm) {
        this.activity = activity;
        this.currentIsMm = isMm;
    }

    // Tag "one" switches to millimetres, "two" to inches
    @Override
    public void onClick(View v) {
        if ("one".equals(v.getTag().toString())) {
            if (!this.currentIsMm) {
                float width = 0.0f;
                float height = 0.0f;
                try {
                    width = Float.parseFloat(this.activity.binding.etWidth.getText().toString());
                    height = Float.parseFloat(this.activity.binding.etHeight.getText().toString());
                } catch (Exception e) {
                }
                // 1016/40 is 25.4 mm per inch, so 8.50 in becomes "215.90". Unparsable input is
                // read as 0 and written as "0.00".
                this.activity.binding.etWidth.setText(this.activity.df.format((double) ((1016.0f * width) / 40.0f)) + "");
                this.activity.binding.etHeight.setText(this.activity.df.format((double) ((1016.0f * height) / 40.0f)) + "");
            }
            this.activity.binding.tvUnit.setText(App.instance.getString(R.string.text_unit_mm));
            this.activity.blankItem.setUnit("mm");
        } else if ("two".equals(v.getTag().toString())) {
            if (this.currentIsMm) {
                float width = 0.0f;
                float height = 0.0f;
                try {
                    width = Float.parseFloat(this.activity.binding.etWidth.getText().toString());
                    height = Float.parseFloat(this.activity.binding.etHeight.getText().toString());
                } catch (Exception e) {
                }
                // The inverse ratio: 210 mm becomes "8.27" in.
                this.activity.binding.etWidth.setText(this.activity.df.format((double) ((40.0f * width) / 1016.0f)) + "");
                this.activity.binding.etHeight.setText(this.activity.df.format((double) ((40.0f * height) / 1016.0f)) + "");
            }
            // The two-character inch label, the same form init shows and the activity's contains
            // checks expect.
            this.activity.binding.tvUnit.setText(App.instance.getString(R.string.text_unit_inch).substring(0, 2));
            this.activity.blankItem.setUnit("in");
        }
        this.activity.refreshTip();
    }
}
