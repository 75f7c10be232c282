/*
 * Type or constructor annotation holding a required menu resource id, kept with the default CLASS
 * retention.
 */
package jp.belvafen.tatami.annotations;

import android.support.annotation.MenuRes;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

@Target({ElementType.TYPE, ElementType.CONSTRUCTOR})
public @interface OptionsMenu {

    @MenuRes int value();
}
