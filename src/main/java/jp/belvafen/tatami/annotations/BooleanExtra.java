package jp.belvafen.tatami.annotations;

import android.support.annotation.StringRes;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * インテントからboolean値を取得したい時に利用します。
 *
 * <pre>
 * &#64;BooleanExtra
 * private boolean fooExtra;
 *
 * &#64;Override
 * protected void onCreate(@Nullable Bundle savedInstanceState) {
 *     super.onCreate(savedInstanceState);
 *     TatamiActivityManager.init(this, savedInstanceState);
 * }
 * </pre>
 *
 *  このsample上では"FOO_EXTRA"というキーでインテントから値を取得します。
 *  キーのデフォルトは”フィールド名を大文字に開業(_)を付けたもの”になります。
 *  変更したい場合
 * <pre>
 * &#64;BooleanExtra("FOO")
 * private boolean fooExtra;
 *
 * </pre>
 *
 * このように定義すれば"FOO"というキーでインテントから値を取得します。
 * 初期値はfalseのままです。初期値を変更したい場合は以下のように記述します
 * <pre>
 * &#64;BooleanExtra(defaultValue = true)
 * private boolean fooExtra;
 *
 * &#64;BooleanExtra(value = "FOO",defaultValue = true)
 * private boolean fooExtra;
 * </pre>
 *
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD})
public @interface BooleanExtra {
    /** intentのキー */
    String value() default "";
    /** キーを文字列リソースで定義 */
    @StringRes
    int strId() default -1;
    /** デフォルト値 */
    boolean defaultValue() default false;
}
