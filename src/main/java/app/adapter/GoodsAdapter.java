/*
 * Renders purchasable Goods as rows with name, description, an optional subtitle tip, a price line
 * and a check icon for the entry whose goods_sn equals selectedGoodsSn. With aliMode on, one
 * specific goods_sn also shows an extra text built from its price and a tappable icon, and the
 * price text is always getTitle(). With aliMode off, the price stays hidden behind a spinner until
 * getGoogle_price() is filled in or the item is flagged as having finished its price query. Click
 * listeners are attached on every bind and report the row view plus whether the extra icon was the
 * one tapped.
 */
package app.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.galdevia.poster.App;
import cn.galdevia.poster.R;
import cn.galdevia.poster.bean.Goods;

import java.util.List;

public class GoodsAdapter extends RecyclerView.Adapter<GoodsAdapter.GoodsViewHolder> {

    public Context context;
    public List<Goods> goods;
    public String selectedGoodsSn;
    /**
     * Chosen at construction and never changed afterwards, it selects between the two price
     * display modes in onBindViewHolder.
     */
    public boolean aliMode;

    public GoodsItemListener itemListener;

    public void setItemListener(GoodsItemListener itemListener){
        this.itemListener = itemListener;
    }
    public interface GoodsItemListener{
        void onItemClick(View clickView, boolean aliSubClick);
    }
    public GoodsAdapter(Context context, List<Goods> goods, boolean aliMode){
        this.context = context;
        this.goods = goods;
        this.aliMode = aliMode;
    }

    public String getSelectedGoodsSn() {
        return selectedGoodsSn;
    }

    @Override
    public GoodsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new GoodsViewHolder(LayoutInflater.from(this.context).inflate(R.layout.item_vip_view, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull GoodsViewHolder holder, int position) {
        Goods item = goods.get(position);

        holder.nameText.setText(item.getName());
        holder.descText.setText(item.getContent());

        // An empty subtitle hides the tip line. The non-aliMode branch below may hide it again
        // while a price is pending.
        if(TextUtils.isEmpty(item.getSub_title())){
            holder.priceTipText.setVisibility(View.GONE);
        }else {
            holder.priceTipText.setText(item.getSub_title());
            holder.priceTipText.setVisibility(View.VISIBLE);
        }

        holder.priceText.setText(item.getTitle());

        // TextUtils.equals treats two nulls as equal and null versus non-null as different, so
        // with no selection no row is checked unless an item's goods_sn is also null.
        if(TextUtils.equals(selectedGoodsSn, item.getGoods_sn())){
            holder.checkIcon.setImageResource(R.drawable.ic_vip_check);
        }else {
            holder.checkIcon.setImageResource(R.drawable.ic_vip_uncheck);
        }

        // Only this exact goods_sn in aliMode gets the extra line, whose format string from
        // R.string.text_ali_month_sub is filled with item.getPrice().
        if(aliMode && "aeb32d21".equals(item.getGoods_sn())){
            holder.aliSubText.setVisibility(View.VISIBLE);
            holder.aliSubText.setText(String.format(App.instance.getString(R.string.text_ali_month_sub), item.getPrice()));
            holder.aliSubIcon.setVisibility(View.VISIBLE);
        }else {
            holder.aliSubText.setVisibility(View.GONE);
            holder.aliSubIcon.setVisibility(View.GONE);
        }

        // In aliMode no store price is awaited, so the spinner is hidden and the title set above
        // stays as the price.
        if(aliMode) {
            holder.progressBar.setVisibility(View.GONE);
        }else {
            // show a spinner until the store price has been queried
            if (TextUtils.isEmpty(goods.get(position).getGoogle_price())) {
                if (goods.get(position).isFinishQueryPrice()) {
                    // The tip visibility is derived again here because a recycled holder may have
                    // been hidden by the pending branch.
                    holder.priceTipText.setVisibility(TextUtils.isEmpty(item.getSub_title()) ? View.GONE : View.VISIBLE);
                    holder.priceText.setVisibility(View.VISIBLE);
                    holder.priceText.setText(goods.get(position).getTitle());
                    holder.progressBar.setVisibility(View.GONE);
                } else {
                    holder.priceTipText.setVisibility(View.GONE);
                    // INVISIBLE rather than GONE keeps the price's space in the layout while the
                    // spinner is shown.
                    holder.priceText.setVisibility(View.INVISIBLE);
                    holder.progressBar.setVisibility(View.VISIBLE);
                }
            } else {
                holder.priceTipText.setVisibility(TextUtils.isEmpty(item.getSub_title()) ? View.GONE : View.VISIBLE);
                holder.priceText.setVisibility(View.VISIBLE);
                holder.priceText.setText(goods.get(position).getGoogle_price());
                holder.progressBar.setVisibility(View.GONE);
            }
        }

        // The last row hides its divider, and the INVISIBLE value keeps the row height the same as
        // the other rows.
        if(position == goods.size()-1){
            holder.dividerView.setVisibility(View.INVISIBLE);
        }else {
            holder.dividerView.setVisibility(View.VISIBLE);
        }

        // Fresh listeners are set on every bind, replacing the previous ones. They capture the
        // holder and report holder.itemView, so the caller resolves the item from the view.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(itemListener != null){
                    itemListener.onItemClick(holder.itemView,false);
                }
            }
        });

        // Tapping the extra icon reports the same row view with aliSubClick set to true, so the
        // caller can tell it apart from a plain row tap.
        holder.aliSubIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(itemListener != null){
                    itemListener.onItemClick(holder.itemView,true);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        if(goods == null){
            return 0;
        }
        return goods.size();
    }

    public void setSelectedGoodsSn(String selectedGoodsSn) {
        this.selectedGoodsSn = selectedGoodsSn;
        // Every row is rebound so the previous and new selection swap their check images.
        notifyDataSetChanged();
    }

    public class GoodsViewHolder extends RecyclerView.ViewHolder {

        public TextView nameText;
        public TextView descText;
        public TextView priceTipText;
        public TextView priceText;
        public TextView aliSubText;
        public ImageView checkIcon;
        public ImageView aliSubIcon;
        public ProgressBar progressBar;
        public View dividerView;

        public GoodsViewHolder(@NonNull View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.name);
            descText = itemView.findViewById(R.id.desc);
            priceTipText = itemView.findViewById(R.id.tv_pricetip);
            priceText = itemView.findViewById(R.id.price);
            checkIcon = itemView.findViewById(R.id.iv_choose);
            aliSubText = itemView.findViewById(R.id.tv_ali_month_sub);
            aliSubIcon = itemView.findViewById(R.id.iv_ali_month_sub);
            progressBar = itemView.findViewById(R.id.progress);
            dividerView = itemView.findViewById(R.id.view_line);
        }
    }
}
