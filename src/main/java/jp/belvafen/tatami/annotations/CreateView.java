/*
 * Runtime-retained, documented field annotation with an optional view id defaulting to 0, a value
 * Android never assigns as a resource id.
 */
package jp.belvafen.tatami.annotations;

import android.support.annotation.IdRes;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Inherited
@Target({ElementType.FIELD})
@Retention(RetentionPolicy.RUNTIME)
public @interface CreateView {
    @IdRes int value() default 0;
}
