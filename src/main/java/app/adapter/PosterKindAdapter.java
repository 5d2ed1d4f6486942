/*
 * Shows a vertical list of poster categories. Each row has a name, a size text, a "more" link and
 * its own horizontal poster list. Each bind builds a fresh PosterAdapter3 and a horizontal
 * LinearLayoutManager for the row's inner list. A click in the inner list becomes a row and poster
 * position through onChildClicked and goes to KindListener.onItemSelected, and the more link calls
 * onMore with the row index.
 */
package app.adapter;

import android.content.Context;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.galdevia.poster.R;
import cn.galdevia.poster.bean.PosterKind;

import java.util.List;

public class PosterKindAdapter extends RecyclerView.Adapter<PosterKindAdapter.KindHolder> {

    public Context context;
    public List<PosterKind> kinds;

    public PosterKindAdapter(Context context, List<PosterKind> kinds) {
        this.context = context;
        this.kinds = kinds;
    }

    @NonNull
    @Override
    public KindHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new KindHolder(LayoutInflater.from(context).inflate(R.layout.item_home_view, parent, false));
    }

    public class KindHolder extends RecyclerView.ViewHolder {

        public TextView title;
        public TextView desc;
        public TextView moreText;
        public RecyclerView posterList;

        public KindHolder(@NonNull View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.name);
            moreText = itemView.findViewById(R.id.all);
            desc = itemView.findViewById(R.id.desc);
            posterList = itemView.findViewById(R.id.poster_recycler);
            // The inner list holds its row holder as a tag, so code that only has the inner
            // RecyclerView can reach the row's views.
            posterList.setTag(this);

        }
    }

    /**
     * getChildAdapterPosition returns NO_POSITION (-1) for a view the inner list cannot place, so
     * only positions from 0 up are reported. The parent argument is the row index captured when
     * the row was bound.
     */
    public final void onChildClicked(KindHolder holder, int parent, View v) {
        int pos = holder.posterList.getChildAdapterPosition(v);
        if (pos >= 0) {
            if (kindListener != null) {
                kindListener.onItemSelected(parent, pos);
            }
        }
    }

    @Override
    public void onBindViewHolder(@NonNull KindHolder holder, int position) {
        PosterKind kind = kinds.get(position);
        holder.title.setText(kind.getName());
        holder.desc.setText(kind.getSize());
        // A new adapter is built on every bind, so a recycled row drops the previous category's
        // posters.
        PosterAdapter3 adapter = new PosterAdapter3(context, kind.getItems(), 0);
        LinearLayoutManager lm = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        // The lambda captures this bind's holder and row position, so the inner clicks report the
        // row that is shown now.
        adapter.setOnPosterClickListener(v -> onChildClicked(holder, position, v));
        // The more listener is replaced on each bind, so a recycled row reports its current index
        // instead of an old one.
        holder.moreText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (kindListener != null) {
                    kindListener.onMore(position);
                }
            }
        });
        holder.posterList.setLayoutManager(lm);
        holder.posterList.setAdapter(adapter);
    }

    public class KindSpacingDecoration extends RecyclerView.ItemDecoration {

        public int margin;

        public KindSpacingDecoration(int margin) {
            this.margin = margin;
        }

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            if (parent.getAdapter() == null || parent.getChildAdapterPosition(view) == RecyclerView.NO_POSITION) {
                return;
            }
            // Only the left side is offset, by margin pixels as given.
            outRect.left = margin;
        }
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows.
        return kinds != null ? kinds.size() : 0;
    }

    public interface KindListener {
        void onItemSelected(int parent, int position);

        void onMore(int idx);
    }

    public KindListener kindListener;

    public void setKindListener(KindListener kindListener) {
        this.kindListener = kindListener;
    }
}
