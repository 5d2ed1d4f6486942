/*
 * Converts the two size fields between millimetres and inches when an option in the unit dialog is
 * clicked, then refreshes the range tip and the size labels. The unit in effect when the dialog
 * opened is fixed at construction, so numbers are converted only when the chosen unit differs from
 * it.
 */
package cn.galdevia.poster.mvp.ui;

import android.view.View;

import cn.galdevia.poster.App;
import cn.galdevia.poster.R;

public class UnitChangeListener implements View.OnClickListener {
    private final ResizePicActivity activity;
    private final boolean wasMm;

    public UnitChangeListener(final ResizePicActivity activity, final boolean wasMm) {
        this.activity = activity;
        this.wasMm = wasMm;
    }

    @Override
    public void onClick(View v) {
        // Tag "one" is the millimetre option and "two" the inch option.
        boolean isOneValue = "one".equals(v.getTag().toString());
        if (isOneValue) {
            if (!wasMm) {
                float num = 0;
                float num1 = 0;
                try {
                    num = Float.parseFloat(activity.binding.etWidth.getText().toString());
                    num1 = Float.parseFloat(activity.binding.etHeight.getText().toString());
                } catch (Exception e) {
                }
                // 1016 / 40 equals 25.4 mm per inch: 8.5 in becomes 215.90 mm; unparsable text
                // becomes 0.
                num = num * 1016 / 40;
                num1 = num1 * 1016 / 40;
                activity.binding.etWidth.setText("" + activity.decimalFormat.format(num));
                activity.binding.etHeight.setText("" + activity.decimalFormat.format(num1));
            }
            activity.binding.tvUnit.setText(App.instance.getString(R.string.text_unit_mm));
        } else if ("two".equals(v.getTag().toString())) {
            if (wasMm) {
                float num = 0;
                float num1 = 0;
                try {
                    num = Float.parseFloat(activity.binding.etWidth.getText().toString());
                    num1 = Float.parseFloat(activity.binding.etHeight.getText().toString());
                } catch (Exception e) {
                }
                // 40 / 1016 converts mm to inches: 210 mm becomes 8.27 in.
                num = num * 40 / 1016;
                num1 = num1 * 40 / 1016;
                activity.binding.etWidth.setText("" + activity.decimalFormat.format(num));
                activity.binding.etHeight.setText("" + activity.decimalFormat.format(num1));
            }
            // Only the first two characters of the inch string are shown, which is why the
            // activity matches this label with contains.
            activity.binding.tvUnit.setText(App.instance.getString(R.string.text_unit_inch).substring(0, 2));
        }

        ResizePicActivity.refreshSizeTipOf(activity);
        activity.binding.tvPosterWidth.setText(activity.binding.etWidth.getText().toString() + activity.binding.tvUnit.getText().toString());
        activity.binding.tvPosterHeight.setText(activity.binding.etHeight.getText().toString() + activity.binding.tvUnit.getText().toString());
    }
}
