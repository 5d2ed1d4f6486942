/*
 * Binds the picture-format screen to ChangePicFormatActivity: nine views found under a root view
 * are written into the activity's fields, and the back button and tv_change are sent to its
 * onWidgetClick through debounced listeners. unbind undoes both steps once and throws if called
 * again.
 */
package cn.galdevia.poster.mvp.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.galdevia.poster.R;

public class ChangePicFormatActivity_ViewBinding implements Unbinder {
  public ChangePicFormatActivity target;

  public View backView;

  public View changeView;

  @UiThread
  public ChangePicFormatActivity_ViewBinding(ChangePicFormatActivity target) {
    // Searches the whole window's decor view for the ids.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangePicFormatActivity_ViewBinding(final ChangePicFormatActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if its id is missing or the view has another type, so rg_pic, rb_jpg and
    // rb_png must all exist as radio widgets in the layout.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.right_nav = Utils.findRequiredViewAsType(source, R.id.right_nav, "field 'right_nav'", TextView.class);
    target.rg_pic = Utils.findRequiredViewAsType(source, R.id.rg_pic, "field 'rg_pic'", RadioGroup.class);
    target.rb_jpg = Utils.findRequiredViewAsType(source, R.id.rb_jpg, "field 'rb_jpg'", RadioButton.class);
    target.rb_png = Utils.findRequiredViewAsType(source, R.id.rb_png, "field 'rb_png'", RadioButton.class);
    target.tv_picnum = Utils.findRequiredViewAsType(source, R.id.tv_picnum, "field 'tv_picnum'", TextView.class);
    target.tv_picinfo = Utils.findRequiredViewAsType(source, R.id.tv_picinfo, "field 'tv_picinfo'", TextView.class);
    target.iv_resoure = Utils.findRequiredViewAsType(source, R.id.iv_resoure, "field 'iv_resoure'", ImageView.class);
    target.tv_picsize = Utils.findRequiredViewAsType(source, R.id.tv_picsize, "field 'tv_picsize'", TextView.class);
    // back has no field in the activity; backView is the only reference unbind has for removing
    // its listener.
    view = Utils.findRequiredView(source, R.id.back, "method 'onWidgetClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onWidgetClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_change, "method 'onWidgetClick'");
    changeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onWidgetClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Nulls target first so a second call fails at the check; the nine fields are cleared, then
    // both listeners are removed so the views stop holding the activity.
    ChangePicFormatActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.right_nav = null;
    target.rg_pic = null;
    target.rb_jpg = null;
    target.rb_png = null;
    target.tv_picnum = null;
    target.tv_picinfo = null;
    target.iv_resoure = null;
    target.tv_picsize = null;

    backView.setOnClickListener(null);
    backView = null;
    changeView.setOnClickListener(null);
    changeView = null;
  }
}
