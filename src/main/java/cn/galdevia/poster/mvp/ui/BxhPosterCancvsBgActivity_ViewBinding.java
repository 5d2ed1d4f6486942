/*
 * Connects the fields of BxhPosterCancvsBgActivity to widgets in its layout and later breaks that
 * link. The constructor finds each widget by id, checks its type and stores it on the activity. It
 * also routes taps on the done and loading views to the activity's one onClick through debouncing
 * listeners. unbind may run only once; it clears the activity's fields and removes both listeners.
 */
package cn.galdevia.poster.mvp.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.galdevia.poster.R;
import cn.galdevia.poster.widget.ColorPanelLayout;

public class BxhPosterCancvsBgActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. unbind sets it to null, which is how a second unbind call is
   * detected and rejected.
   */
  public BxhPosterCancvsBgActivity target;

  /**
   * Kept apart from the activity's tv_done field so that unbind can still remove the listener
   * after it has nulled that field.
   */
  public View doneView;

  public View loadingView;

  @UiThread
  public BxhPosterCancvsBgActivity_ViewBinding(BxhPosterCancvsBgActivity target) {
    // Searches from the window's decor view. setContentView must already have run, or the first
    // required lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BxhPosterCancvsBgActivity_ViewBinding(final BxhPosterCancvsBgActivity target, View source) {
    this.target = target;

    View view;
    // Throws IllegalStateException, quoting this description, if the layout has no tv_done or it
    // is not a TextView, so a bad layout fails here rather than at first use.
    view = Utils.findRequiredView(source, R.id.tv_done, "field 'tv_done' and method 'onClick'");
    target.tv_done = Utils.castView(view, R.id.tv_done, "field 'tv_done'", TextView.class);
    doneView = view;
    // Both listeners call the same onClick, so the activity has to tell done and loading apart by
    // the clicked view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.recyclerViewFolder = Utils.findRequiredViewAsType(source, R.id.folder_recycler, "field 'recyclerViewFolder'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.fl_loading, "field 'fl_loading' and method 'onClick'");
    target.fl_loading = view;
    loadingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.cp_text = Utils.findRequiredViewAsType(source, R.id.cp_text, "field 'cp_text'", ColorPanelLayout.class);
    // Looked up without a type check, so cl_content only needs to be some View.
    target.cl_content = Utils.findRequiredView(source, R.id.cl_content, "field 'cl_content'");
    target.rg_picture = Utils.findRequiredViewAsType(source, R.id.rg_picture, "field 'rg_picture'", RadioGroup.class);
    target.rb_color = Utils.findRequiredViewAsType(source, R.id.rb_color, "field 'rb_color'", RadioButton.class);
    target.rb_gallery = Utils.findRequiredViewAsType(source, R.id.rb_gallery, "field 'rb_gallery'", RadioButton.class);
    target.et_search = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'et_search'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BxhPosterCancvsBgActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_done = null;
    target.recyclerViewFolder = null;
    target.fl_loading = null;
    target.cp_text = null;
    target.cl_content = null;
    target.rg_picture = null;
    target.rb_color = null;
    target.rb_gallery = null;
    target.et_search = null;

    doneView.setOnClickListener(null);
    doneView = null;
    loadingView.setOnClickListener(null);
    loadingView = null;
  }
}
