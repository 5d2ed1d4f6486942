/*
 * Shows a list of DocumentBean items as one title row each and forwards row taps to a listener the
 * host sets. Each view holder attaches the shared clickListener to its row when it is created. The
 * host therefore receives the tapped row View rather than a position, and has to map it back to an
 * item itself.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.galdevia.poster.R;
import cn.galdevia.poster.bean.DocumentBean;

import java.util.List;

public class DocumentAdapter extends RecyclerView.Adapter<DocumentAdapter.DocumentViewHolder> {
    public Context context;
    public List<DocumentBean> documents;
    public OnDocumentClickListener itemClickListener;

    public void setItemClickListener(OnDocumentClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * One instance serves every row. It reads itemClickListener at tap time, so a listener set
     * after rows exist still takes effect, and taps are dropped while it is null.
     */
    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (itemClickListener != null) {
                itemClickListener.onItemClick(v);
            }
        }
    };

    public DocumentAdapter(Context context, List<DocumentBean> documents) {
        this.context = context;
        this.documents = documents;
    }

    @NonNull
    @Override
    public DocumentViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        return new DocumentViewHolder(LayoutInflater.from(context).inflate(R.layout.item_rv_document, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull DocumentViewHolder holder, int position) {
        // No bind happens when documents is null, because getItemCount then reports 0 rows.
        holder.titleView.setText(documents.get(position).getTitle());
    }

    @Override
    public int getItemCount() {
        if(documents != null)
            return documents.size();
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    public class DocumentViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;

        public DocumentViewHolder(@NonNull View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tv_title);
            // The listener is attached once per holder, not per bind, and a recycled holder keeps
            // it.
            itemView.setOnClickListener(clickListener);
        }
    }

    public interface OnDocumentClickListener {
        void onItemClick(View view);
    }
}
