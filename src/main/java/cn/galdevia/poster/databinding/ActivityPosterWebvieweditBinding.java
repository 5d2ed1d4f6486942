/*
 * Holds typed references to the views of the poster web-view editing layout: a WebView in a frame,
 * ivWebview, ivBack, tvSure, and a color straw panel with its table and its value, back and done
 * texts. Callers inflate through either inflate overload or pass an existing root to bind. bind
 * checks the eleven required ids in a fixed order and either returns a complete binding or throws
 * naming the first missing id.
 */
package cn.galdevia.poster.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.galdevia.poster.R;
import cn.galdevia.poster.widget.ColorStrawViewTable;

/**
 * All eleven view fields are final and non-null once constructed, so callers need no null checks
 * on them.
 */
public final class ActivityPosterWebvieweditBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as the app's ColorStrawViewTable, so the view under colorStrawtable must be of that
   * class or the assignment in bind fails with a ClassCastException.
   */
  @NonNull
  public final ColorStrawViewTable colorStrawtable;

  @NonNull
  public final FrameLayout flColorstraw;

  @NonNull
  public final FrameLayout flWebview;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivWebview;

  /**
   * Here top_layout is bound as a plain FrameLayout, whereas the task and albums bindings wrap the
   * same id in a nested TopLayoutBinding, so the top bar is reached differently on this screen.
   */
  @NonNull
  public final FrameLayout topLayout;

  @NonNull
  public final TextView tvColorstrawBack;

  @NonNull
  public final TextView tvColorstrawDone;

  @NonNull
  public final TextView tvColorstrawValue;

  @NonNull
  public final TextView tvSure;

  @NonNull
  public final WebView webView;

  /**
   * Private, so bind is the only way to obtain an instance; the arguments are stored as given.
   */
  private ActivityPosterWebvieweditBinding(@NonNull ConstraintLayout rootView,
      @NonNull ColorStrawViewTable colorStrawtable, @NonNull FrameLayout flColorstraw,
      @NonNull FrameLayout flWebview, @NonNull ImageView ivBack, @NonNull ImageView ivWebview,
      @NonNull FrameLayout topLayout, @NonNull TextView tvColorstrawBack,
      @NonNull TextView tvColorstrawDone, @NonNull TextView tvColorstrawValue,
      @NonNull TextView tvSure, @NonNull WebView webView) {
    this.rootView = rootView;
    this.colorStrawtable = colorStrawtable;
    this.flColorstraw = flColorstraw;
    this.flWebview = flWebview;
    this.ivBack = ivBack;
    this.ivWebview = ivWebview;
    this.topLayout = topLayout;
    this.tvColorstrawBack = tvColorstrawBack;
    this.tvColorstrawDone = tvColorstrawDone;
    this.tvColorstrawValue = tvColorstrawValue;
    this.tvSure = tvSure;
    this.webView = webView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPosterWebvieweditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPosterWebvieweditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false keeps the returned view the layout's own root, which
    // bind then expects to be a ConstraintLayout. parent must be non-null if attachToParent is
    // true.
    View root = inflater.inflate(R.layout.activity_poster_webviewedit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPosterWebvieweditBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The lookups run in this order, and the first one that returns null ends the block, so
      // later views are not searched at all.
      id = R.id.colorStrawtable;
      ColorStrawViewTable colorStrawtable = ViewBindings.findChildViewById(rootView, id);
      if (colorStrawtable == null) {
        break missingId;
      }

      id = R.id.fl_colorstraw;
      FrameLayout flColorstraw = ViewBindings.findChildViewById(rootView, id);
      if (flColorstraw == null) {
        break missingId;
      }

      id = R.id.fl_webview;
      FrameLayout flWebview = ViewBindings.findChildViewById(rootView, id);
      if (flWebview == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_webview;
      ImageView ivWebview = ViewBindings.findChildViewById(rootView, id);
      if (ivWebview == null) {
        break missingId;
      }

      id = R.id.top_layout;
      FrameLayout topLayout = ViewBindings.findChildViewById(rootView, id);
      if (topLayout == null) {
        break missingId;
      }

      id = R.id.tv_colorstraw_back;
      TextView tvColorstrawBack = ViewBindings.findChildViewById(rootView, id);
      if (tvColorstrawBack == null) {
        break missingId;
      }

      id = R.id.tv_colorstraw_done;
      TextView tvColorstrawDone = ViewBindings.findChildViewById(rootView, id);
      if (tvColorstrawDone == null) {
        break missingId;
      }

      id = R.id.tv_colorstraw_value;
      TextView tvColorstrawValue = ViewBindings.findChildViewById(rootView, id);
      if (tvColorstrawValue == null) {
        break missingId;
      }

      id = R.id.tv_sure;
      TextView tvSure = ViewBindings.findChildViewById(rootView, id);
      if (tvSure == null) {
        break missingId;
      }

      // This is the last lookup; control reaches the constructor only if it also succeeds.
      id = R.id.webView;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // The cast requires rootView to be a ConstraintLayout.
      return new ActivityPosterWebvieweditBinding((ConstraintLayout) rootView, colorStrawtable,
          flColorstraw, flWebview, ivBack, ivWebview, topLayout, tvColorstrawBack, tvColorstrawDone,
          tvColorstrawValue, tvSure, webView);
    }
    // getResourceName converts the failing id into its resource name; for example, if webView were
    // the only view absent, the message would end with that entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
