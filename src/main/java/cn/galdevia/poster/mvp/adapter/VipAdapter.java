/*
 * Shows a list of purchasable goods as RecyclerView rows, one row per Goods entry, and marks the
 * entry whose goods_sn equals selectedGoodsSn with a check icon. The host sets the selection
 * through setSelectedGoodsSn, which redraws every row. The host receives taps through
 * ItemClickListener, which tells a normal row tap apart from a tap on the Alipay
 * monthly-subscription icon. Each ViewHolder fills its view fields through
 * VipAdapter$ViewHolder_ViewBinding when it is created, so onBindViewHolder can use them directly.
 */
package cn.galdevia.poster.mvp.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.galdevia.poster.App;
import cn.galdevia.poster.R;
import cn.galdevia.poster.bean.Goods;

import java.util.List;

public class VipAdapter extends RecyclerView.Adapter<VipAdapter.ViewHolder> {

    /**
     * Read on every bind and by getItemCount, which treats null as an empty list.
     */
    public List<Goods> goodsList;

    /**
     * Compared with TextUtils.equals, which is null-safe, so while this is null only a goods whose
     * goods_sn is also null shows as checked.
     */
    public String selectedGoodsSn;

    public Context context;

    public ItemClickListener itemClickListener;

    /**
     * Must be true, together with the single goods_sn check in onBindViewHolder, for the
     * subscription text and icon to appear.
     */
    public boolean showAliMonth;


    public VipAdapter(Context context, List<Goods> goodsList, boolean showAliMonth) {
        this.context = context;
        this.goodsList = goodsList;
        this.showAliMonth = showAliMonth;
    }


    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        // Every branch below sets both states of each view, because a recycled holder keeps
        // whatever its previous position left behind.
        Goods goods = goodsList.get(position);
        holder.vipName.setText(goods.getName());
        holder.vipDesc.setText(goods.getContent());

        // A null or empty subtitle hides the tip with GONE so it takes no space in the row.
        if (TextUtils.isEmpty(goods.getSub_title())){
            holder.tv_pricetip.setVisibility(View.GONE);
        }else {
            holder.tv_pricetip.setText(goods.getSub_title());
            holder.tv_pricetip.setVisibility(View.VISIBLE);
        }
        holder.price.setText(goods.getTitle());

        // Selection is matched by goods_sn, not by position, so it follows the item if the list
        // order changes.
        if (TextUtils.equals(selectedGoodsSn, goods.getGoods_sn())) {
            holder.iv_choose.setImageResource(R.drawable.ic_vip_check);
        } else {
            holder.iv_choose.setImageResource(R.drawable.ic_vip_uncheck);
        }
        // The Alipay monthly subscription option is only shown for this goods item
        if (showAliMonth && "aeb32d21".equals(goods.getGoods_sn())) {
            holder.tv_ali_month_sub.setVisibility(View.VISIBLE);
            // The localized template from App.context receives goods.getPrice() as its only format
            // argument.
            holder.tv_ali_month_sub.setText(String.format(App.context.getString(R.string.text_ali_month_sub), goods.getPrice()));
            holder.iv_ali_month_sub.setVisibility(View.VISIBLE);
        } else {
            holder.tv_ali_month_sub.setVisibility(View.GONE);
            holder.iv_ali_month_sub.setVisibility(View.GONE);
        }

        // Only the last row hides its divider, using INVISIBLE so it keeps the same height as
        // other rows; with 3 goods, only position 2 hides it.
        if (position == goodsList.size() - 1) {
            holder.view_line.setVisibility(View.INVISIBLE);
        } else {
            holder.view_line.setVisibility(View.VISIBLE);
        }

        // Set again on every bind and passes holder.itemView rather than a position, so the host
        // maps the view back to its item itself; the listener is read at click time, so one set
        // after binding still receives clicks.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (VipAdapter.getClickListener(VipAdapter.this) != null) {
                    VipAdapter.getClickListener(VipAdapter.this).onItemClick(holder.itemView, false);
                }
            }
        });

        // The icon has its own listener, so a tap on it reports true with the row view, while taps
        // elsewhere in the row report false.
        holder.iv_ali_month_sub.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (VipAdapter.getClickListener(VipAdapter.this) != null) {
                    VipAdapter.getClickListener(VipAdapter.this).onItemClick(holder.itemView, true);
                }
            }
        });

    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated against the parent for layout params but with attachToRoot false, since
        // RecyclerView attaches the row itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_vip_view, parent, false);
        return new ViewHolder(view);
    }


    /**
     * notifyDataSetChanged rebinds every row, so both the old and the new check mark are redrawn.
     */
    public void setSelectedGoodsSn(String selectedGoodsSn) {
        this.selectedGoodsSn = selectedGoodsSn;
        notifyDataSetChanged();
    }

    public String getSelectedGoodsSn() {
        return selectedGoodsSn;
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public int getItemCount() {
        return goodsList == null ? 0 : goodsList.size();
    }

    /**
     * Static accessor the click handlers use to read the current listener when the click happens.
     */
    public static ItemClickListener getClickListener(VipAdapter adapter) {
        return adapter.itemClickListener;
    }

    public interface ItemClickListener {
        /**
         * isAliMonth is true only for taps on the subscription icon.
         */
        void onItemClick(View view, boolean isAliMonth);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.name)
        public TextView vipName;
        @BindView(R.id.desc)
        public TextView vipDesc;
        @BindView(R.id.tv_pricetip)
        public TextView tv_pricetip;
        @BindView(R.id.price)
        public TextView price;
        @BindView(R.id.iv_choose)
        public ImageView iv_choose;
        @BindView(R.id.tv_ali_month_sub)
        public TextView tv_ali_month_sub;

        @BindView(R.id.iv_ali_month_sub)
        public ImageView iv_ali_month_sub;
        @BindView(R.id.view_line)
        public View view_line;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            // Fills the fields above from itemView at construction, so every ID they name must be
            // present in item_vip_view.
            new VipAdapter$ViewHolder_ViewBinding(this, itemView);
        }
    }
}
