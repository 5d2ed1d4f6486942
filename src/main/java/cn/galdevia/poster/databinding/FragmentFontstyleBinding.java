/*
 * Gives typed access to the view tree of R.layout.fragment_fontstyle: the root ConstraintLayout,
 * two ColorPanelLayout panels, two RecyclerViews and three TextViews. Both inflate overloads end
 * in bind, so a freshly inflated tree and an existing one pass the same checks. bind looks up each
 * id under the root in a fixed order. It either returns a binding with every field set or throws,
 * so no field is ever null.
 */
package cn.galdevia.poster.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.galdevia.poster.R;
import cn.galdevia.poster.widget.ColorPanelLayout;

public final class FragmentFontstyleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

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
   * Called only from bind, after every lookup has succeeded.
   */
  private FragmentFontstyleBinding(@NonNull ConstraintLayout rootView,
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
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFontstyleBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach, so the root comes back unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFontstyleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build the root's layout params for that parent
    // without adding the root to it. The add happens below only on request, and it needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.fragment_fontstyle, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFontstyleBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // findChildViewById searches only below the root, so the root itself becomes clParent by
      // this cast. A root that is not a ConstraintLayout throws ClassCastException here, before
      // any id is checked.
      ConstraintLayout clParent = (ConstraintLayout) rootView;

      id = R.id.color_fl;
      // The lookup's generic result is cast on assignment. A view with this id but of another
      // class throws ClassCastException rather than taking the missing-id path.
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

      return new FragmentFontstyleBinding((ConstraintLayout) rootView, clParent, colorFl, cpText,
          rvStylecolor, rvView, tvDone, tvTextStyle, tvTextcolorText);
    }
    // id still holds the lookup that failed. If rv_view and tv_done were both absent, checking
    // stopped at rv_view and only rv_view is named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
