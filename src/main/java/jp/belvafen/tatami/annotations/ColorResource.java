/*
 * Field annotation carrying a required color resource id; RUNTIME retention keeps it visible to
 * reflection, and its doc shows the target field typed as String.
 */
package jp.belvafen.tatami.annotations;

import android.support.annotation.ColorRes;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * カラーリソースを#AARRGGBB形式の文字列で取得します
 *
 * <pre>
 * &#64;ColorResource(R.color.color_id)
 * private String strColor;
 * </pre>
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD})
public @interface ColorResource {
    @ColorRes int value();
}
