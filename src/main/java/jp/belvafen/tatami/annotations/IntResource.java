/*
 * Runtime-retained field annotation holding a required integer resource id, readable through
 * reflection on the annotated field.
 */
package jp.belvafen.tatami.annotations;

import android.support.annotation.IntegerRes;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD})
public @interface IntResource {
    @IntegerRes int value();
}
