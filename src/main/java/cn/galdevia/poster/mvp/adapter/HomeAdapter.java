/*
 * Shows poster categories as rows, each with a name, a size text, a more link and a horizontal
 * list of that category's posters. onBindViewHolder builds a new PosterAdapter and a horizontal
 * LinearLayoutManager for each bound row. It routes two kinds of tap to one KindListener: the more
 * link reports the category position, and a poster tap reports the category position plus the
 * poster's position in the inner list. Each click reads itemClickListener when it fires, so the
 * listener can be set or replaced at any time.
 */
package cn.galdevia.poster.mvp.adapter;

import android.content.Context;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.galdevia.poster.R;
import cn.galdevia.poster.bean.PosterKind;

import java.util.List;

public class HomeAdapter extends RecyclerView.Adapter<HomeAdapter.HomeHolder> {
    public Context context;
    public List<PosterKind> posterKinds;

    public KindListener itemClickListener;

    public HomeAdapter(Context context, List<PosterKind> items) {
        this.context = context;
        this.posterKinds = items;
    }

    @NonNull
    @Override
    public HomeHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_home_view, parent, false);
        return new HomeHolder(view);
    }


    @Override
    public void onBindViewHolder(@NonNull HomeHolder holder, int position) {
        PosterKind kind = posterKinds.get(position);
        holder.textViewName.setText(kind.getName());
        holder.textViewDesc.setText(kind.getSize());
        // A new inner adapter on every bind means setAdapter replaces the recycled row's old
        // poster list and resets its scroll.
        PosterAdapter adapter = new PosterAdapter(context, kind.getItems(), 0);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false);
        // The lambda captures this holder and the bind-time position, so a poster tap can report
        // which category row it came from.
        adapter.setOnItemClickListener(view -> onChildClick(holder, position, view));
        holder.textViewAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != itemClickListener)
                    itemClickListener.onMoreClick(position);
            }
        });
        holder.recyclerView.setLayoutManager(layoutManager);
        holder.recyclerView.setAdapter(adapter);
    }

    private void onChildClick(HomeHolder holder, int parentPosition, View childItemView) {
        // Resolves the tapped poster's position in the inner list. NO_POSITION (-1), returned
        // while the layout is changing, fails the check below and the tap is ignored.
        int position = holder.recyclerView.getChildAdapterPosition(childItemView);
        if (position >= 0)
            if (null != itemClickListener)
                itemClickListener.onChildItemClick(parentPosition, position);
    }

    public class HomeHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.poster_recycler)
        public RecyclerView recyclerView;

        @BindView(R.id.name)
        public TextView textViewName;

        @BindView(R.id.all)
        public TextView textViewAll;

        @BindView(R.id.desc)
        public TextView textViewDesc;

        public HomeHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Tags the inner list with its holder, so getTag on that RecyclerView returns this
            // HomeHolder.
            recyclerView.setTag(this);
        }
    }

    public void setOnItemClickListener(KindListener listener) {
        this.itemClickListener = listener;
    }



    @Override
    public int getItemCount() {
        // A null list gives zero rows.
        return posterKinds != null ? posterKinds.size() : 0;
    }

    public interface KindListener {
        void onMoreClick(int position);

        void onChildItemClick(int parentPosition, int childPosition);
    }

    /**
     * Gives every laid-out child a left gap of offset pixels and leaves the other sides at zero. A
     * view with no adapter position gets no gap.
     */
    public class PosterKindItemDecoration extends RecyclerView.ItemDecoration {
        public int offset;

        public PosterKindItemDecoration(int offset) {
            this.offset = offset;
        }

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            if (parent.getAdapter() == null) {
                return;
            }
            int childPosition = parent.getChildAdapterPosition(view);
            if (childPosition == RecyclerView.NO_POSITION) {
                return;
            }
            outRect.left = offset;
        }
    }

}
