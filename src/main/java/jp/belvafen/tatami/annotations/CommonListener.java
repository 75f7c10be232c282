/*
 * Shared base for the click listeners: it holds an activity or a fragment, forwards calls by
 * method name to whichever is set through EventUtils.callMethod, and blocks rapid repeat clicks
 * with a flag that a Handler clears one second later.
 */
package jp.belvafen.tatami.annotations;

import android.app.Activity;
import android.os.Handler;
import android.support.v4.app.Fragment;

class CommonListener{

    private Activity mActivity;
    protected boolean isClick = false;
    protected Handler handler = new Handler();

    CommonListener(Activity activity){
        mActivity = activity;
        isClick = false;
    }

    protected Activity getActivity(){
        return mActivity;
    }

    private Fragment mFragment;
    CommonListener(Fragment fragment){
        mFragment = fragment;
        isClick = false;
    }

    protected Fragment getFragment(){
        return mFragment;
    }

    protected Object callMethod(String methodName, Class[] params, Object[] values){
        // Each constructor sets only one target, so the activity wins when present and the
        // fragment is used otherwise.
        if(mActivity != null){
            return EventUtils.callMethod(mActivity, methodName, params, values);
        }else{
            return EventUtils.callMethod(mFragment, methodName, params, values);
        }
    }

    /** 連打防止: 直前の状態を返し、1秒間クリック済みとする */
    protected boolean isClick(){
        boolean returnValue = isClick;
        isClick = true;
        // Every call posts its own reset, so a tap at 0.5 s is dropped, yet the reset from the
        // first tap still clears the flag at 1 s.
        handler.postDelayed(runnable, 1000L);
        return  returnValue;
    }

    protected Runnable runnable = new Runnable() {
        @Override
        public void run() {
            isClick = false;
        }
    };

}
