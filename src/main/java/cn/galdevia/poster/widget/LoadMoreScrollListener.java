/*
 * Calls the subclass's onLoadMore when the user scrolls to the end of a list whose last data item
 * says more can be loaded. Each scroll callback finds the last visible position from whichever
 * layout manager is in use, compares it with the size of listData, and checks isCanLoadMore on the
 * matching item. isLoading blocks repeat calls until onCompleteLoadMore or a 2-second timer clears
 * it, and loadGeneration keeps an older timer from clearing a newer load's flag. Scrolling is
 * ignored while a parent SwipeRefreshLayout is refreshing.
 */
package cn.galdevia.poster.widget;

import android.os.Handler;
import android.util.Log;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.galdevia.poster.bean.BaseBean;

import java.util.List;

public abstract class LoadMoreScrollListener extends RecyclerView.OnScrollListener {

  /**
   * Held by reference and read on every scroll, so items added to this same list object are seen
   * by the next check.
   */
  List<? extends BaseBean> listData;
  RecyclerView.LayoutManager mLayoutManager;
  boolean isLoading = false;
  /**
   * Incremented once per load; each timer captures the value and clears isLoading only if no newer
   * load has started since.
   */
  int loadGeneration = 0;

  public LoadMoreScrollListener(List<? extends BaseBean> listData) {
    this.listData = listData;
  }

  @Override
  public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
    super.onScrollStateChanged(recyclerView, newState);
  }

  @Override
  public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
    super.onScrolled(recyclerView, dx, dy);
    // Skipping during a pull-to-refresh keeps a load-more from starting alongside the refresh.
    if (recyclerView.getParent() instanceof SwipeRefreshLayout) {
      if (((SwipeRefreshLayout) recyclerView.getParent()).isRefreshing()) {
        return;
      }
    }
    int lastVisiablePosition;
    if (recyclerView.getLayoutManager() instanceof StaggeredGridLayoutManager) {
      StaggeredGridLayoutManager mStaggeredGridLayoutManager = (StaggeredGridLayoutManager) recyclerView.getLayoutManager();
      mLayoutManager = mStaggeredGridLayoutManager;
      // Each span reports its own last visible item; the largest is the list's true end.
      lastVisiablePosition = getMax(mStaggeredGridLayoutManager.findLastVisibleItemPositions(new int[mStaggeredGridLayoutManager.getSpanCount()]));
    } else if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
      LinearLayoutManager mLinearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
      mLayoutManager = mLinearLayoutManager;
      lastVisiablePosition = mLinearLayoutManager.findLastVisibleItemPosition();
    } else if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
      GridLayoutManager mLinearLayoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
      mLayoutManager = mLinearLayoutManager;
      lastVisiablePosition = mLinearLayoutManager.findLastVisibleItemPosition();
    } else {
      return;
    }
    Log.i("TAG", "lastVisiablePosition = " + lastVisiablePosition + " isLoading=" + isLoading + " mLinearLayoutManager.getItemCount()=" + mLayoutManager.getItemCount());
    //滑到列表末尾且没有在加载中时加载更多
    if (lastVisiablePosition > 0 && (mLayoutManager.getItemCount() != 1) && !isLoading) {
      // Covers an adapter with one extra row after the data: with 20 data items plus that row,
      // last visible 20 equals the size and item 19 is checked. The else branch covers lists
      // without it, where last visible 19 is size - 1 and item 19 is checked as well.
      if (lastVisiablePosition == listData.size()) {
        Log.i("TAG", "listData.get(lastVisiablePosition - 1).isCanLoadMore()=" + listData.get(lastVisiablePosition - 1).isCanLoadMore());
        if (listData.get(lastVisiablePosition - 1).isCanLoadMore()) {
          isLoading = true;
          // The generation is taken before onLoadMore runs, so a load started from inside
          // onLoadMore gets a newer number.
          final int generation = ++loadGeneration;
          onLoadMore();
          try {
            // A no-argument Handler binds to the calling thread's Looper and throws without one;
            // the catch then leaves isLoading true until onCompleteLoadMore.
            new Handler().postDelayed(new Runnable() {
              @Override
              public void run() {
                // Example: load 1 takes generation 1, finishes, and load 2 takes generation 2
                // within two seconds; the first timer sees 1 != 2 and leaves load 2's flag alone.
                if (generation == loadGeneration) {
                  isLoading = false;
                }
              }
            }, 2 * 1000);
          } catch (final Exception e) {
          }
        }
      } else if (lastVisiablePosition + 1 == listData.size()) {
        Log.i("TAG", "listData.get(lastVisiablePosition - 1).isCanLoadMore()=" + listData.get(lastVisiablePosition).isCanLoadMore());
        if (listData.get(lastVisiablePosition).isCanLoadMore()) {
          isLoading = true;
          final int generation = ++loadGeneration;
          onLoadMore();
          try {
            new Handler().postDelayed(new Runnable() {
              @Override
              public void run() {
                if (generation == loadGeneration) {
                  isLoading = false;
                }
              }
            }, 2 * 1000);
          } catch (final Exception e) {
          }
        }
      }
    }

  }

  public abstract void onLoadMore();

  /**
   * Clears the flag at once without changing loadGeneration, so a pending timer for the same load
   * still matches but only sets false again.
   */
  public void onCompleteLoadMore() {
    isLoading = false;
  }

  /**
   * Returns 0 for a null or empty array, which the position > 0 test treats as nothing visible.
   */
  private int getMax(int[] arr) {
    if (arr != null && arr.length != 0) {
      int max = arr[0];
      int length = arr.length;

      for (int index = 0; index < length; ++index) {
        int value = arr[index];
        if (value > max) {
          max = value;
        }
      }

      return max;
    } else {
      return 0;
    }
  }
}
