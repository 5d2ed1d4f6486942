/*
 * Finds the day-sign list screen's top layout, tab strip and pager under a root view and stores
 * them in the activity's fields. Back-button clicks go to the activity's onClick through a
 * debouncing listener. unbind may be called only once; it nulls those fields and detaches the
 * listener.
 */
package cn.galdevia.poster.mvp.ui;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.galdevia.poster.R;

import com.google.android.material.tabs.TabLayout;

public class DaySignListActivity_ViewBinding implements Unbinder {
  public DaySignListActivity target;

  public View viewBack;

  @UiThread
  public DaySignListActivity_ViewBinding(DaySignListActivity target) {
    // With the decor view as root, the activity's content must already be set, or the required
    // lookups throw IllegalStateException.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DaySignListActivity_ViewBinding(final DaySignListActivity target, View source) {
    this.target = target;

    View view;
    target.frameLayoutTop = Utils.findRequiredViewAsType(source, R.id.top_layout, "field 'frameLayoutTop'", FrameLayout.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'onClick'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    DaySignListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before the rest means a repeated unbind fails at the check above.
    this.target = null;

    target.frameLayoutTop = null;
    target.tabLayout = null;
    target.viewPager = null;

    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
