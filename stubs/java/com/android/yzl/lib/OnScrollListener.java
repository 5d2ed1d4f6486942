// Stand-in for the scroll listener of the pull-left-to-refresh layout library
// (com.android.yzl.lib.PullLeftToRefreshLayout, not served by the registry here).
package com.android.yzl.lib;

public interface OnScrollListener {
    /** True while the layout holds a horizontal pull, false when it lets go. */
    void onScrollChange(boolean scroll);
}
