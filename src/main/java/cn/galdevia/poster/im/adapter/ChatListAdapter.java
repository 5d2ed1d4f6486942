/*
 * Shows a list of Conversation objects as rows, each with an avatar, a name, the last message
 * followed by its time, and an unread-count badge. getView reuses recycled rows through a
 * ViewHolder kept in the view's tag and then fills that row from the conversation at the same
 * position. Taps on the delete icon and on the row body go, with the row's position, to one
 * optional OnDeleteClickListener.
 */
package cn.galdevia.poster.im.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.galdevia.poster.R;
import cn.galdevia.poster.im.Conversation;
import cn.galdevia.poster.widget.BorderCircleImageView;

import app.util.DensityUtil;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import cn.galdevia.poster.loader.ImageLoader;

public class ChatListAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    private Context context;
    /**
     * The caller's list is stored by reference, so after changing it the caller must call
     * notifyDataSetChanged for the rows to follow.
     */
    private List<Conversation> conversationList;

    /**
     * Caches the child views of one row, so a recycled row skips the findViewById lookups.
     */
    public class ViewHolder {
        BorderCircleImageView imageViewLogo;
        TextView textViewName;
        TextView textViewCount;
        TextView textViewMsg;
        ImageView iv_delete;
        View view_item;
    }

    public ChatListAdapter(Context context, List<Conversation> conversationList) {
        this.context = context;
        this.conversationList = conversationList;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return conversationList.size();
    }

    @Override
    public Object getItem(int position) {
        return conversationList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an item's id changes when items are inserted or
        // removed before it.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A null convertView means there is no recycled row, so a new one is inflated and its
        // holder is stored in the tag; otherwise the holder saved earlier is read back.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_conversion_view, parent, false);
            holder = new ViewHolder();
            holder.imageViewLogo = convertView.findViewById(R.id.logo);
            holder.textViewName = convertView.findViewById(R.id.name);
            holder.textViewCount = convertView.findViewById(R.id.no_read_msg);
            holder.textViewMsg = convertView.findViewById(R.id.last_msg);
            holder.iv_delete = convertView.findViewById(R.id.iv_delete);
            holder.view_item = convertView.findViewById(R.id.view_item);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Conversation conversation = conversationList.get(position);

        if (TextUtils.isEmpty(conversation.getAvatar())) {
            holder.imageViewLogo.setImageResource(R.drawable.default_img_icon);
        } else {
            // The image is requested at 48 dp square, with the default icon passed for both
            // drawable arguments.
            ImageLoader.getInstance().showImageWithHolder(holder.imageViewLogo, conversation.getAvatar(), DensityUtil.dp2px(context, 48.0F), DensityUtil.dp2px(context, 48.0F), R.drawable.default_img_icon, R.drawable.default_img_icon);
        }

        long currentTimeMillis = System.currentTimeMillis();
        long aDate = conversation.getTime();

        Calendar nowCalendar = Calendar.getInstance();
        nowCalendar.setTimeInMillis(currentTimeMillis);

        Calendar timeCalendar = Calendar.getInstance();
        timeCalendar.setTimeInMillis(aDate);

        // The time is read as epoch milliseconds and printed in the device time zone with a
        // 24-hour clock, so a quarter past nine in the evening ends in 21:15.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        String time = simpleDateFormat.format(conversation.getTime());
        holder.textViewName.setText(conversation.getName());
        // String.format turns a null message into the text null.
        holder.textViewMsg.setText(String.format("%s", conversation.getMessage()) + "・" + time);
        // The badge shows only for a count above zero, so 3 shows "3". Zero or less hides it with
        // GONE, so it takes no space.
        if (conversation.getNumber() > 0) {
            holder.textViewCount.setVisibility(View.VISIBLE);
            holder.textViewCount.setText(String.format(Locale.CHINA, "%d", conversation.getNumber()));
        } else {
            holder.textViewCount.setVisibility(View.GONE);
        }
        // The listeners are set again on every bind, so a recycled row reports its current
        // position. The listener field is read at click time, so a listener set after binding is
        // still used.
        holder.iv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onDelete(position);
                }
            }
        });
        holder.view_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onItemClick(position);
                }
            }
        });
        return convertView;
    }

    public interface OnDeleteClickListener {
        public void onDelete(int position);

        public void onItemClick(int position);
    }

    /**
     * Null until setOnDeleteClickListener is called, and until then taps do nothing.
     */
    OnDeleteClickListener listener;

    public void setOnDeleteClickListener(OnDeleteClickListener listener) {
        this.listener = listener;
    }
}
