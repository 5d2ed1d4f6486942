/*
 * Lists PosterTask export jobs, each row showing the creation time, a "kind ppi size" line, a
 * thumbnail and a status area. Status 1 shows a spinner, 2 shows highlighted text with a save
 * icon, and 3 shows a failure icon. When a task's format is "psd", an existing poster_<id>.zip in
 * the export directory forces the finished look whatever the status is. Per-row listeners report
 * the bound position, with pic set to true only for thumbnail taps, and the delete text reports
 * through onItemLongClick.
 */
package app.adapter;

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

import cn.galdevia.poster.R;
import cn.galdevia.poster.bean.PosterTask;
import cn.galdevia.poster.widget.CircleProgressView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import app.util.FileUtil2;
import cn.galdevia.poster.loader.ImageLoader;

public class PosterTaskAdapter extends RecyclerView.Adapter<PosterTaskAdapter.PosterTaskViewHolder> {

    public Context context;
    /**
     * The pattern gives the creation time to minute precision.
     */
    public SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm",Locale.CHINA);
    public List<PosterTask> tasks;
    public PosterTaskItemListener itemListener;

    /**
     * It has no row position, so it reports index -1 with pic set to true.
     */
    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if(itemListener != null){
                itemListener.onItemClick(view,-1,true);
            }
        }
    };

    public View.OnLongClickListener longClickListener = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View view) {
            if(itemListener != null){
                itemListener.onItemLongClick(view,-1);
            }
            return true;
        }
    };

    public void setItemListener(PosterTaskItemListener itemListener){
        this.itemListener = itemListener;
    }

    public interface PosterTaskItemListener{
        void onItemClick(View view,int index,boolean pic);

        void onItemLongClick(View view,int index);
    }

    public PosterTaskAdapter(Context context,List<PosterTask> tasks){
        this.context = context;
        this.tasks = tasks;
    }

    @Override
    public PosterTaskViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new PosterTaskViewHolder(LayoutInflater.from(this.context).inflate(R.layout.item_export_task_view, parent, false));
    }

    public void onBindViewHolder(@NonNull PosterTaskViewHolder holder, @SuppressLint("RecyclerView") int position) {
        PosterTask task = tasks.get(position);
        // create_at is in seconds and Date expects milliseconds; multiplying by 1000L keeps the
        // product in long arithmetic.
        holder.timeText.setText(dateFormat.format(new Date(task.getCreate_at()*1000L)));
        // The text colour and placeholder image are reset on every bind so a recycled row does not
        // keep another task's state before the status switch applies.
        holder.statusText.setTextColor(0xffb1b9c6);
        holder.thumbnail.setImageResource(R.drawable.default_img_icon);
        // Kind name, ppi and size are joined with three spaces.
        holder.contentText.setText(task.getKind_name()+"   "+task.getPpi()+"   "+task.getSize());
        // A status other than 1, 2 or 3 matches no case, leaving the spinner and icon visibility
        // as this holder last had them.
        switch (task.getStatus()){
            case 1:
                holder.progressBar.setVisibility(View.VISIBLE);
                holder.statusIcon.setVisibility(View.GONE);
                if(!TextUtils.isEmpty(task.getPath())) {
                    // The thumbnail is loaded from the task path with the "!thumb176" suffix
                    // appended, and only when a path is present; otherwise the placeholder stays.
                    ImageLoader.getInstance().showImage(holder.thumbnail, task.getPath()+"!thumb176");
                }
                break;
            case 2:
                holder.statusText.setTextColor(0xff30a3ff);
                holder.statusIcon.setImageResource(R.drawable.ic_save_pic_to_phone);
                holder.progressBar.setVisibility(View.GONE);
                holder.statusIcon.setVisibility(View.VISIBLE);
                if(!TextUtils.isEmpty(task.getPath())) {
                    ImageLoader.getInstance().showImage(holder.thumbnail, task.getPath()+"!thumb176");
                }
                break;
            case 3:
                holder.statusIcon.setImageResource(R.drawable.ic_status_faile);
                holder.progressBar.setVisibility(View.GONE);
                holder.statusIcon.setVisibility(View.VISIBLE);
                if(!TextUtils.isEmpty(task.getPath())) {
                    ImageLoader.getInstance().showImage(holder.thumbnail, task.getPath()+"!thumb176");
                }
                break;
        }

        // PSD exports are stored as a zip; an existing zip is shown as finished
        if("psd".equals(task.getFormat()) ) {
            // The local zip name is the export directory plus "poster_", the task id and ".zip",
            // for example poster_42.zip for id 42.
            File zipFile = new File( FileUtil2.getExportDir() + "poster_" + task.getId() + ".zip");
            // An existing zip overrides the status-based state set above and shows the save icon
            // whatever the status is.
            if (zipFile.exists()) {
                holder.statusText.setTextColor(0xff30a3ff);
                holder.statusIcon.setImageResource(R.drawable.ic_save_pic_to_phone);
                holder.progressBar.setVisibility(View.GONE);
                holder.statusIcon.setVisibility(View.VISIBLE);
            } else {
                // With no zip on disk, the in-progress spinner state is applied again for status
                // 1.
                if(task.getStatus() == 1){
                    holder.progressBar.setVisibility(View.VISIBLE);
                    holder.statusIcon.setVisibility(View.GONE);
                }else {
                    if(task.getStatus() == 2){
                        holder.statusText.setTextColor(0xff30a3ff);
                        holder.statusIcon.setImageResource(R.drawable.ic_save_pic_to_phone);
                        holder.progressBar.setVisibility(View.GONE);
                        holder.statusIcon.setVisibility(View.VISIBLE);
                    }else if(task.getStatus() == 2){
                        holder.statusIcon.setImageResource(R.drawable.ic_status_faile);
                        holder.progressBar.setVisibility(View.GONE);
                        holder.statusIcon.setVisibility(View.VISIBLE);
                    }
                }
            }
        }



        // The listeners capture the position at bind time, so after the list changes the adapter
        // must be rebound for the reported index to match the task.
        holder.statusText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(itemListener != null){
                    itemListener.onItemClick(view,position,false);
                }
            }
        });

        holder.statusIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(itemListener != null){
                    itemListener.onItemClick(view,position,false);
                }
            }
        });

        // Only thumbnail taps pass pic as true; status text and icon taps pass false, so the
        // caller can tell preview from save or retry.
        holder.thumbnail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(itemListener != null){
                    itemListener.onItemClick(view,position,true);
                }
            }
        });

        holder.deleteText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(itemListener != null){
                    // Deleting is reported through onItemLongClick with the row position, so the
                    // caller handles the delete text the same way as its long-press callback.
                    itemListener.onItemLongClick(view,position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null task list counts as zero rows.
        if(tasks != null) {
            return tasks.size();
        }
        return 0;
    }

    public class PosterTaskViewHolder extends RecyclerView.ViewHolder {
        public TextView timeText;
        public TextView contentText;
        public TextView statusText;
        public ImageView thumbnail;
        public ImageView statusIcon;
        public ProgressBar progressBar;
        public CircleProgressView circleProgress;
        public TextView deleteText;
        public View container;

        public PosterTaskViewHolder(@NonNull View itemView) {
            super(itemView);
            timeText = itemView.findViewById(R.id.time);
            contentText = itemView.findViewById(R.id.tv_content);
            statusText = itemView.findViewById(R.id.status);
            thumbnail = itemView.findViewById(R.id.img);
            statusIcon = itemView.findViewById(R.id.iv_status);
            progressBar = itemView.findViewById(R.id.pb_status);
            circleProgress = itemView.findViewById(R.id.pb_progress);
            deleteText = itemView.findViewById(R.id.tv_delete);
            container = itemView.findViewById(R.id.cl_view);
        }
    }
}
