/*
 * View contract for fragments, which expose their Fragment to callers.
 */
package jp.belvafen.tatami.view.mvp;

import android.support.v4.app.Fragment;

public interface TatamiFragmentMvpView extends MvpView {
    Fragment getFragment();
}
