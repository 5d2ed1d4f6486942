/*
 * Shows color swatches in a RecyclerView from a list of color strings, each painted with a
 * RoundedColorDrawable of the radius computed in the constructor. The swatch whose string equals
 * the one given to setSelectedColor also gets a check image. setSelectedColor normalises its
 * argument to contain "#" and rebinds every row. Clicks from all holders go through one shared
 * listener to the OnColorClickListener, which receives only the View. The constructor also builds
 * a rainbow-gradient PaintDrawable in background, which binding does not use.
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

public class OnlyChooseColorAdapter extends RecyclerView.Adapter<OnlyChooseColorAdapter.ViewHolder> {

    public Context context;
    public int radius;
    public List<String> items;
    public String selectedColor;
    public PaintDrawable background;
    /**
     * Seven sweep stops, with the first and last both red, so the gradient closes around the
     * circle without a seam.
     */
    public int[] colors = {0xFFFF0000, 0xFFFFFF00, 0xFF00FF00, 0xFF00FFFF, 0xFF0000FF, 0xFFFF00FF, 0xFFFF0000};

    public OnlyChooseColorAdapter(Context context, List<String> items) {
        this.context = context;
        this.items = items;
        // Converted from 5 dp to pixels once and shared by every swatch drawable.
        this.radius = DensityUtil.dp2px(context, 5);
        int size = DensityUtil.dp2px(context, 32);
        // rainbow sweep gradient centred in a size x size square
        ShapeDrawable.ShaderFactory sf = new ShapeDrawable.ShaderFactory() {
            @Override
            public Shader resize(int width, int height) {
                // The centre ignores the width and height passed in and always sits at half of the
                // 32 dp size, using integer division; for example, a size of 85 px gives 42.
                return new SweepGradient(size / 2, size / 2, colors, null);
            }
        };
        background = new PaintDrawable();
        // These corner radii are raw pixels, not dp, on all four corners.
        float[] outerRadii = new float[]{8, 8, 8, 8, 8, 8, 8, 8};
        RectF rectF = new RectF(0, 0, size, size);
        RoundRectShape rr = new RoundRectShape(outerRadii, rectF, null);
        background.setShape(rr);
        background.setShaderFactory(sf);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Clears the image first, so a recycled holder drops the check mark from a previously
        // selected color.
        holder.imageView.setImageResource(0);
        String color = items.get(position);
        holder.imageView.setBackground(new RoundedColorDrawable(color,radius));
        // This is an exact, case-sensitive string match. For example, an item "#FF0000" matches
        // setSelectedColor("FF0000") after the prefix is added, but "#ff0000" or an item without
        // "#" never matches.
        if(color.equals(selectedColor)){
            holder.imageView.setImageResource(R.drawable.poster_maker_color_choose);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_color_view, parent, false));
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.img)
        public ImageView imageView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // All holders share one click listener, which passes only the clicked View onward.
            itemView.setOnClickListener(clickListener);
        }
    }

    public interface OnColorClickListener {
        public void onColorClick(View view);

    }

    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (listener != null) {
                listener.onColorClick(v);
            }
        }
    };

    public void setSelectedColor(String color) {
        // Null or empty input becomes "" and then "#" below, so the selection then matches only an
        // item that is exactly "#".
        if (TextUtils.isEmpty(color)) {
            color = "";
        }
        // Any string containing "#" anywhere is kept as it is; only strings without one get the
        // prefix.
        if (!color.contains("#")) {
            color = "#" + color;
        }
        selectedColor = color;
        // Every row is rebound so the old check mark is cleared and the new one drawn.
        this.notifyDataSetChanged();
    }

    public OnColorClickListener listener;

    public void setOnColorClickListener(OnColorClickListener listener) {
        this.listener = listener;
    }
}
