// Stand-in for the scroll-lock listener of the pull-left-to-refresh layout library
// (com.android.yzl.lib.PullLeftToRefreshLayout, not served by the registry here), in the package
// that the app's code names for it.
package refresh;

public interface OnScrollLockListener {
    /** True while the layout holds a horizontal pull, false when it lets go. */
    void onScrollLock(boolean isInLock);
}
