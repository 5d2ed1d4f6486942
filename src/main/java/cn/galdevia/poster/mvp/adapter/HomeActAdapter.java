/*
 * Shows a list of festivals as rows with a title, date, rounded image, colored border and a count
 * of days left. onCreateViewHolder inflates a row, and PhotoHolder binds its views and sends row
 * taps to the shared clickListener. That listener passes the tapped view to whatever
 * ItemClickListener was set through setOnItemClickListener. onBindViewHolder reads the festival at
 * the position for every field and compares its date with the current time to choose between a day
 * count and a today label. The constructor keeps the given list itself, so later changes to that
 * list show up in the adapter.
 */
package cn.galdevia.poster.mvp.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.galdevia.poster.R;
import cn.galdevia.poster.bean.FestivalBean;
import cn.galdevia.poster.widget.ColorBorderView;

import cn.galdevia.poster.loader.ImageLoader;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import cn.galdevia.poster.utils.DateTimeUtil;
import app.util.DensityUtil;

public class HomeActAdapter extends RecyclerView.Adapter<HomeActAdapter.PhotoHolder> {
    public Context context;
    public List<FestivalBean> festivals;

    /**
     * Null until setOnItemClickListener is called; taps that arrive while it is null are dropped.
     */
    public ItemClickListener itemClickListener;

    public HomeActAdapter(Context context, List<FestivalBean> items) {
        this.context = context;
        this.festivals = items;
    }

    @NonNull
    @Override
    public PhotoHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_rv_home_act, parent, false);
        return new PhotoHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull PhotoHolder holder, int position) {
        holder.tv_act_title.setText(festivals.get(position).getTitle());
        holder.tv_act_time.setText(festivals.get(position).getDate());
        ImageLoader.getInstance().showRoundImage(holder.iv_act, festivals.get(position).getPath(), 0, DensityUtil.dp2px(5f), 0, DensityUtil.dp2px(5f));
        try {
            // Dates written with slashes are rewritten with dashes so this single yyyy-MM-dd
            // pattern parses both forms.
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
            Date curDate = new Date(System.currentTimeMillis());//获取当前时间
            int day = DateTimeUtil.getDaysBetweenTime(curDate, formatter.parse(festivals.get(position).getDate().replace("/", "-")));
            // Zero or fewer days, as counted by DateTimeUtil, shows the today label and hides the
            // count. INVISIBLE keeps the caption's space, so the row does not shift between the
            // two cases.
            if (day <= 0) {
                holder.tv_today.setVisibility(View.VISIBLE);
                holder.tv_act_day.setText("");
                holder.tv_act_day_text.setVisibility(View.INVISIBLE);
                holder.tv_act_title.setText(festivals.get(position).getTitle());
            } else {
                holder.tv_today.setVisibility(View.GONE);
                // Counts below ten are padded to two digits: 7 shows as 07 and 12 stays 12.
                holder.tv_act_day.setText(day < 10 ? "0" + day : "" + day);
                holder.tv_act_day_text.setVisibility(View.VISIBLE);
                holder.tv_act_title.setText(festivals.get(position).getTitle());
            }
        } catch (Exception e) {
            // A null date makes replace throw, and an unparseable one makes parse throw. Either
            // way both the today label and the count are hidden, while the title and time set
            // above stay.
            holder.tv_today.setVisibility(View.GONE);
            holder.tv_act_day.setText("");
            holder.tv_act_day_text.setVisibility(View.INVISIBLE);
        }
        // The border view is filled with the festival's color on every bind, so a recycled row
        // never keeps the previous item's color.
        holder.iv_bg.setFillColor(festivals.get(position).getColor());
        try {
            // The font is read from assets on each bind. If that fails, the exception is swallowed
            // and the two views keep their current typeface.
            Typeface typeface = Typeface.createFromAsset(context.getAssets(), "fonts/Metropolis_Bold.otf");
            holder.tv_act_day.setTypeface(typeface);
            holder.tv_today.setTypeface(typeface);
        }catch (Exception e){}
    }

    /**
     * One instance serves every row. It passes the tapped row view rather than a position, so the
     * listener must work out the position itself, for example with getChildAdapterPosition.
     */
    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (itemClickListener != null) {
                itemClickListener.onItemClick(v);
            }
        }
    };

    /**
     * Inner, not static, so its constructor can reach the adapter's clickListener.
     */
    public class PhotoHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_act_title)
        public TextView tv_act_title;
        @BindView(R.id.tv_act_time)
        public TextView tv_act_time;
        @BindView(R.id.iv_act)
        public ImageView iv_act;
        @BindView(R.id.tv_act_day)
        public TextView tv_act_day;
        @BindView(R.id.tv_today)
        public TextView tv_today;
        @BindView(R.id.tv_act_day_text)
        public TextView tv_act_day_text;
        @BindView(R.id.iv_bg)
        public ColorBorderView iv_bg;

        public PhotoHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(clickListener);
        }
    }

    public void setOnItemClickListener(ItemClickListener listener) {
        this.itemClickListener = listener;
    }


    @Override
    public int getItemCount() {
        // A null list shows no rows instead of throwing.
        return festivals != null ? festivals.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // The default implementation returns 0 for every position, so all rows share one layout.
        return super.getItemViewType(position);
    }

    public interface ItemClickListener {
        void onItemClick(View v);
    }
}
