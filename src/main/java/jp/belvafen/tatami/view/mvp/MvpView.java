package jp.belvafen.tatami.view.mvp;

/**
 * Base of the MVP view types; TatamiActivityMvpView and TatamiFragmentMvpView extend it.
 */
public interface MvpView {
}
