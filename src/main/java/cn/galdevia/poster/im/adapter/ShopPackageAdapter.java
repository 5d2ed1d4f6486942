/*
 * Shows a list of PackageGroup items in a RecyclerView. Each row is inflated from
 * official_package_item_view and filled with a cover image, a name and a price. A click on a row
 * is reported by adapter position to an optional listener. The adapter keeps a reference to the
 * list given to the constructor and reads its size and items on each call.
 */
package cn.galdevia.poster.im.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import cn.galdevia.poster.R;

import cn.galdevia.poster.loader.ImageLoader;

import java.util.List;
import java.util.Locale;

public class ShopPackageAdapter extends RecyclerView.Adapter<ViewHolder> {
    private OnItemClickListener onItemClickListener;
    private Context context;
    private List<PackageGroup> packageGroups;

    public ShopPackageAdapter(Context context, List<PackageGroup> packageGroups) {
        this.context = context;
        this.packageGroups = packageGroups;
    }

    /**
     * The row click handler reads the listener through this accessor at click time, so a listener
     * set after the rows were bound is still used.
     */
    public static OnItemClickListener getOnItemClickListener(ShopPackageAdapter shopPackageAdapter) {
        return shopPackageAdapter.onItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Passing false for attachToRoot lets RecyclerView add the row itself while the row still
        // uses the parent's layout params.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.official_package_item_view, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        PackageGroup packageGroup = packageGroups.get(position);
        // Every row hides the flag icon, whatever its data.
        holder.imageViewFlag.setVisibility(ViewGroup.GONE);
        // Appends a query asking for a 150 by 150 image in webp format; the suffix starts with ?,
        // so it assumes main_pic has no query string of its own.
        ImageLoader.getInstance().showImage(holder.imageViewCover, packageGroup.getMain_pic() + "?imageView2/1/w/150/h/150/format/webp");
        holder.textViewName.setText(packageGroup.getGoods_name());
        // Formats the total with two decimals after a yuan sign; for example, a total of 12.5
        // becomes ￥12.50. Locale.CHINA keeps the dot as the decimal separator.
        holder.textViewPrice.setText(String.format(Locale.CHINA, "￥%.2f", Float.valueOf(packageGroup.getTotal())));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Read at click time, not from position, because the item may have moved since binding;
                // -1 means the holder is detached, so the click is ignored.
                int adapterPosition = holder.getAdapterPosition();
                if (getOnItemClickListener(ShopPackageAdapter.this) != null && adapterPosition != RecyclerView.NO_POSITION) {
                    getOnItemClickListener(ShopPackageAdapter.this).onItemClick(adapterPosition);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so an adapter built with null shows no rows.
        return packageGroups == null ? 0 : packageGroups.size();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        // May be null; clicks are then ignored.
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
