/*
 * Binds festival entries to cards that show a title, a date, a rounded picture, a color border and
 * a countdown of days until the event. Each bind parses the item's date, compares it with the
 * current time through TimeUtils.daysBetween and then picks a "today" label, a two-digit day count
 * or neither. Clicks on any card go through one shared listener that passes the view to
 * OnItemClickListener.
 */
package app.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.galdevia.poster.loader.ImageLoader;
import app.util.DensityUtil;
import app.util.TimeUtils;
import cn.galdevia.poster.R;
import cn.galdevia.poster.bean.FestivalBean;
import cn.galdevia.poster.widget.ColorBorderView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class FestivalAdapter extends RecyclerView.Adapter<FestivalAdapter.FestivalHolder> {
    public Context context;
    public List<FestivalBean> items;
    public OnItemClickListener listener;

    public FestivalAdapter(Context context, List<FestivalBean> items) {
        this.context = context;
        this.items = items;
    }

    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (listener != null) {
                listener.onItemClick(v);
            }
        }
    };


    @Override
    public void onBindViewHolder(@NonNull FestivalHolder holder, int position) {
        // The title is set here so it is present even when date parsing fails and the catch branch
        // runs.
        holder.titleView.setText(items.get(position).getTitle());
        holder.dateView.setText(items.get(position).getDate());
        ImageLoader.getInstance().showRoundImage(holder.actImage, items.get(position).getPath(), 0, DensityUtil.dp2px(5f), 0, DensityUtil.dp2px(5f));
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        Date date = new Date(System.currentTimeMillis());
        try {
            // Slashes are turned into dashes so dates written with either separator fit the
            // yyyy-MM-dd pattern. A null date throws here and lands in the catch below.
            String time = items.get(position).getDate().replace("/", "-");

            Date eventDay = format.parse(time);

            int currentDay = TimeUtils.daysBetween(date, eventDay);
            // Zero or a negative count means the event is today or already past, so the "today"
            // label replaces the number.
            if (currentDay <= 0) {
                holder.todayView.setVisibility(View.VISIBLE);
                holder.dayView.setText("");
                // INVISIBLE rather than GONE keeps the space of the day label so the card layout
                // does not shift.
                holder.dayTextView.setVisibility(View.INVISIBLE);
                holder.titleView.setText(items.get(position).getTitle());
            } else {
                holder.todayView.setVisibility(View.GONE);
                // Pads single digits to two characters: 7 becomes "07", while 12 stays "12".
                String show = currentDay < 10 ? "0" + currentDay : "" + currentDay;
                holder.dayView.setText(show);
                holder.dayTextView.setVisibility(View.VISIBLE);
                holder.titleView.setText(items.get(position).getTitle());

            }
        } catch (Exception e) {
            // Any parse or comparison failure hides the whole countdown, so a recycled card does
            // not show the previous item's count.
            holder.todayView.setVisibility(View.GONE);
            holder.dayView.setText("");
            holder.dayTextView.setVisibility(View.INVISIBLE);
        }

        holder.colorView.setFillColor(items.get(position).getColor());

        try {
            // The font is loaded from assets on every bind. If loading fails, the exception is
            // swallowed and the views keep their current typeface.
            Typeface mTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/Metropolis_Bold.otf");
            holder.dayView.setTypeface(mTypeface);
            holder.todayView.setTypeface(mTypeface);
        } catch (Exception e) {

        }
    }

    @Override
    public int getItemViewType(int position) {
        // Every row uses the default view type, so onCreateViewHolder ignores its type argument.
        return super.getItemViewType(position);
    }


    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    @NonNull
    @Override
    public FestivalHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new FestivalHolder(LayoutInflater.from(context).inflate(R.layout.item_rv_home_act, viewGroup, false));
    }

    public class FestivalHolder extends RecyclerView.ViewHolder {
        public TextView titleView, dayView, dateView,todayView,dayTextView;
        public ColorBorderView colorView;
        public ImageView actImage;

        public FestivalHolder(@NonNull View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tv_act_title);
            dateView = itemView.findViewById(R.id.tv_act_time);
            actImage = itemView.findViewById(R.id.iv_act);
            dayView = itemView.findViewById(R.id.tv_act_day);
            todayView = itemView.findViewById(R.id.tv_today);
            dayTextView = itemView.findViewById(R.id.tv_act_day_text);
            colorView = itemView.findViewById(R.id.iv_bg);
            // One shared listener serves every card, so the receiver must find the position from
            // the view.
            itemView.setOnClickListener(clickListener);
        }
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(View v);
    }
}
