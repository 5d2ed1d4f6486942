/*
 * Shows export tasks as rows with a creation time, a summary line, a thumbnail and a status
 * indicator: a spinner while exporting and an icon otherwise. onBindViewHolder first resets the
 * row, then chooses the indicator from the task status. For psd exports, an existing zip in the
 * export directory overrides that choice. Each bind attaches new listeners that report this row's
 * position to OnTaskActionListener: onItemClick for the status text, status icon and thumbnail,
 * and onItemAction for delete.
 */
package cn.galdevia.poster.mvp.adapter;

import android.annotation.SuppressLint;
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

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.galdevia.poster.R;
import cn.galdevia.poster.bean.PosterTask;
import cn.galdevia.poster.widget.CircleProgressView;

import cn.galdevia.poster.loader.ImageLoader;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import app.util.FileUtil2;

public class TaskAdapter extends RecyclerView.Adapter<TaskAdapter.PosterHolder> {

    public Context context;
    public List<PosterTask> tasks;
    public OnTaskActionListener actionListener;
    /**
     * One formatter is reused on every bind. SimpleDateFormat keeps mutable state, so it should
     * only be used from the thread that binds rows.
     */
    public SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);

    public TaskAdapter(Context context, List<PosterTask> items) {
        this.context = context;
        this.tasks = items;
    }

    @NonNull
    @Override
    public PosterHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_export_task_view, parent, false);
        return new PosterHolder(view);
    }

    @SuppressLint("RecyclerView")
    @Override
    public void onBindViewHolder(@NonNull PosterHolder holder, int position) {
        PosterTask task = tasks.get(position);
        // create_at is in seconds, and multiplying by 1000L converts it to the milliseconds Date
        // expects. The arithmetic is done in long, so large values do not overflow int. Example:
        // 90 becomes 90000 ms.
        holder.textViewTime.setText(dateFormat.format(new Date(task.getCreate_at() * 1000L)));
        // Colour and thumbnail are reset first because holders are recycled. Status 2 and the psd
        // branch then override the colour, and a non-empty path overrides the default image.
        holder.textViewStatus.setTextColor(0xFFB1B9C6);
        holder.imageView.setImageResource(R.drawable.default_img_icon);
        // Kind name, ppi and size are joined with three spaces between each, e.g. A4   300
        // 2480x3508.
        holder.tv_content.setText(task.getKind_name() + "   " + task.getPpi() + "   " + task.getSize());
        // status: 1 exporting, 2 complete, 3 failed
        switch (task.getStatus()) {
            case 1:
                holder.pb_status.setVisibility(View.VISIBLE);
                holder.iv_status.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(task.getPath())) {
                    // The suffix is appended to the path before loading. An empty or null path
                    // leaves the default image in place.
                    ImageLoader.getInstance().showImage(holder.imageView, task.getPath() + "!thumb176");
                }
                break;
            case 2:
                holder.textViewStatus.setTextColor(0xFF30A3FF);
                holder.iv_status.setImageResource(R.drawable.ic_save_pic_to_phone);
                holder.pb_status.setVisibility(View.GONE);
                holder.iv_status.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(task.getPath())) {
                    ImageLoader.getInstance().showImage(holder.imageView,task.getPath() + "!thumb176");
                }
                break;
            case 3:
                holder.iv_status.setImageResource(R.drawable.ic_status_faile);
                holder.pb_status.setVisibility(View.GONE);
                holder.iv_status.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(task.getPath())) {
                    ImageLoader.getInstance().showImage(holder.imageView,task.getPath() + "!thumb176");
                }
                break;
        }

        if ("psd".equals(task.getFormat())) {
            // The zip name is built from the task id: id 42 gives the export directory string
            // followed directly by poster_42.zip, with no separator added here.
            String zipPath = FileUtil2.getExportDir() + "poster_" + task.getId() + ".zip";
            File zipFile = new File(zipPath);
            // This branch shows the save icon whatever the status is.
            if (zipFile.exists()) {
                holder.textViewStatus.setTextColor(0xFF30A3FF);
                holder.iv_status.setImageResource(R.drawable.ic_save_pic_to_phone);
                holder.pb_status.setVisibility(View.GONE);
                holder.iv_status.setVisibility(View.VISIBLE);
            } else if (task.getStatus() == 1) {
                holder.pb_status.setVisibility(View.VISIBLE);
                holder.iv_status.setVisibility(View.GONE);
            }  else if (task.getStatus() == 2) {
                holder.textViewStatus.setTextColor(0xFF30A3FF);
                holder.iv_status.setImageResource(R.drawable.ic_save_pic_to_phone);
                holder.pb_status.setVisibility(View.GONE);
                holder.iv_status.setVisibility(View.VISIBLE);
            } else if (task.getStatus() == 2) {
                holder.iv_status.setImageResource(R.drawable.ic_status_faile);
                holder.pb_status.setVisibility(View.GONE);
                holder.iv_status.setVisibility(View.VISIBLE);
            }
        }

        // position is captured when the row is bound, so the reported index is the row's position
        // at that bind, not any later one after items move.
        holder.textViewStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (actionListener != null) {
                    actionListener.onItemClick(view, position, false);
                }
            }
        });

        holder.iv_status.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (actionListener != null) {
                    actionListener.onItemClick(view, position, false);
                }
            }
        });

        // Only the thumbnail passes true as the third argument; the status text and icon pass
        // false.
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (actionListener != null) {
                    actionListener.onItemClick(view, position,true);
                }
            }
        });

        holder.tv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (actionListener != null) {
                    // Delete goes to onItemAction rather than onItemClick.
                    actionListener.onItemAction(view, position);
                }
            }
        });
    }

    /**
     * With no row to refer to, this listener reports position -1 with true as the third argument.
     */
    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (actionListener != null) {
                actionListener.onItemClick(view, -1,true);
            }
        }
    };

    /**
     * Reports -1 as the position and returns true, which consumes the long press so no plain click
     * follows it.
     */
    public View.OnLongClickListener longClickListener = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View view) {
            if (actionListener != null) {
                actionListener.onItemAction(view, -1);
            }
            return true;
        }
    };

    @Override
    public int getItemCount() {
        return tasks != null ? tasks.size() : 0;
    }

    public void setActionListener(OnTaskActionListener actionListener) {
        this.actionListener = actionListener;
    }

    public class PosterHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.time)
        public TextView textViewTime;

        @BindView(R.id.tv_content)
        public TextView tv_content;

        @BindView(R.id.status)
        public TextView textViewStatus;

        @BindView(R.id.img)
        public ImageView imageView;

        @BindView(R.id.iv_status)
        public ImageView iv_status;

        @BindView(R.id.pb_status)
        public ProgressBar pb_status;

        @BindView(R.id.pb_progress)
        public CircleProgressView pb_progress;

        @BindView(R.id.tv_delete)
        public TextView tv_delete;

        @BindView(R.id.cl_view)
        public View cl_view;

        public PosterHolder(@NonNull View itemView) {
            super(itemView);

            // Unlike the other adapters' holders, this one puts no listener on the item view;
            // per-view listeners are attached in onBindViewHolder.
            ButterKnife.bind(this, itemView);
        }
    }

    public interface OnTaskActionListener {
        /**
         * position is -1 when the call comes from the shared clickListener or longClickListener.
         */
        void onItemClick(View itemView, int position,boolean zhankai);
        void onItemAction(View itemView, int position);
    }
}
