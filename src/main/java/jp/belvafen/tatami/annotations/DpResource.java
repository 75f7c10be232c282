/*
 * Runtime-retained field annotation holding a required dimension resource id; per its doc the
 * dimension is delivered in dp into an int field.
 */
package jp.belvafen.tatami.annotations;

import android.support.annotation.DimenRes;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * ディメンションリソースを取得し、Dpとして返します。
 *
 * <pre>
 * &#64;DpResource(R.dimen.padding)
 * private int dpPadding;
 * </pre>
 *
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD})
public @interface DpResource {
    @DimenRes int value();
}
