package cn.galdevia.poster.mvp.base;

/**
 * A LazyFragment whose subclasses set up their views in initViews.
 */
public abstract class BaseLazyFragment extends LazyFragment {
    public abstract void initViews();

    @Override
    public void initView() {
        initViews();
    }
}
