/*
 * Runtime-retained field annotation pairing a click view id with a method name string; neither
 * attribute has a default, so both are required.
 */
package jp.belvafen.tatami.annotations;

import android.support.annotation.IdRes;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD})
public @interface Click {
    /** クリックを設定するビューのid */
    @IdRes
    int id();

    String method();
}
