/*
 * Runtime-retained field annotation with one boolean flag that is true unless set, so a bare
 * @Vibration means true.
 */
package jp.belvafen.tatami.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD})
public @interface Vibration {
    boolean value() default true;
}
