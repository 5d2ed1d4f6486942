/*
 * Finds the views of a BxhImageFragment layout and stores them in the fragment's fields: the
 * folder and image lists, the picture radio controls, the search box, the empty-collection text
 * and four clickable text views. Those four get debounced listeners that forward to the fragment's
 * onClick(View). Their views are also kept here so unbind can remove the listeners after it clears
 * the fragment's fields.
 */
package cn.galdevia.poster.mvp.frament;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.galdevia.poster.R;

public class BxhImageFragment_ViewBinding implements Unbinder {
    /**
     * Becomes null after unbind, which makes a second unbind throw.
     */
    public BxhImageFragment target;

    /**
     * Hold the four views with installed listeners; each also has a fragment field, but unbind
     * nulls those first, so these are the references it uses to detach.
     */
    public View selectView;
    public View doneView;
    public View folderNameView;
    public View gosettingView;

    @UiThread
    public BxhImageFragment_ViewBinding(final BxhImageFragment target, View source) {
        this.target = target;


        // Looked up once for both uses; a missing ID fails with a message that names the field and
        // onClick.
        View view = Utils.findRequiredView(source, R.id.tv_select, "field 'tv_select' and method 'onClick'");
        target.tv_select = Utils.castView(view, R.id.tv_select, "field 'tv_select'", TextView.class);
        selectView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_done, "field 'tv_done' and method 'onClick'");
        target.tv_done = Utils.castView(view, R.id.tv_done, "field 'tv_done'", TextView.class);
        doneView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The two list fields have names unlike their IDs, folder_recycler and imageRecycler, so
        // the description strings follow the field names.
        target.recyclerViewFolder = Utils.findRequiredViewAsType(source, R.id.folder_recycler, "field 'recyclerViewFolder'", RecyclerView.class);
        target.recyclerViewImage = Utils.findRequiredViewAsType(source, R.id.imageRecycler, "field 'recyclerViewImage'", RecyclerView.class);
        // The folder_name ID binds to the field tv_folderName.
        view = Utils.findRequiredView(source, R.id.folder_name, "field 'tv_folderName' and method 'onClick'");
        target.tv_folderName = Utils.castView(view, R.id.folder_name, "field 'tv_folderName'", TextView.class);
        folderNameView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_gosetting, "field 'tv_gosetting' and method 'onClick'");
        target.tv_gosetting = Utils.castView(view, R.id.tv_gosetting, "field 'tv_gosetting'", TextView.class);
        gosettingView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The remaining views are bound without any click handling from this class.
        target.rg_picture = Utils.findRequiredViewAsType(source, R.id.rg_picture, "field 'rg_picture'", RadioGroup.class);
        target.rb_picture = Utils.findRequiredViewAsType(source, R.id.rb_picture, "field 'rb_picture'", RadioButton.class);
        target.et_search = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'et_search'", EditText.class);
        target.tv_nocollection = Utils.findRequiredViewAsType(source, R.id.tv_nocollection, "field 'tv_nocollection'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BxhImageFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.tv_select = null;
        target.tv_done = null;
        target.recyclerViewFolder = null;
        target.recyclerViewImage = null;
        target.tv_folderName = null;
        target.tv_gosetting = null;
        target.rg_picture = null;
        target.rb_picture = null;
        target.et_search = null;
        target.tv_nocollection = null;

        // Runs after target's fields are cleared; without this the listeners would keep calling
        // onClick on a fragment whose bound fields are all null.
        selectView.setOnClickListener(null);
        selectView = null;
        doneView.setOnClickListener(null);
        doneView = null;
        folderNameView.setOnClickListener(null);
        folderNameView = null;
        gosettingView.setOnClickListener(null);
        gosettingView = null;
    }
}
