/*
 * Feeds a RecyclerView of color swatches, drawing each item string as a rounded fill and marking
 * the one that equals the selected color. Every swatch shares one click listener that passes the
 * tapped view to the registered OnColorClickListener, which must work out the position itself. The
 * constructor also builds a rounded sweep-gradient drawable and keeps it in background.
 * setSelectedColor adds a "#" prefix where needed and then rebinds every row.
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

public class ColorPickerAdapter extends RecyclerView.Adapter<ColorPickerAdapter.ColorHolder> {

    public Context context;
    public List<String> items;
    public int radius;
    /**
     * Stops for the sweep gradient. The first and last entries are equal so the sweep closes
     * without a seam where it wraps around.
     */
    public int[] colors = new int[]{
            0xffff0000,
            0xffffff00,
            0xff00ff00,
            0xff00ffff,
            0xff0000ff,
            0xffff00ff,
            0xffff0000
    };
    public PaintDrawable background;
    public String selectedColor;

    public ColorPickerAdapter(Context context, List<String> items) {
        this.context = context;
        this.items = items;
        // Corner radius for each swatch, converted from dp once here and reused on every bind.
        radius = DensityUtil.dp2px(context, 5.0F);


        //创建渐色色谱
        int tileSize = DensityUtil.dp2px(context, 32.0F);
        final int width = tileSize;
        ShapeDrawable.ShaderFactory shaderFactory = new ShapeDrawable.ShaderFactory() {
            @Override
            public Shader resize(int w, int h) {
                // The w and h given to resize are ignored, so the center stays at the middle of
                // the tile. For example, a 64 px tile gives a center of (32, 32) by integer
                // division.
                return new SweepGradient(width / 2, tileSize / 2, colors, null);
            }
        };

        // These radii are raw pixels, unlike radius, which is converted from dp.
        float[] outerRadii = new float[]{8, 8, 8, 8, 8, 8, 8, 8};
        background = new PaintDrawable();
        RectF inset = new RectF(0, 0, tileSize, tileSize);
        RoundRectShape rs = new RoundRectShape(outerRadii, inset, null);
        background.setShape(rs);
        background.setShaderFactory(shaderFactory);
    }

    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (listener != null) {
                listener.onItemClick(v);
            }
        }
    };

    public interface OnColorClickListener {
        void onItemClick(View v);
    }

    public OnColorClickListener listener;

    public void setListener(OnColorClickListener l) {
        listener = l;
    }

    @Override
    public void onBindViewHolder(@NonNull ColorHolder holder, int position) {

        // Clears any mark left on a recycled view, because only the selected row sets one below.
        holder.imageView.setImageResource(0);
        String color = items.get(position);
        holder.imageView.setBackground(new RoundedColorDrawable(color, radius));

        // selectedColor is null until setSelectedColor runs, so no row is marked before then. An
        // item only matches if it is in the same "#"-prefixed form the setter stores.
        if (color.equals(selectedColor)) {
            holder.imageView.setImageResource(R.drawable.poster_maker_color_choose);
        }
    }

    @NonNull
    @Override
    public ColorHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ColorHolder(LayoutInflater.from(context).inflate(R.layout.item_color_view, parent, false));
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    public void setSelectedColor(String color) {
        // Null or empty input becomes an empty string so the prefix check never sees null.
        color = TextUtils.isEmpty(color) ? "" : color;
        if (!color.contains("#")) {
            color = "#" + color;
        }
        selectedColor = color;
        // Rebinds all rows so the old mark is cleared and the new one is drawn.
        notifyDataSetChanged();
    }

    public class ColorHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;

        public ColorHolder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.img);
            itemView.setOnClickListener(clickListener);
        }
    }
}
