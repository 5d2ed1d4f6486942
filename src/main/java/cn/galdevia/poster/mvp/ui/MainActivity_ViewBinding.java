/*
 * Looks up MainActivity's radio group and three radio buttons and stores them in the activity,
 * with no click handling. unbind nulls the four fields and throws if it has already run. The
 * one-argument constructor searches the window's decor view, so the layout must be set first.
 */
package cn.galdevia.poster.mvp.ui;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.galdevia.poster.R;

public class MainActivity_ViewBinding implements Unbinder {
  public MainActivity target;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    target.rg_group = Utils.findRequiredViewAsType(source, R.id.rg_group, "field 'rg_group'", RadioGroup.class);
    target.rb_hometool = Utils.findRequiredViewAsType(source, R.id.rb_hometool, "field 'rb_hometool'", RadioButton.class);
    target.rb_homesort = Utils.findRequiredViewAsType(source, R.id.rb_homesort, "field 'rb_homesort'", RadioButton.class);
    // Field rb_me is filled from id rb_home_mydesign. The names differ, so search by the id when
    // changing the layout.
    target.rb_me = Utils.findRequiredViewAsType(source, R.id.rb_home_mydesign, "field 'rb_me'", RadioButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rg_group = null;
    target.rb_hometool = null;
    target.rb_homesort = null;
    target.rb_me = null;
  }
}
