/*
 * Binds the activity_bxh_font layout: one FrameLayout, one TextView and two RecyclerViews, each
 * found by id below the root. Either inflate overload inflates the layout and hands its root to
 * bind, which builds the object only when all four views are present and otherwise throws. As a
 * result, every public field of a constructed instance is non-null, and getRoot returns the root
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.galdevia.poster.R;

public final class ActivityBxhFontBinding implements ViewBinding {
  /**
   * The root passed to bind, kept private and exposed only through getRoot.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout fontFl;

  @NonNull
  public final TextView fontOk;

  @NonNull
  public final RecyclerView recyclerFont;

  @NonNull
  public final RecyclerView rvFontlangs;

  /**
   * Called only from bind, after all four lookups have succeeded.
   */
  private ActivityBxhFontBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout fontFl,
      @NonNull TextView fontOk, @NonNull RecyclerView recyclerFont,
      @NonNull RecyclerView rvFontlangs) {
    this.rootView = rootView;
    this.fontFl = fontFl;
    this.fontOk = fontOk;
    this.recyclerFont = recyclerFont;
    this.rvFontlangs = rvFontlangs;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBxhFontBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so nothing is attached and the root gets no container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBxhFontBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is kept false so inflate returns the layout root rather than the parent; attaching,
    // when asked for, happens on the next lines.
    View root = inflater.inflate(R.layout.activity_bxh_font, parent, false);
    // When this flag is true, parent must not be null, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups start at the children of rootView and run in field order. The first missing id ends
   * the search, and only that id is reported.
   */
  @NonNull
  public static ActivityBxhFontBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in id.
    int id;
    missingId: {
      id = R.id.font_fl;
      FrameLayout fontFl = ViewBindings.findChildViewById(rootView, id);
      if (fontFl == null) {
        break missingId;
      }

      id = R.id.font_ok;
      TextView fontOk = ViewBindings.findChildViewById(rootView, id);
      if (fontOk == null) {
        break missingId;
      }

      id = R.id.recyclerFont;
      RecyclerView recyclerFont = ViewBindings.findChildViewById(rootView, id);
      if (recyclerFont == null) {
        break missingId;
      }

      id = R.id.rv_fontlangs;
      RecyclerView rvFontlangs = ViewBindings.findChildViewById(rootView, id);
      if (rvFontlangs == null) {
        break missingId;
      }

      // Requires the layout root to be a FrameLayout; any other root type throws
      // ClassCastException here.
      return new ActivityBxhFontBinding((FrameLayout) rootView, fontFl, fontOk, recyclerFont,
          rvFontlangs);
    }
    // For example, a missing rv_fontlangs leaves id at R.id.rv_fontlangs, so the message ends with
    // its package:id/rv_fontlangs name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
