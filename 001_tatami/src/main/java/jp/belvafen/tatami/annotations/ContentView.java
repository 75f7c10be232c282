package jp.belvafen.tatami.annotations;

import android.support.annotation.LayoutRes;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

/**
 * Without runtime retention this cannot be read by reflection at run time.
 */
@Target({ElementType.TYPE, ElementType.CONSTRUCTOR})
public @interface ContentView {
    @LayoutRes int value();
}
