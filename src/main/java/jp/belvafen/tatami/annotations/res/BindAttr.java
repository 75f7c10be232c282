/*
 * Element-free marker annotation for fields only, kept at runtime so reflection can detect its
 * presence.
 */
package jp.belvafen.tatami.annotations.res;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy
        .RUNTIME)
@Target({ ElementType.FIELD })
public @interface BindAttr {
}
