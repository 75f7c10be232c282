/*
 * Marker annotation for fields only; it has no elements, and runtime retention lets reflection
 * find it.
 */
package jp.belvafen.tatami.annotations.res;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ ElementType.FIELD })
public @interface BindLayout {
}
