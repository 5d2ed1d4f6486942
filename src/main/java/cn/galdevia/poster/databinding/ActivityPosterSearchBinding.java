/*
 * Holds typed references to the views of the poster search layout, so screen code can reach the
 * edit text, flow layouts, radio buttons, lists, texts and mask views without repeated id lookups.
 * A caller either inflates the layout through one of the two inflate methods or passes an already
 * inflated root to bind, and both paths end in bind. bind looks up every required id under the
 * root in a fixed order. It builds the object only when all of them are found; otherwise it throws
 * and names the first missing id.
 */
package cn.galdevia.poster.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.galdevia.poster.R;
import cn.galdevia.poster.widget.BounceRecyclerView;

import com.google.android.material.internal.FlowLayout;
import com.zhy.view.flowlayout.TagFlowLayout;

/**
 * Each public field is final and set once by the private constructor, so a caller gets either a
 * fully populated binding or an exception from bind, never a partly filled one.
 */
public final class ActivityPosterSearchBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which returns it typed as ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText etSearch;

  /**
   * The history and hot fields use the material library's FlowLayout, while flowKind below uses
   * TagFlowLayout. bind fetches each view with its declared type, so the view under that id in the
   * layout must be of that class.
   */
  @NonNull
  public final FlowLayout flHistory;

  @NonNull
  public final FrameLayout flHistoryTitle;

  @NonNull
  public final FlowLayout flHot;

  @NonNull
  public final FrameLayout flKind;

  @NonNull
  public final TagFlowLayout flowKind;

  @NonNull
  public final LinearLayout llSearchtip;

  @NonNull
  public final TextView noData;

  @NonNull
  public final RadioButton rbDefault;

  @NonNull
  public final RadioButton rbNew;

  @NonNull
  public final RadioButton rbUsemost;

  @NonNull
  public final RadioGroup rgSelection;

  @NonNull
  public final RecyclerView rvKind;

  /**
   * Declared as the app's BounceRecyclerView rather than a plain RecyclerView, unlike rvKind
   * above.
   */
  @NonNull
  public final BounceRecyclerView rvView;

  @NonNull
  public final FrameLayout topLayout;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvChangeLanguage;

  @NonNull
  public final TextView tvHistoryClear;

  @NonNull
  public final TextView tvHistoryText;

  @NonNull
  public final TextView tvHotText;

  @NonNull
  public final TextView tvKind;

  @NonNull
  public final TextView tvNohistory;

  @NonNull
  public final View viewBg;

  @NonNull
  public final View viewMask;

  @NonNull
  public final View viewMaskKind;

  /**
   * Only bind calls this constructor, and only after every argument has passed its null check,
   * which is why each parameter can be marked non-null.
   */
  private ActivityPosterSearchBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText etSearch, @NonNull FlowLayout flHistory,
      @NonNull FrameLayout flHistoryTitle, @NonNull FlowLayout flHot, @NonNull FrameLayout flKind,
      @NonNull TagFlowLayout flowKind, @NonNull LinearLayout llSearchtip,
      @NonNull TextView noData, @NonNull RadioButton rbDefault, @NonNull RadioButton rbNew,
      @NonNull RadioButton rbUsemost, @NonNull RadioGroup rgSelection,
      @NonNull RecyclerView rvKind, @NonNull BounceRecyclerView rvView,
      @NonNull FrameLayout topLayout, @NonNull TextView tvCancel,
      @NonNull TextView tvChangeLanguage, @NonNull TextView tvHistoryClear,
      @NonNull TextView tvHistoryText, @NonNull TextView tvHotText, @NonNull TextView tvKind,
      @NonNull TextView tvNohistory, @NonNull View viewBg, @NonNull View viewMask,
      @NonNull View viewMaskKind) {
    this.rootView = rootView;
    this.etSearch = etSearch;
    this.flHistory = flHistory;
    this.flHistoryTitle = flHistoryTitle;
    this.flHot = flHot;
    this.flKind = flKind;
    this.flowKind = flowKind;
    this.llSearchtip = llSearchtip;
    this.noData = noData;
    this.rbDefault = rbDefault;
    this.rbNew = rbNew;
    this.rbUsemost = rbUsemost;
    this.rgSelection = rgSelection;
    this.rvKind = rvKind;
    this.rvView = rvView;
    this.topLayout = topLayout;
    this.tvCancel = tvCancel;
    this.tvChangeLanguage = tvChangeLanguage;
    this.tvHistoryClear = tvHistoryClear;
    this.tvHistoryText = tvHistoryText;
    this.tvHotText = tvHotText;
    this.tvKind = tvKind;
    this.tvNohistory = tvNohistory;
    this.viewBg = viewBg;
    this.viewMask = viewMask;
    this.viewMaskKind = viewMaskKind;
  }

  /**
   * Returns the same view object that was passed to bind, not a copy or a newly inflated one.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflating with no parent, so the root gets no layout params from a parent and is
   * not added to any view group.
   */
  @NonNull
  public static ActivityPosterSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPosterSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false even when attaching is requested, so the returned root is
    // the layout's own root rather than the parent. Passing parent still lets the inflater build
    // layout params suited to it.
    View root = inflater.inflate(R.layout.activity_poster_search, parent, false);
    // When attachToParent is true, parent must not be null, since addView is then called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view whose subtree holds all the required ids, whether freshly inflated or
   * obtained elsewhere; the root itself must be a ConstraintLayout because of the cast at the end.
   */
  @NonNull
  public static ActivityPosterSearchBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that after a break it still holds the id whose lookup
    // failed.
    int id;
    // Each lookup sets id first and breaks out of this block on null. Leaving early skips the
    // constructor and reaches the throw below, so if two views are missing, only the one looked up
    // first in this fixed order is reported.
    missingId: {
      id = R.id.et_search;
      EditText etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.fl_history;
      FlowLayout flHistory = ViewBindings.findChildViewById(rootView, id);
      if (flHistory == null) {
        break missingId;
      }

      id = R.id.fl_history_title;
      FrameLayout flHistoryTitle = ViewBindings.findChildViewById(rootView, id);
      if (flHistoryTitle == null) {
        break missingId;
      }

      id = R.id.fl_hot;
      FlowLayout flHot = ViewBindings.findChildViewById(rootView, id);
      if (flHot == null) {
        break missingId;
      }

      id = R.id.fl_kind;
      FrameLayout flKind = ViewBindings.findChildViewById(rootView, id);
      if (flKind == null) {
        break missingId;
      }

      id = R.id.flow_kind;
      TagFlowLayout flowKind = ViewBindings.findChildViewById(rootView, id);
      if (flowKind == null) {
        break missingId;
      }

      id = R.id.ll_searchtip;
      LinearLayout llSearchtip = ViewBindings.findChildViewById(rootView, id);
      if (llSearchtip == null) {
        break missingId;
      }

      id = R.id.no_data;
      TextView noData = ViewBindings.findChildViewById(rootView, id);
      if (noData == null) {
        break missingId;
      }

      id = R.id.rb_default;
      RadioButton rbDefault = ViewBindings.findChildViewById(rootView, id);
      if (rbDefault == null) {
        break missingId;
      }

      id = R.id.rb_new;
      RadioButton rbNew = ViewBindings.findChildViewById(rootView, id);
      if (rbNew == null) {
        break missingId;
      }

      id = R.id.rb_usemost;
      RadioButton rbUsemost = ViewBindings.findChildViewById(rootView, id);
      if (rbUsemost == null) {
        break missingId;
      }

      id = R.id.rg_selection;
      RadioGroup rgSelection = ViewBindings.findChildViewById(rootView, id);
      if (rgSelection == null) {
        break missingId;
      }

      id = R.id.rv_kind;
      RecyclerView rvKind = ViewBindings.findChildViewById(rootView, id);
      if (rvKind == null) {
        break missingId;
      }

      id = R.id.rv_view;
      // The lookup's result is assigned to the declared type, so a view of another class under
      // rv_view fails here with a ClassCastException rather than with the missing-view error.
      BounceRecyclerView rvView = ViewBindings.findChildViewById(rootView, id);
      if (rvView == null) {
        break missingId;
      }

      id = R.id.top_layout;
      FrameLayout topLayout = ViewBindings.findChildViewById(rootView, id);
      if (topLayout == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_change_language;
      TextView tvChangeLanguage = ViewBindings.findChildViewById(rootView, id);
      if (tvChangeLanguage == null) {
        break missingId;
      }

      id = R.id.tv_history_clear;
      TextView tvHistoryClear = ViewBindings.findChildViewById(rootView, id);
      if (tvHistoryClear == null) {
        break missingId;
      }

      id = R.id.tv_history_text;
      TextView tvHistoryText = ViewBindings.findChildViewById(rootView, id);
      if (tvHistoryText == null) {
        break missingId;
      }

      id = R.id.tv_hot_text;
      TextView tvHotText = ViewBindings.findChildViewById(rootView, id);
      if (tvHotText == null) {
        break missingId;
      }

      id = R.id.tv_kind;
      TextView tvKind = ViewBindings.findChildViewById(rootView, id);
      if (tvKind == null) {
        break missingId;
      }

      id = R.id.tv_nohistory;
      TextView tvNohistory = ViewBindings.findChildViewById(rootView, id);
      if (tvNohistory == null) {
        break missingId;
      }

      id = R.id.view_bg;
      View viewBg = ViewBindings.findChildViewById(rootView, id);
      if (viewBg == null) {
        break missingId;
      }

      id = R.id.view_mask;
      View viewMask = ViewBindings.findChildViewById(rootView, id);
      if (viewMask == null) {
        break missingId;
      }

      id = R.id.view_mask_kind;
      View viewMaskKind = ViewBindings.findChildViewById(rootView, id);
      if (viewMaskKind == null) {
        break missingId;
      }

      // Reached only when all lookups succeeded; the cast requires the bound root to be a
      // ConstraintLayout.
      return new ActivityPosterSearchBinding((ConstraintLayout) rootView, etSearch, flHistory,
          flHistoryTitle, flHot, flKind, flowKind, llSearchtip, noData, rbDefault, rbNew, rbUsemost,
          rgSelection, rvKind, rvView, topLayout, tvCancel, tvChangeLanguage, tvHistoryClear,
          tvHistoryText, tvHotText, tvKind, tvNohistory, viewBg, viewMask, viewMaskKind);
    }
    // getResourceName turns the failing numeric id into a name of the form package:id/entry, so
    // the message says which view is absent, for example et_search if the very first lookup
    // failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
