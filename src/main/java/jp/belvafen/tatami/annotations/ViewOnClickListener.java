/*
 * Click listener that, for each click the one-second repeat guard lets through, calls the named
 * method on its activity or fragment with the clicked View as the single argument.
 */
package jp.belvafen.tatami.annotations;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.view.View;

public class ViewOnClickListener
        extends CommonListener
        implements View.OnClickListener{

    private String methodName;
    public ViewOnClickListener(Activity activity, String methodName){
        super(activity);
        this.methodName = methodName;
    }

    public ViewOnClickListener(Fragment fragment, String methodName){
        super(fragment);
        this.methodName = methodName;
    }

    @Override
    public void onClick(View view) {
        // isClick() returns the earlier flag and then sets it, so a second tap within the second
        // is dropped.
        if(!isClick()){
            // The types and values line up one to one: a single View type paired with the clicked
            // view.
            Class[] params = new Class[]{View.class};
            Object[] values = new Object[]{view};
            callMethod(methodName, params, values);
        }
    }
}
