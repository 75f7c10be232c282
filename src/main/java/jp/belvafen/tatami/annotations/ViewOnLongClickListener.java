/*
 * Long-click listener that, for each long click the one-second repeat guard lets through, calls
 * the named method on its activity or fragment, passing the pressed View as its only argument.
 */
package jp.belvafen.tatami.annotations;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.view.View;

public class ViewOnLongClickListener
        extends CommonListener
        implements View.OnLongClickListener{

    private String methodName;

    public ViewOnLongClickListener(Activity activity, String methodName){
        super(activity);
        this.methodName = methodName;
    }

    public ViewOnLongClickListener(Fragment fragment, String methodName){
        super(fragment);
        this.methodName = methodName;
    }

    @Override
    public boolean onLongClick(View view) {
        if(!isClick()){
            Class[] params = new Class[]{View.class};
            Object[] values = new Object[]{view};
            callMethod(methodName, params, values);
        }
        // Returning false tells Android the long click was not consumed, so the view's ordinary
        // click handling may still run when the finger lifts.
        return false;
    }
}
