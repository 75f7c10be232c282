/*
 * Runtime-retained field annotation holding a required string resource id; per its doc the string
 * it names is placed into a String field.
 */
package jp.belvafen.tatami.annotations;

import android.support.annotation.StringRes;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 文字列リソースを取得し、フィールドに設定します。
 *
 * <pre>
 * &#64;StringResource(R.string.foo_id)
 * private String fooResource;
 * </pre>
 *
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD})
public @interface StringResource {
    @StringRes int value();
}
