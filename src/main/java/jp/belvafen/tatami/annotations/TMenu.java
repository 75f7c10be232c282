/*
 * Runtime-retained type or constructor annotation holding a required menu resource id, visible to
 * reflection, unlike OptionsMenu, which declares no retention.
 */
package jp.belvafen.tatami.annotations;

import android.support.annotation.MenuRes;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Original Menu */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE, ElementType.CONSTRUCTOR})
public @interface TMenu {

    @MenuRes int value();
}
