/*
 * Marks fields only and carries no values; runtime retention lets reflection check whether it is
 * present.
 */
package jp.belvafen.tatami.annotations.res;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy
        .RUNTIME)
@Target({ ElementType.FIELD })
public @interface BindStyleable {
}
