/*
 * Backs a color picker list. The first cell is an eyedropper tile, the second a rainbow swatch for
 * a custom color, and each later cell a solid swatch from colorList. setSelectedColor normalises
 * the chosen color to a "#"-prefixed string and rebinds, and onBindViewHolder marks the swatch
 * that matches it. Every cell's click goes through one shared listener that forwards only the
 * clicked view.
 */
package app.adapter;

import android.content.Context;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.graphics.drawable.PaintDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.util.DensityUtil;
import cn.galdevia.poster.R;
import cn.galdevia.poster.widget.RoundedColorDrawable;

import java.util.List;

public class ColorAdapter extends RecyclerView.Adapter<ColorAdapter.ColorViewHolder> {

    public Context context;
    public List<String> colorList;
    public ColorClickListener listener;
    public int spacing;
    /**
     * Matched with String.equals against list entries, so it must have their exact text and case.
     * It stays null until setSelectedColor is first called, and while null the rainbow cell shows
     * the mark.
     */
    public String selectedColor;
    /**
     * One drawable instance shared by the rainbow cell of every holder bound at position 1.
     */
    public PaintDrawable background;

    /**
     * Stops for the sweep gradient, spaced evenly because the positions argument is null. The last
     * stop repeats the first, so the sweep closes without a seam.
     */
    public int[] colors = new int[] {0xFFFF0000,0xFFFFFF00,0xFF00FF00,0xFF00FFFF,0xFF0000FF,0xFFFF00FF,0xFFFF0000 };
    public ColorAdapter(Context context, List<String> colorList) {
        this.context = context;
        this.colorList = colorList;
        spacing = DensityUtil.dp2px(context,5);
        int size = DensityUtil.dp2px(context,32);
        ShapeDrawable.ShaderFactory shaderFactory = new ShapeDrawable.ShaderFactory() {
            @Override
            public Shader resize(int width, int height) {
                // Centres the sweep at half the 32dp item size and ignores the width and height
                // passed in, so the gradient assumes the drawable is drawn at that size.
                SweepGradient sweepGradient = new SweepGradient(size/2,size/2,colors,null);

                return sweepGradient;
            }
        };

        background = new PaintDrawable();
        float[] outerR = new float[] {spacing,spacing,spacing,spacing,spacing,spacing, spacing, spacing};
        RectF inset = new RectF(0, 0, size, size);
        RoundRectShape roundRectShape = new RoundRectShape(outerR,inset,null);
        background.setShape(roundRectShape);
        background.setShaderFactory(shaderFactory);
    }

    @Override
    @NonNull
    public ColorViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_color_view, parent, false);
        return new ColorViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ColorViewHolder holder, int position) {

        // Clears any check mark left on a recycled holder before the branches decide whether to
        // set one.
        holder.colorImage.setImageResource(0);
        if (position == 0) {
            holder.colorImage.setImageResource(R.drawable.ic_edit_straw);
            holder.colorImage.setBackground(new RoundedColorDrawable(context.getResources().getColor(R.color.transparent), spacing));
        } else if (position == 1) {
            holder.colorImage.setBackground(background);
            // The rainbow cell takes the mark when no color is selected or the selection is not
            // one of the listed colors.
            if (selectedColor == null || colorList == null || !colorList.contains(selectedColor)) {
                holder.colorImage.setImageResource(R.drawable.poster_maker_color_choose);
            }

        } else {

            // Positions are shifted by the two fixed cells, so position 2 shows colorList[0].
            String color = colorList.get(position - 2);
            holder.colorImage.setBackground(new RoundedColorDrawable(color, spacing));
            if (color.equals(selectedColor)) {
                holder.colorImage.setImageResource(R.drawable.poster_maker_color_choose);
            }
        }
    }

    public void setSelectedColor(String selectedColor) {
        // Null or empty becomes "", and anything without "#" gets it prepended. For example,
        // "FF0000" becomes "#FF0000", and an empty input ends up as "#".
        this.selectedColor = TextUtils.isEmpty(selectedColor) ? "" : selectedColor;
        if (!this.selectedColor.contains("#")) {
            this.selectedColor = "#" + this.selectedColor;
        }
        notifyDataSetChanged();
    }

    public interface ColorClickListener {
        void onColorClick(View view);
    }

    public void setListener(ColorClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // Two fixed cells plus one per color, so a null list still yields the eyedropper and
        // rainbow cells.
        return colorList == null ? 2 : colorList.size() + 2;
    }

    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (listener != null) {
                listener.onColorClick(v);
            }
        }
    };

    public class ColorViewHolder extends RecyclerView.ViewHolder {

        public ImageView colorImage;

        public ColorViewHolder(@NonNull View itemView) {
            super(itemView);

            colorImage = itemView.findViewById(R.id.img);

            itemView.setOnClickListener(clickListener);
        }
    }
}
