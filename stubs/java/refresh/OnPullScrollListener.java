// Stand-in for the scroll listener of the pull-left-to-refresh layout library
// (com.android.yzl.lib.PullLeftToRefreshLayout, not served by the registry here), in the package
// that the app's code names for it.
package refresh;

public interface OnPullScrollListener {
    /** True while the layout holds a horizontal pull, false when it lets go. */
    void onScroll(boolean disallow);
}
