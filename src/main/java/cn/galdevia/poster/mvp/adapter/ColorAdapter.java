/*
 * Feeds a row of color swatches to a RecyclerView: slot 0 shows the ic_edit_straw icon, slot 1 a
 * multicolor gradient swatch, and slots 2 onward the strings in colorList. setSelectedColor
 * normalizes and stores the chosen color, then redraws. onBindViewHolder puts the choose mark on
 * the matching swatch, or on the gradient swatch when nothing in the list matches. Every swatch's
 * click goes to the ColorPickListener, which receives only the view.
 */
package cn.galdevia.poster.mvp.adapter;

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

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.galdevia.poster.R;

import java.util.List;

import app.util.DensityUtil;

import cn.galdevia.poster.widget.RoundedColorDrawable;

public class ColorAdapter extends RecyclerView.Adapter<ColorAdapter.ViewHolder> {

    public Context context;
    public List<String> colorList;
    /**
     * The hue stops start and end on the same red, so the sweep gradient has no seam where it
     * wraps around.
     */
    public int[] colors = new int[]{0xFFFF0000, 0xFFFFFF00, 0xFF00FF00, 0xFF00FFFF, 0xFF0000FF, 0xFFFF00FF, 0xFFFF0000};
    public int cornerRadius;
    public PaintDrawable background;
    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (listener != null) listener.onColorClick(v);
        }
    };

    public ColorAdapter(Context context, List<String> colorList) {
        this.context = context;
        this.colorList = colorList;
        cornerRadius = DensityUtil.dp2px(context, 5);
        final int size = DensityUtil.dp2px(context, 32);
        ShapeDrawable.ShaderFactory shaderFactory = new ShapeDrawable.ShaderFactory() {
            @Override
            public Shader resize(int width, int height) {
                // The center is fixed at half the 32 dp size and ignores the width and height
                // passed in, so the gradient is centered only on views of that size.
                return new SweepGradient(size / 2, size / 2, colors, null);
            }
        };
        background = new PaintDrawable();
        float[] outerRadius = new float[]{cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius};
        RectF inset = new RectF(0, 0, size, size);
        RoundRectShape shape = new RoundRectShape(outerRadius, inset, null);
        background.setShape(shape);
        background.setShaderFactory(shaderFactory);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_color_view, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
        // Clears any mark left from the holder's last use; without this a recycled swatch could
        // keep a stale mark.
        viewHolder.imageView.setImageResource(0);
        if (i == 0) {
            viewHolder.imageView.setImageResource(R.drawable.ic_edit_straw);
            viewHolder.imageView.setBackground(new RoundedColorDrawable(context.getResources().getColor(R.color.transparent), cornerRadius));
        } else if (i == 1) {
            viewHolder.imageView.setBackground(background);
            // The gradient swatch carries the mark when no color is set or the set color is not in
            // the list.
            if (selectedColor == null || colorList == null || !colorList.contains(selectedColor)) viewHolder.imageView.setImageResource(R.drawable.poster_maker_color_choose);
        } else {
            // List entries are offset by the two fixed slots: position 2 shows colorList[0].
            String colorString = colorList.get(i - 2);
            viewHolder.imageView.setBackground(new RoundedColorDrawable(colorString, cornerRadius));
            // The match is an exact string compare, so list entries need the leading # and the
            // same letter case as the value given to setSelectedColor.
            if (colorString.equals(selectedColor)) viewHolder.imageView.setImageResource(R.drawable.poster_maker_color_choose);
        }
    }

    @Override
    public int getItemCount() {
        // Two fixed slots plus the list; with a null list only the straw and gradient swatches
        // remain.
        return colorList != null ? colorList.size() + 2 : 2;
    }

    public String selectedColor;

    public void setSelectedColor(String colorString) {
        // Null or empty input becomes just #, which matches no listed color. A value like FF0000
        // gets the prefix and becomes #FF0000.
        if (TextUtils.isEmpty(colorString)) colorString = "";
        if (!colorString.contains("#")) colorString = "#" + colorString;
        selectedColor = colorString;
        notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.img)
        public ImageView imageView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(clickListener);
        }
    }

    public ColorPickListener listener;

    public interface ColorPickListener {
        void onColorClick(View view);
    }

    public void setListener(ColorPickListener listener) {
        this.listener = listener;
    }
}
