/*
 * Declares a field-only marker annotation, retained at runtime so reflection can detect it.
 */
package jp.belvafen.tatami.annotations.view;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(value= RetentionPolicy.RUNTIME)
@Target(value= ElementType.FIELD)
public @interface View {

    /**
     * Interface constants are implicitly public static final, so this reads as View.TYPE.
     */
    int TYPE = 1;

}
