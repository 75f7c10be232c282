/*
 * Field-only marker with no elements, so only its presence matters, and runtime retention keeps it
 * reflectively visible.
 */
package jp.belvafen.tatami.annotations.res;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy
        .RUNTIME)
@Target({ ElementType.FIELD })
public @interface BindStyle {
}
