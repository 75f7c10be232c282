package jp.belvafen.tatami.annotations;

import android.support.annotation.MenuRes;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

/** Original Menu */
@Target({ElementType.TYPE, ElementType.CONSTRUCTOR})
public @interface TMenu {

    // Without runtime retention this cannot be read by reflection.
    @MenuRes int value();
}
