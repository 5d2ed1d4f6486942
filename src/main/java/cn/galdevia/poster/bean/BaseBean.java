package cn.galdevia.poster.bean;

/**
 * Base of list items that a LoadMoreScrollListener pages through: the last item loaded marks
 * whether another page may follow.
 */
public class BaseBean {
    private boolean canLoadMore;

    public boolean isCanLoadMore() {
        return canLoadMore;
    }

    public void setCanLoadMore(boolean canLoadMore) {
        this.canLoadMore = canLoadMore;
    }
}
