/*
 * Connects PosterAlbumsActivity's view fields and its onClick handler to views in a layout. The
 * two-argument constructor looks up each id under source, stores the views in the activity, and
 * gives the back button and both right-nav icons a DebouncingOnClickListener that forwards to
 * target.onClick. unbind reverses all of this, and it may be called only once.
 */
package cn.galdevia.poster.mvp.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.galdevia.poster.R;

public class PosterAlbumsActivity_ViewBinding implements Unbinder {
    public PosterAlbumsActivity target;

    public View viewRightNav;
    public View viewRightNav2;
    public View viewBack;

    @UiThread
    public PosterAlbumsActivity_ViewBinding(PosterAlbumsActivity target) {
        // Uses the window's decor view as the root to search, so the content must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PosterAlbumsActivity_ViewBinding(final PosterAlbumsActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType fails with an exception naming the field when the id is missing
        // or the view has another type.
        target.frameLayoutTop = Utils.findRequiredViewAsType(source, R.id.top_layout, "field 'frameLayoutTop'", FrameLayout.class);
        target.textViewTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'textViewTitle'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.textViewData = Utils.findRequiredViewAsType(source, R.id.no_data, "field 'textViewData'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_right_nav, "field 'iv_right_nav' and method 'onClick'");
        target.iv_right_nav = Utils.castView(view, R.id.iv_right_nav, "field 'iv_right_nav'", ImageView.class);
        // Kept here so that unbind can detach the listener after the activity's own field has been
        // nulled.
        viewRightNav = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_right_nav2, "field 'iv_right_nav2' and method 'onClick'");
        target.iv_right_nav2 = Utils.castView(view, R.id.iv_right_nav2, "field 'iv_right_nav2'", ImageView.class);
        viewRightNav2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The back button has a click binding but no field in the activity.
        view = Utils.findRequiredView(source, R.id.back, "method 'onClick'");
        viewBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        PosterAlbumsActivity target = this.target;
        // A second call throws, because the first call has already nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.frameLayoutTop = null;
        target.textViewTitle = null;
        target.recyclerView = null;
        target.textViewData = null;
        target.iv_right_nav = null;
        target.iv_right_nav2 = null;

        // Detaching the listeners drops their reference to the activity held by the views.
        viewRightNav.setOnClickListener(null);
        viewRightNav = null;
        viewRightNav2.setOnClickListener(null);
        viewRightNav2 = null;
        viewBack.setOnClickListener(null);
        viewBack = null;
    }
}
