/*
 * Binds a DaySignListFragment's list and its no-data text view into the fragment's fields by
 * resource ID, and clears both on unbind, which may run only once.
 */
package cn.galdevia.poster.mvp.frament;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.galdevia.poster.R;

public class DaySignListFragment_ViewBinding implements Unbinder {
    public DaySignListFragment target;

    @UiThread
    public DaySignListFragment_ViewBinding(DaySignListFragment target, View source) {
        this.target = target;


        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        // textViewData comes from the no_data ID; the lookup fails with this description if that
        // view is missing or is not a TextView.
        target.textViewData = Utils.findRequiredViewAsType(source, R.id.no_data, "field 'textViewData'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DaySignListFragment target = this.target;
        // Throws when unbind is called again after target has already been cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.recyclerView = null;
        target.textViewData = null;
    }
}
