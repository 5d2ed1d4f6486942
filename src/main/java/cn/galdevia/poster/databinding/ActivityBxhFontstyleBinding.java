/*
 * Binds the activity_bxh_fontstyle layout, exposing eight child views: a ConstraintLayout, two
 * ColorPanelLayouts, two RecyclerViews and three TextViews. Either inflate overload inflates the
 * layout and hands the root to bind. bind finds each view by id below the root and passes them all
 * to the private constructor. Any missing view makes bind throw with that view's resource name, so
 * each public field of an instance is non-null. getRoot returns the root, which must be a
 * FrameLayout.
 */
package cn.galdevia.poster.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.galdevia.poster.R;
import cn.galdevia.poster.widget.ColorPanelLayout;

public final class ActivityBxhFontstyleBinding implements ViewBinding {
  /**
   * The root the binding was built from; it is private and exposed only through getRoot.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ConstraintLayout clParent;

  @NonNull
  public final ColorPanelLayout colorFl;

  @NonNull
  public final ColorPanelLayout cpText;

  @NonNull
  public final RecyclerView rvStylecolor;

  @NonNull
  public final RecyclerView rvView;

  @NonNull
  public final TextView tvDone;

  @NonNull
  public final TextView tvTextStyle;

  @NonNull
  public final TextView tvTextcolorText;

  /**
   * Invoked solely by bind, after all eight views have been found.
   */
  private ActivityBxhFontstyleBinding(@NonNull FrameLayout rootView,
      @NonNull ConstraintLayout clParent, @NonNull ColorPanelLayout colorFl,
      @NonNull ColorPanelLayout cpText, @NonNull RecyclerView rvStylecolor,
      @NonNull RecyclerView rvView, @NonNull TextView tvDone, @NonNull TextView tvTextStyle,
      @NonNull TextView tvTextcolorText) {
    this.rootView = rootView;
    this.clParent = clParent;
    this.colorFl = colorFl;
    this.cpText = cpText;
    this.rvStylecolor = rvStylecolor;
    this.rvView = rvView;
    this.tvDone = tvDone;
    this.tvTextStyle = tvTextStyle;
    this.tvTextcolorText = tvTextcolorText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBxhFontstyleBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached with no parent, leaving the caller to attach the returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBxhFontstyleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so inflate yields the layout root itself; if the caller asked to attach, the
    // root is added to parent just after.
    View root = inflater.inflate(R.layout.activity_bxh_fontstyle, parent, false);
    // A true flag with a null parent throws a NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each lookup searches below rootView, never rootView itself. Lookups follow field order and
   * stop at the first absent id, so only one missing view is named per failure even if more are
   * absent. A view of the wrong class under a matching id fails with ClassCastException when
   * assigned.
   */
  @NonNull
  public static ActivityBxhFontstyleBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in id.
    int id;
    missingId: {
      id = R.id.cl_parent;
      ConstraintLayout clParent = ViewBindings.findChildViewById(rootView, id);
      if (clParent == null) {
        break missingId;
      }

      // color_fl and cp_text are separate ids, both bound as ColorPanelLayout; each must exist for
      // bind to succeed.
      id = R.id.color_fl;
      ColorPanelLayout colorFl = ViewBindings.findChildViewById(rootView, id);
      if (colorFl == null) {
        break missingId;
      }

      id = R.id.cp_text;
      ColorPanelLayout cpText = ViewBindings.findChildViewById(rootView, id);
      if (cpText == null) {
        break missingId;
      }

      id = R.id.rv_stylecolor;
      RecyclerView rvStylecolor = ViewBindings.findChildViewById(rootView, id);
      if (rvStylecolor == null) {
        break missingId;
      }

      id = R.id.rv_view;
      RecyclerView rvView = ViewBindings.findChildViewById(rootView, id);
      if (rvView == null) {
        break missingId;
      }

      id = R.id.tv_done;
      TextView tvDone = ViewBindings.findChildViewById(rootView, id);
      if (tvDone == null) {
        break missingId;
      }

      id = R.id.tv_text_style;
      TextView tvTextStyle = ViewBindings.findChildViewById(rootView, id);
      if (tvTextStyle == null) {
        break missingId;
      }

      id = R.id.tv_textcolor_text;
      TextView tvTextcolorText = ViewBindings.findChildViewById(rootView, id);
      if (tvTextcolorText == null) {
        break missingId;
      }

      // Needs the layout root to be a FrameLayout; any other root type makes this cast throw
      // ClassCastException.
      return new ActivityBxhFontstyleBinding((FrameLayout) rootView, clParent, colorFl, cpText,
          rvStylecolor, rvView, tvDone, tvTextStyle, tvTextcolorText);
    }
    // Reached only after a break. For example, a missing tv_done leaves id at R.id.tv_done, and
    // the message reads the fixed text followed by its package:id/tv_done name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
