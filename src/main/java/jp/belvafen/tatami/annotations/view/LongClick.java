/*
 * Field-only annotation holding a single view ID resource; runtime retention lets reflection read
 * it, the same shape as Click.
 */
package jp.belvafen.tatami.annotations.view;

import android.support.annotation.IdRes;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD})
public @interface LongClick {
    @IdRes int value();
}
