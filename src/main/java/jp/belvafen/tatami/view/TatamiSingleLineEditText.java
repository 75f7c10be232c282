/*
 * EditText built from attributes, as when inflated from XML, that forces single-line input and
 * sets the keyboard action to Done.
 */
package jp.belvafen.tatami.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

/**
 * onEnterを入れないEditText
 */
public class TatamiSingleLineEditText extends EditText {
    public TatamiSingleLineEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine();
        setImeOptions(EditorInfo.IME_ACTION_DONE);
    }
}
