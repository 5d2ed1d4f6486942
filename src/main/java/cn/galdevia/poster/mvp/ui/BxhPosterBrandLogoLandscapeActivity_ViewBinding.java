/*
 * Wires the layout of BxhPosterBrandLogoLandscapeActivity to that activity. It fills the
 * activity's view fields and forwards clicks from sixteen views to the activity's onClick.
 * Construction searches a root view for each required id, casts the match to the declared field
 * type and assigns it. Clickable matches are also remembered locally and given a debouncing
 * listener. unbind reverses all of this once: it clears the activity's fields, removes the
 * listeners and forgets the remembered views. A second unbind is rejected with an exception.
 */
package cn.galdevia.poster.mvp.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.galdevia.poster.R;
import cn.galdevia.poster.widget.ColorBorderView;
import cn.galdevia.poster.widget.ColorSelectView;
import cn.galdevia.poster.widget.NoClickSeekBar;

/**
 * ButterKnife Unbinder for one activity instance. The owner keeps it from construction until
 * teardown and calls unbind exactly once.
 */
public class BxhPosterBrandLogoLandscapeActivity_ViewBinding implements Unbinder {
    /**
     * Bound activity; non-null from construction until unbind, which uses a null here to detect a
     * repeated call.
     */
    public BxhPosterBrandLogoLandscapeActivity target;

    /**
     * One field per view that received a listener, needed because unbind must reach each of them
     * again. The landscape activity's tv_select, tv_sure, folder_name, tv_cancel, colorViewOrigin
     * and tv_gosetting are also assigned to target fields. The ten plus and minus buttons exist
     * only here.
     */
    public View viewSelect;
    public View viewSure;
    public View viewFolderName;
    public View viewCancel;
    public View viewColorOrigin;
    public View viewGoSetting;
    public View viewAlphaReduce;
    public View viewAlphaAdd;
    public View viewSizeReduce;
    public View viewSizeAdd;
    public View viewSpaceReduce;
    public View viewSpaceAdd;
    public View viewCrossReduce;
    public View viewCrossAdd;
    public View viewRotateReduce;
    public View viewRotateAdd;

