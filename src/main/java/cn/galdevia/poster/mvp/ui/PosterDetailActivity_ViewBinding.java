/*
 * Connects PosterDetailActivity's view fields and its onClick handler to views in a layout. The
 * two-argument constructor finds each id under source and assigns the activity's fields: text
 * views, two ShadowLayout containers, a FlowLayout for tags and a RecyclerView for
 * recommendations. Five views (the right-nav icon, the two poster images, back and create) get a
 * DebouncingOnClickListener that forwards to target.onClick, so one switch in the activity handles
 * all five. unbind nulls every field and detaches those listeners, and it can run only once.
 */
package cn.galdevia.poster.mvp.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.galdevia.poster.R;

import com.google.android.material.internal.FlowLayout;
import com.lihang.ShadowLayout;

public class PosterDetailActivity_ViewBinding implements Unbinder {
  public PosterDetailActivity target;

  public View viewRightNav;

  public View viewPoster;

  public View viewPosterBack;

  public View viewBack;

  public View viewCreate;

  @UiThread
  public PosterDetailActivity_ViewBinding(PosterDetailActivity target) {
    // Searches from the window's decor view, so the activity's content must already be set when
    // this is called.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PosterDetailActivity_ViewBinding(final PosterDetailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with an exception naming the field and method when the id is absent;
    // castView then checks the type before the field is assigned.
    view = Utils.findRequiredView(source, R.id.iv_right_nav, "field 'iv_right_nav' and method 'onClick'");
    target.iv_right_nav = Utils.castView(view, R.id.iv_right_nav, "field 'iv_right_nav'", ImageView.class);
    // The view is kept separately so that unbind can still reach it after target.iv_right_nav is
    // nulled.
    viewRightNav = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // These containers are bound as fields only; clicks on the poster go through iv_poster and
    // iv_poster_back instead.
    target.sl_poster = Utils.findRequiredViewAsType(source, R.id.sl_poster, "field 'sl_poster'", ShadowLayout.class);
    target.sl_poster_back = Utils.findRequiredViewAsType(source, R.id.sl_poster_back, "field 'sl_poster_back'", ShadowLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_poster, "field 'iv_poster' and method 'onClick'");
    target.iv_poster = Utils.castView(view, R.id.iv_poster, "field 'iv_poster'", ImageView.class);
    viewPoster = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_poster_back, "field 'iv_poster_back' and method 'onClick'");
    target.iv_poster_back = Utils.castView(view, R.id.iv_poster_back, "field 'iv_poster_back'", ImageView.class);
    viewPosterBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    // The tag container type is FlowLayout from the material library's internal package, so the
    // layout must declare that same class or the cast check fails.
    target.fl_tags = Utils.findRequiredViewAsType(source, R.id.fl_tags, "field 'fl_tags'", FlowLayout.class);
    target.tv_createtime = Utils.findRequiredViewAsType(source, R.id.tv_createtime, "field 'tv_createtime'", TextView.class);
    target.tv_usenum = Utils.findRequiredViewAsType(source, R.id.tv_usenum, "field 'tv_usenum'", TextView.class);
    target.tv_recommend = Utils.findRequiredViewAsType(source, R.id.tv_recommend, "field 'tv_recommend'", TextView.class);
    target.rv_recommend = Utils.findRequiredViewAsType(source, R.id.rv_recommend, "field 'rv_recommend'", RecyclerView.class);
    target.tv_category = Utils.findRequiredViewAsType(source, R.id.tv_category, "field 'tv_category'", TextView.class);
    target.tv_resolution = Utils.findRequiredViewAsType(source, R.id.tv_resolution, "field 'tv_resolution'", TextView.class);
    target.tv_size = Utils.findRequiredViewAsType(source, R.id.tv_size, "field 'tv_size'", TextView.class);
    target.tv_postdetail_tip = Utils.findRequiredViewAsType(source, R.id.tv_postdetail_tip, "field 'tv_postdetail_tip'", TextView.class);
    // Back and create have click bindings but no matching fields in the activity.
    view = Utils.findRequiredView(source, R.id.back, "method 'onClick'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_create, "method 'onClick'");
    viewCreate = view;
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
    PosterDetailActivity target = this.target;
    // A second call throws, because the first call has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the views be released while the activity object is still referenced.
    target.iv_right_nav = null;
    target.sl_poster = null;
    target.sl_poster_back = null;
    target.iv_poster = null;
    target.iv_poster_back = null;
    target.tv_title = null;
    target.fl_tags = null;
    target.tv_createtime = null;
    target.tv_usenum = null;
    target.tv_recommend = null;
    target.rv_recommend = null;
    target.tv_category = null;
    target.tv_resolution = null;
    target.tv_size = null;
    target.tv_postdetail_tip = null;

    // Removing each listener drops the reference to the activity that the forwarding listener
    // holds.
    viewRightNav.setOnClickListener(null);
    viewRightNav = null;
    viewPoster.setOnClickListener(null);
    viewPoster = null;
    viewPosterBack.setOnClickListener(null);
    viewPosterBack = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewCreate.setOnClickListener(null);
    viewCreate = null;
  }
}
