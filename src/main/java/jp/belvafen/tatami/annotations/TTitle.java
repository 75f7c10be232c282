/*
 * Type or constructor annotation giving a title as an optional string resource id, defaulting to
 * -1, or literal text.
 */
package jp.belvafen.tatami.annotations;

import android.support.annotation.StringRes;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

@Target({ElementType.TYPE, ElementType.CONSTRUCTOR})
public @interface TTitle {
    @StringRes int value() default -1;
    String  strValue() default "";
}
