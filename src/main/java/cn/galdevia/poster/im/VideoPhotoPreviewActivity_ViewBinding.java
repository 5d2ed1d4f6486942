/*
 * Binds a VideoPhotoPreviewActivity to its views. The title, the send label and the view pager are
 * found by id and written into the activity's fields. The send label and the left_back view each
 * get a debounced click listener that calls onBackClick. Both listener views are kept in fields so
 * that unbind can detach them; unbind clears every field and throws if it is called twice.
 */
package cn.galdevia.poster.im;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.galdevia.poster.R;

public class VideoPhotoPreviewActivity_ViewBinding implements Unbinder {
  private VideoPhotoPreviewActivity target;

  private View tvSendView;

  private View leftBackView;

  @UiThread
  public VideoPhotoPreviewActivity_ViewBinding(VideoPhotoPreviewActivity target) {
    // Searches the window's decor view, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VideoPhotoPreviewActivity_ViewBinding(final VideoPhotoPreviewActivity target, View source) {
    this.target = target;

    View view;
    target.textViewTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'textViewTitle'", TextView.class);
    // tv_send is looked up once and then used both for the field and as a click target.
    view = Utils.findRequiredView(source, R.id.tv_send, "field 'tv_send' and method 'onBackClick'");
    // castView checks the type of the view already found instead of searching for it again.
    target.tv_send = Utils.castView(view, R.id.tv_send, "field 'tv_send'", TextView.class);
    tvSendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Send and back both go to the same handler, and the clicked view is passed along with the
        // call.
        target.onBackClick(p0);
      }
    });
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.vp, "field 'viewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.left_back, "method 'onBackClick'");
    leftBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoPhotoPreviewActivity target = this.target;
    // Setting target to null before clearing the fields makes any later call to unbind fail with
    // this exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textViewTitle = null;
    target.tv_send = null;
    target.viewPager = null;

    tvSendView.setOnClickListener(null);
    tvSendView = null;
    leftBackView.setOnClickListener(null);
    leftBackView = null;
  }
}
