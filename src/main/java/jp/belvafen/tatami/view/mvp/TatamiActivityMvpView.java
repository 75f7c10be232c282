/*
 * Marker view contract for activities, adding nothing to MvpView.
 */
package jp.belvafen.tatami.view.mvp;

public interface TatamiActivityMvpView extends MvpView {
}
