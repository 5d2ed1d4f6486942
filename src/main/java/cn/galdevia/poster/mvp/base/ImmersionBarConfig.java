package cn.galdevia.poster.mvp.base;

/**
 * 是否使用沉浸式栏配置
 */
public interface ImmersionBarConfig {

    /**
     * 是否使用默认的沉浸式栏配置
     */
    boolean useImmersionBar();
}
