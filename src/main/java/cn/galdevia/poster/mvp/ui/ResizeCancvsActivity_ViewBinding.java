/*
 * Connects the resize-canvas screen's layout to its activity. The constructor looks up each
 * required view by id, stores it in the activity's fields, and attaches debouncing click listeners
 * that all forward to the activity's single onClick(View). Views that only need clicks, such as
 * back and the paper-size and social-size presets, are held solely in this object's view* fields.
 * The activity stays in target from construction until unbind, which is meant to run once: it
 * nulls the activity's fields, detaches every listener and clears its own references, and a second
 * call throws.
 */
package cn.galdevia.poster.mvp.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.galdevia.poster.R;
import cn.galdevia.poster.widget.ResizeView;

public class ResizeCancvsActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses null here as its marker that the bindings
   * are already cleared.
   */
  public ResizeCancvsActivity target;

  /**
   * Each view* field keeps the raw view whose listener this binding attached, so unbind can detach
   * it; for click-only views such as back and the presets, it is the only reference held.
   */
  public View viewRightNav;

  public View viewIvLock;

  public View viewTvUnit;

  public View viewTvChange;

  public View viewTvCropCanvas;

  public View viewBack;

  public View viewTvA2W;

  public View viewTvA2H;

  public View viewTvA4W;

  public View viewTvA4H;

  public View viewTvA3W;

  public View viewTvA3H;

  public View viewTvA5W;

  public View viewTvA5H;

  public View viewTvInstagram;

  public View viewTvInstagramStory;

  public View viewTvFacebookPost;

  public View viewTvFacebookCover;

  public View viewTvYoutubeArt;

  public View viewTvBanner;

  public View viewTvLinkedin;

  @UiThread
  public ResizeCancvsActivity_ViewBinding(ResizeCancvsActivity target) {
    // Uses the window's decor view as the lookup root, so the layout must already be inflated into
    // the window; otherwise the first required lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ResizeCancvsActivity_ViewBinding(final ResizeCancvsActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws with the quoted description if the id is absent from source or
    // the view is not a TextView, so a layout missing any bound id fails here at construction.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    // One local is reused for each view that needs both a typed field and a listener: it is looked
    // up once, cast for the field, then stored untyped for unbinding.
    View view;
    view = Utils.findRequiredView(source, R.id.right_nav, "field 'right_nav' and method 'onClick'");
    target.right_nav = Utils.castView(view, R.id.right_nav, "field 'right_nav'", TextView.class);
    viewRightNav = view;
    // ButterKnife's debouncing listener drops a click that arrives while an earlier click is still
    // pending in the same main-loop pass, and that pass is shared across all such listeners, so a
    // quick tap on a second button can be ignored too.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The clicked view is passed through, so which button was pressed can only be told apart
        // from v inside the activity's onClick.
        target.onClick(v);
      }
    });
    // Width and height inputs are typed fields with no listener here; any change tracking is set
    // up by the activity itself.
    target.et_width = Utils.findRequiredViewAsType(source, R.id.et_width, "field 'et_width'", EditText.class);
    target.et_height = Utils.findRequiredViewAsType(source, R.id.et_height, "field 'et_height'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_lock, "field 'iv_lock' and method 'onClick'");
    target.iv_lock = Utils.castView(view, R.id.iv_lock, "field 'iv_lock'", ImageView.class);
    viewIvLock = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tv_tip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tv_tip'", TextView.class);
    // The radio group and its three buttons are bound separately, so the activity can read the
    // group and also address each button directly.
    target.rg_ppi = Utils.findRequiredViewAsType(source, R.id.rg_ppi, "field 'rg_ppi'", RadioGroup.class);
    target.rb_300 = Utils.findRequiredViewAsType(source, R.id.rb_300, "field 'rb_300'", RadioButton.class);
    target.rb_150 = Utils.findRequiredViewAsType(source, R.id.rb_150, "field 'rb_150'", RadioButton.class);
    target.rb_72 = Utils.findRequiredViewAsType(source, R.id.rb_72, "field 'rb_72'", RadioButton.class);
    target.tv_ppi_tip = Utils.findRequiredViewAsType(source, R.id.tv_ppi_tip, "field 'tv_ppi_tip'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_unit, "field 'tv_unit' and method 'onClick'");
    target.tv_unit = Utils.castView(view, R.id.tv_unit, "field 'tv_unit'", TextView.class);
    viewTvUnit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.view_resize = Utils.findRequiredViewAsType(source, R.id.view_resize, "field 'view_resize'", ResizeView.class);
    // The layout id sv_sroll differs from the field name; the description names the field, so a
    // failed lookup reports 'scrollView'.
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.sv_sroll, "field 'scrollView'", NestedScrollView.class);
    target.tv_poster_width = Utils.findRequiredViewAsType(source, R.id.tv_poster_width, "field 'tv_poster_width'", TextView.class);
    target.tv_poster_height = Utils.findRequiredViewAsType(source, R.id.tv_poster_height, "field 'tv_poster_height'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_change, "field 'tv_change' and method 'onClick'");
    target.tv_change = Utils.castView(view, R.id.tv_change, "field 'tv_change'", TextView.class);
    viewTvChange = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tv_text_fenbianlv = Utils.findRequiredViewAsType(source, R.id.tv_text_fenbianlv, "field 'tv_text_fenbianlv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_crop_canvas, "field 'tv_crop_canvas' and method 'onClick'");
    target.tv_crop_canvas = Utils.castView(view, R.id.tv_crop_canvas, "field 'tv_crop_canvas'", TextView.class);
    viewTvCropCanvas = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tv_scale_text = Utils.findRequiredViewAsType(source, R.id.tv_scale_text, "field 'tv_scale_text'", TextView.class);
    // These three containers are bound as plain View with no cast, so any widget type under these
    // ids satisfies the binding.
    target.cl_parent = Utils.findRequiredView(source, R.id.cl_parent, "field 'cl_parent'");
    target.cl_300_a3 = Utils.findRequiredView(source, R.id.cl_300_a3, "field 'cl_300_a3'");
    target.cl_72 = Utils.findRequiredView(source, R.id.cl_72, "field 'cl_72'");
    // The description mentions only the method because back has no field in the activity; viewBack
    // is its only reference.
    view = Utils.findRequiredView(source, R.id.back, "method 'onClick'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The paper-size preset buttons below are click-only: each is looked up, kept in its view*
    // field and wired to the same onClick.
    view = Utils.findRequiredView(source, R.id.tv_a2_w, "method 'onClick'");
    viewTvA2W = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_a2_h, "method 'onClick'");
    viewTvA2H = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_a4_w, "method 'onClick'");
    viewTvA4W = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_a4_h, "method 'onClick'");
    viewTvA4H = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_a3_w, "method 'onClick'");
    viewTvA3W = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_a3_h, "method 'onClick'");
    viewTvA3H = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_a5_w, "method 'onClick'");
    viewTvA5W = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_a5_h, "method 'onClick'");
    viewTvA5H = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The social-media size presets follow the same click-only pattern as the paper sizes.
    view = Utils.findRequiredView(source, R.id.tv_instagram, "method 'onClick'");
    viewTvInstagram = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_instagram_story, "method 'onClick'");
    viewTvInstagramStory = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_facebookpost, "method 'onClick'");
    viewTvFacebookPost = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_facebookcover, "method 'onClick'");
    viewTvFacebookCover = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_youtube_art, "method 'onClick'");
    viewTvYoutubeArt = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_banner, "method 'onClick'");
    viewTvBanner = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_linkedin, "method 'onClick'");
    viewTvLinkedin = view;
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
    // The local copy keeps the activity reachable for nulling its fields after this.target is
    // cleared.
    ResizeCancvsActivity target = this.target;
    // Calling unbind twice, or after an earlier unbind, throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's view fields means any activity code that runs after unbind and
    // touches them gets null instead of a detached view.
    target.title = null;
    target.right_nav = null;
    target.et_width = null;
    target.et_height = null;
    target.iv_lock = null;
    target.tv_tip = null;
    target.rg_ppi = null;
    target.rb_300 = null;
    target.rb_150 = null;
    target.rb_72 = null;
    target.tv_ppi_tip = null;
    target.tv_unit = null;
    target.view_resize = null;
    target.scrollView = null;
    target.tv_poster_width = null;
    target.tv_poster_height = null;
    target.tv_change = null;
    target.tv_text_fenbianlv = null;
    target.tv_crop_canvas = null;
    target.tv_scale_text = null;
    target.cl_parent = null;
    target.cl_300_a3 = null;
    target.cl_72 = null;

    // Each listener captures target, so detaching them stops the views from keeping the activity
    // reachable; every view* field is non-null here because the constructor either set it or
    // threw.
    viewRightNav.setOnClickListener(null);
    viewRightNav = null;
    viewIvLock.setOnClickListener(null);
    viewIvLock = null;
    viewTvUnit.setOnClickListener(null);
    viewTvUnit = null;
    viewTvChange.setOnClickListener(null);
    viewTvChange = null;
    viewTvCropCanvas.setOnClickListener(null);
    viewTvCropCanvas = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewTvA2W.setOnClickListener(null);
    viewTvA2W = null;
    viewTvA2H.setOnClickListener(null);
    viewTvA2H = null;
    viewTvA4W.setOnClickListener(null);
    viewTvA4W = null;
    viewTvA4H.setOnClickListener(null);
    viewTvA4H = null;
    viewTvA3W.setOnClickListener(null);
    viewTvA3W = null;
    viewTvA3H.setOnClickListener(null);
    viewTvA3H = null;
    viewTvA5W.setOnClickListener(null);
    viewTvA5W = null;
    viewTvA5H.setOnClickListener(null);
    viewTvA5H = null;
    viewTvInstagram.setOnClickListener(null);
    viewTvInstagram = null;
    viewTvInstagramStory.setOnClickListener(null);
    viewTvInstagramStory = null;
    viewTvFacebookPost.setOnClickListener(null);
    viewTvFacebookPost = null;
    viewTvFacebookCover.setOnClickListener(null);
    viewTvFacebookCover = null;
    viewTvYoutubeArt.setOnClickListener(null);
    viewTvYoutubeArt = null;
    viewTvBanner.setOnClickListener(null);
    viewTvBanner = null;
    viewTvLinkedin.setOnClickListener(null);
    viewTvLinkedin = null;
  }
}
