/*
 * Binds FeedBackBean items to RecyclerView rows showing a title, the update time in the device
 * time zone, and a status label with its own color. onBindViewHolder parses updatedAt as a UTC
 * timestamp and reformats it for local display. If parsing fails, it shows the raw string instead.
 * A tap on a row reports the row's current adapter position to an optional OnItemClickListener.
 * The chooseId, playId and playMusic values are kept alongside the list, and each setter refreshes
 * every row.
 */
package cn.galdevia.poster.im.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import cn.galdevia.poster.App;
import cn.galdevia.poster.R;
import cn.galdevia.poster.im.bean.FeedBackBean;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class FeedBackAdapter extends RecyclerView.Adapter<FeedBackAdapter.ViewHolder> {
    /**
     * chooseId and playId start at -1, and playMusic starts as null. They change only through
     * their setters.
     */
    private int chooseId = -1;
    private int playId = -1;
    private String playMusic;
    private Context context;
    /**
     * The list is held by reference, so changes to it need a notify call before the rows follow.
     */
    private List<FeedBackBean> feedBackList;

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView textViewName;
        TextView tv_desc;
        TextView tv_state;

        public ViewHolder(View itemView) {
            super(itemView);
            textViewName = itemView.findViewById(R.id.tv_title);
            tv_desc = itemView.findViewById(R.id.tv_desc);
            tv_state = itemView.findViewById(R.id.tv_state);
        }
    }

    public FeedBackAdapter(Context context, List<FeedBackBean> feedBackList) {
        this.context = context;
        this.feedBackList = feedBackList;
    }

    @NonNull
    @Override
    public FeedBackAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the view itself; the parent is passed
        // only for layout params.
        return new FeedBackAdapter.ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_rv_feedback_view, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        FeedBackBean feedBackBean = feedBackList.get(position);

        holder.textViewName.setText(feedBackBean.getTitle());
        long currentTimeMillis = System.currentTimeMillis();
        // Strips the ISO markers, so a stamp ending in T10:00:00Z becomes one ending in "
        // 10:00:00". That matches the pattern below, which is read as UTC.
        String replace = feedBackBean.getUpdatedAt().replace("T", " ").replace("Z", "");
        SimpleDateFormat utcFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        utcFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        Date date = null;
        try {
            date = utcFormat.parse(replace);
        } catch (ParseException e) {
            // On a parse failure date stays null, so the raw updatedAt string is shown and the age
            // below is taken as zero.
            e.printStackTrace();
        }
        // Reformats the UTC instant in the device zone, so 10:00:00 UTC shows as 18:00:00 on a
        // UTC+8 device.
        SimpleDateFormat localFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        localFormat.setTimeZone(TimeZone.getDefault());
        String time = date != null ? localFormat.format(date.getTime()) : feedBackBean.getUpdatedAt();

        long aDate = date != null ? date.getTime() : currentTimeMillis;

        // Age in whole seconds. A stamp in the future gives a negative value, which fails the
        // first check.
        long diffTime = (currentTimeMillis - aDate) / 1000;

        Calendar nowCalendar = Calendar.getInstance();
        nowCalendar.setTimeInMillis(currentTimeMillis);

        Calendar timeCalendar = Calendar.getInstance();
        timeCalendar.setTimeInMillis(aDate);
        // The relative texts below are computed but not shown; the absolute local time is displayed
        if (diffTime >= 15) {
            // Under 60 s gives seconds and under an hour gives minutes, so 150 s / 60 = 2. Under a
            // day, the text splits on whether the day-of-month matches today's. Calendar.DATE is
            // the day of the month only, so month and year are not compared in those tests.
            if (diffTime < 60) {
                String format = String.format(Locale.CHINA, "%d秒前", diffTime);
            } else if (diffTime < 60 * 60) {
                String format = String.format(Locale.CHINA, "%d分钟前", (diffTime / 60));
            } else if (diffTime < 24 * 60 * 60 && timeCalendar.get(Calendar.DATE) == nowCalendar.get(Calendar.DATE)) { // 今天内
                SimpleDateFormat simpleDateFormat1 = new SimpleDateFormat("今天 HH:mm", Locale.CHINA);
                String format = simpleDateFormat1.format(aDate);
            } else if (diffTime < 24 * 60 * 60 && timeCalendar.get(Calendar.DATE) != nowCalendar.get(Calendar.DATE)) {
                SimpleDateFormat simpleDateFormat1 = new SimpleDateFormat("昨天 HH:mm", Locale.CHINA);
                String format = simpleDateFormat1.format(aDate);
            } else if (timeCalendar.get(Calendar.DATE) != nowCalendar.get(Calendar.DATE) && diffTime < 30 * 24 * 60 * 60) {
                SimpleDateFormat simpleDateFormat1 = new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA);
                String format = simpleDateFormat1.format(aDate);
            } else if (diffTime > 30 * 24 * 60 * 60 && timeCalendar.get(Calendar.YEAR) == nowCalendar.get(Calendar.YEAR)) {
                SimpleDateFormat simpleDateFormat1 = new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA);
                String format = simpleDateFormat1.format(aDate);
            } else if (timeCalendar.get(Calendar.YEAR) < nowCalendar.get(Calendar.YEAR)) {
                SimpleDateFormat simpleDateFormat1 = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
                String format = simpleDateFormat1.format(aDate);
            }
        }
        holder.tv_desc.setText(time);
        // Statuses 1 and 3 share color_b1b9c6, and 2 uses color_30a3ff. Any other status sets
        // neither text nor color, so a reused holder keeps whatever it last showed.
        if (feedBackBean.getStatus() == 1) {
            holder.tv_state.setText("等待中");
            holder.tv_state.setTextColor(ContextCompat.getColor(App.instance, R.color.color_b1b9c6));
        } else if (feedBackBean.getStatus() == 2) {
            holder.tv_state.setText("进行中");
            holder.tv_state.setTextColor(ContextCompat.getColor(App.instance, R.color.color_30a3ff));
        } else if (feedBackBean.getStatus() == 3) {
            holder.tv_state.setText("已结束");
            holder.tv_state.setTextColor(ContextCompat.getColor(App.instance, R.color.color_b1b9c6));
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read when the tap happens, not captured at bind time, so a row
                // shifted by later inserts or removals reports its current index. NO_POSITION
                // means the holder is no longer bound to an item, and the tap is dropped.
                int adapterPosition = holder.getAdapterPosition();
                if (onItemClickListener != null) {
                    if (adapterPosition == RecyclerView.NO_POSITION) return;
                    onItemClickListener.onItemClick(adapterPosition);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return feedBackList.size();
    }

    /**
     * This setter and the two like it store the value and call notifyDataSetChanged, which rebinds
     * every visible row.
     */
    public void setPlayId(int id) {
        this.playId = id;
        this.notifyDataSetChanged();
    }

    public int getPlayId() {
        return playId;
    }

    public int getChooseId() {
        return chooseId;
    }

    public void setChooseId(int id) {
        this.chooseId = id;
        this.notifyDataSetChanged();
    }

    public void setPlayMusic(String playMusic) {
        this.playMusic = playMusic;
        this.notifyDataSetChanged();
    }

    public String getPlayMusic() {
        return playMusic;
    }

    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        public void onItemClick(int position);
    }
}