    /**
     * Convenience form for binding inside the activity itself. It must run on the UI thread after
     * the content view is set, since the ids are searched from the window's decor view.
     */
    @UiThread
    public BxhPosterBrandLogoLandscapeActivity_ViewBinding(BxhPosterBrandLogoLandscapeActivity target) {
        // Delegates to the two-argument constructor with the decor view, so any view in the
        // window, not just the content layout, can satisfy a lookup.
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Takes the search root explicitly. Binding stops at the first missing or wrongly typed view
     * by throwing, so later fields stay unassigned and no later listener is attached.
     */
    @UiThread
    public BxhPosterBrandLogoLandscapeActivity_ViewBinding(final BxhPosterBrandLogoLandscapeActivity target,
                                                           View source) {
        this.target = target;

        // Holds the current clickable view between its lookup, its cast into the target field and
        // its listener registration.
        View view;
        // Throws IllegalStateException if tv_select is not under source; the quoted description is
        // copied into that message to point at the failing binding.
        view = Utils.findRequiredView(source, R.id.tv_select,
                "field 'tv_select' and method 'onClick'");
        // Casting separately from the lookup lets the same untyped view go both to the field and
        // to viewSelect. A non-TextView here makes castView throw.
        target.tv_select = Utils.castView(view,
                R.id.tv_select, "field 'tv_select'", TextView.class);
        viewSelect = view;
        // The listener is an anonymous class holding the final target parameter, which is why
        // unbind must remove it. Its debouncing ignores repeat clicks until ButterKnife re-enables
        // clicks on the main thread, so rapid taps trigger onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // All sixteen listeners call the same method with the clicked view, so the
                // activity's onClick has to distinguish sources by that view, for example by its
                // id.
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_sure,
                "field 'tv_sure' and method 'onClick'");
        target.tv_sure = Utils.castView(view,
                R.id.tv_sure, "field 'tv_sure'", TextView.class);
        viewSure = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // tv_title and the other views without a handler use findRequiredViewAsType, which looks
        // up and casts in one call and keeps no extra reference in this binder.
        target.tv_title = Utils.findRequiredViewAsType(source,
                R.id.tv_title, "field 'tv_title'", TextView.class);
        view = Utils.findRequiredView(source, R.id.folder_name,
                "field 'folder_name' and method 'onClick'");
        target.folder_name = Utils.castView(view,
                R.id.folder_name, "field 'folder_name'", TextView.class);
        viewFolderName = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The logo, folder and photo lists are bound as RecyclerViews. Adapters and layout
        // managers are not configured here.
        target.rv_logo = Utils.findRequiredViewAsType(source,
                R.id.rv_logo, "field 'rv_logo'", RecyclerView.class);
        target.rv_folder = Utils.findRequiredViewAsType(source,
                R.id.rv_folder, "field 'rv_folder'", RecyclerView.class);
        target.rv_photo = Utils.findRequiredViewAsType(source,
                R.id.rv_photo, "field 'rv_photo'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.tv_cancel,
                "field 'tv_cancel' and method 'onClick'");
        target.tv_cancel = Utils.castView(view,
                R.id.tv_cancel, "field 'tv_cancel'", TextView.class);
        viewCancel = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.tv_setting = Utils.findRequiredViewAsType(source,
                R.id.tv_setting, "field 'tv_setting'", TextView.class);
        // The id is view_watermask, but the field is cl_watermask. This lookup is untyped, so the
        // field receives the view as a plain View without a cast.
        target.cl_watermask = Utils.findRequiredView(source,
                R.id.view_watermask, "field 'cl_watermask'");
        target.tb_pingpu = Utils.findRequiredViewAsType(source,
                R.id.tb_pingpu, "field 'tb_pingpu'", ToggleButton.class);
        target.ll_size = Utils.findRequiredViewAsType(source,
                R.id.ll_size, "field 'll_size'", LinearLayout.class);
        target.ll_space = Utils.findRequiredViewAsType(source,
                R.id.ll_space, "field 'll_space'", LinearLayout.class);
        target.ll_cross = Utils.findRequiredViewAsType(source,
                R.id.ll_cross, "field 'll_cross'", LinearLayout.class);
        target.ll_rotate = Utils.findRequiredViewAsType(source,
                R.id.ll_rotate, "field 'll_rotate'", LinearLayout.class);
        // Seek bars for alpha, size, space, cross and rotate, each paired with a value TextView
        // bound just below. Their change listeners are not set by this binder.
        target.alphaBar = Utils.findRequiredViewAsType(source,
                R.id.alpha_bar, "field 'alphaBar'", NoClickSeekBar.class);
        target.sizeBar = Utils.findRequiredViewAsType(source,
                R.id.size_bar, "field 'sizeBar'", NoClickSeekBar.class);
        target.spaceBar = Utils.findRequiredViewAsType(source,
                R.id.space_bar, "field 'spaceBar'", NoClickSeekBar.class);
        target.crossBar = Utils.findRequiredViewAsType(source,
                R.id.cross_bar, "field 'crossBar'", NoClickSeekBar.class);
        target.rotateBar = Utils.findRequiredViewAsType(source,
                R.id.rotate_bar, "field 'rotateBar'", NoClickSeekBar.class);
        // The five value TextViews are only referenced here; keeping them in step with the seek
        // bars is the activity's job.
        target.tv_alpha_value = Utils.findRequiredViewAsType(source,
                R.id.alpha_value, "field 'tv_alpha_value'", TextView.class);
        target.tv_size_value = Utils.findRequiredViewAsType(source,
                R.id.size_value, "field 'tv_size_value'", TextView.class);
        target.tv_space_value = Utils.findRequiredViewAsType(source,
                R.id.space_value, "field 'tv_space_value'", TextView.class);
        target.tv_cross_value = Utils.findRequiredViewAsType(source,
                R.id.cross_value, "field 'tv_cross_value'", TextView.class);
        target.tv_rotate_value = Utils.findRequiredViewAsType(source,
                R.id.rotate_value, "field 'tv_rotate_value'", TextView.class);
        // Bound as ColorBorderView; if the layout declares a different view type under
        // colorViewOrigin, castView throws here.
        view = Utils.findRequiredView(source, R.id.colorViewOrigin,
                "field 'colorViewOrigin' and method 'onClick'");
        target.colorViewOrigin = Utils.castView(view,
                R.id.colorViewOrigin, "field 'colorViewOrigin'", ColorBorderView.class);
        viewColorOrigin = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // color_fl is a ColorSelectView stored by reference with no listener from this binder.
        target.color_fl = Utils.findRequiredViewAsType(source,
                R.id.color_fl, "field 'color_fl'", ColorSelectView.class);
        view = Utils.findRequiredView(source, R.id.tv_gosetting,
                "field 'tv_gosetting' and method 'onClick'");
        target.tv_gosetting = Utils.castView(view,
                R.id.tv_gosetting, "field 'tv_gosetting'", TextView.class);
        viewGoSetting = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // From here the descriptions mention only the method: these ten plus and minus buttons are
        // not stored on the activity. Their views are kept in this binder so the listeners can be
        // detached later.
        view = Utils.findRequiredView(source, R.id.iv_alpha_reduce,
                "method 'onClick'");
        viewAlphaReduce = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_alpha_add,
                "method 'onClick'");
        viewAlphaAdd = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_size_reduce,
                "method 'onClick'");
        viewSizeReduce = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_size_add,
                "method 'onClick'");
        viewSizeAdd = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_space_reduce,
                "method 'onClick'");
        viewSpaceReduce = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_space_add,
                "method 'onClick'");
        viewSpaceAdd = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_cross_reduce,
                "method 'onClick'");
        viewCrossReduce = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_cross_add,
                "method 'onClick'");
        viewCrossAdd = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_rotate_reduce,
                "method 'onClick'");
        viewRotateReduce = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_rotate_add,
                "method 'onClick'");
        viewRotateAdd = view;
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
        // Read into a local so the field can be cleared before the activity's fields are nulled
        // through that local.
        BxhPosterBrandLogoLandscapeActivity target = this.target;
        // Reached on a repeated call or after construction without a target; the
        // IllegalStateException keeps a double unbind from going unnoticed.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing the field before the rest of the work means even a partly completed earlier
        // unbind blocks a retry.
        this.target = null;

        // Resets each of the twenty-eight fields the constructor assigned, so the activity holds
        // no view references through them. Code that runs later, such as a delayed callback, must
        // check these fields for null.
        target.tv_select = null;
        target.tv_sure = null;
        target.tv_title = null;
        target.folder_name = null;
        target.rv_logo = null;
        target.rv_folder = null;
        target.rv_photo = null;
        target.tv_cancel = null;
        target.tv_setting = null;
        target.cl_watermask = null;
        target.tb_pingpu = null;
        target.ll_size = null;
        target.ll_space = null;
        target.ll_cross = null;
        target.ll_rotate = null;
        target.alphaBar = null;
        target.sizeBar = null;
        target.spaceBar = null;
        target.crossBar = null;
        target.rotateBar = null;
        target.tv_alpha_value = null;
        target.tv_size_value = null;
        target.tv_space_value = null;
        target.tv_cross_value = null;
        target.tv_rotate_value = null;
        target.colorViewOrigin = null;
        target.color_fl = null;
        target.tv_gosetting = null;

        // Clears each of the sixteen listeners, then forgets the view, so no remembered view keeps
        // the activity reachable through a captured target. Nulling the local fields also lets
        // this binder drop its hold on the views.
        viewSelect.setOnClickListener(null);
        viewSelect = null;
        viewSure.setOnClickListener(null);
        viewSure = null;
        viewFolderName.setOnClickListener(null);
        viewFolderName = null;
        viewCancel.setOnClickListener(null);
        viewCancel = null;
        viewColorOrigin.setOnClickListener(null);
        viewColorOrigin = null;
        viewGoSetting.setOnClickListener(null);
        viewGoSetting = null;
        viewAlphaReduce.setOnClickListener(null);
        viewAlphaReduce = null;
        viewAlphaAdd.setOnClickListener(null);
        viewAlphaAdd = null;
        viewSizeReduce.setOnClickListener(null);
        viewSizeReduce = null;
        viewSizeAdd.setOnClickListener(null);
        viewSizeAdd = null;
        viewSpaceReduce.setOnClickListener(null);
        viewSpaceReduce = null;
        viewSpaceAdd.setOnClickListener(null);
        viewSpaceAdd = null;
        viewCrossReduce.setOnClickListener(null);
        viewCrossReduce = null;
        viewCrossAdd.setOnClickListener(null);
        viewCrossAdd = null;
        viewRotateReduce.setOnClickListener(null);
        viewRotateReduce = null;
        // Last of the listener removals. A clickable view added to the constructor needs its own
        // pair of lines here, or its listener keeps a reference to the activity after unbind.
        viewRotateAdd.setOnClickListener(null);
        viewRotateAdd = null;
    }
}
