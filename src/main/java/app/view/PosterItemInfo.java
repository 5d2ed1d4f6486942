package app.view;

/**
 * View of the protocol screen: it needs no callbacks beyond BaseView's.
 */
public interface PosterItemInfo extends BaseView {
}
