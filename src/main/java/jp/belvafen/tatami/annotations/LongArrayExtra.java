package jp.belvafen.tatami.annotations;

import android.support.annotation.StringRes;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * インテントからLongの配列を取得する場合利用します。
 *
 * <pre>
 * &#64;LongArrayExtra
 * private long[] fooLists;
 *
 * &#64;Override
 * protected void onCreate(@Nullable Bundle savedInstanceState) {
 *     super.onCreate(savedInstanceState);
 *     TatamiActivityManager.init(this, savedInstanceState);
 * }
 * </pre>
 *
 *  このsample上では"FOO_LISTS"というキーでインテントから値を取得します。
 *  キーのデフォルトは”フィールド名を大文字に開業(_)を付けたもの”になります。
 *  変更したい場合
 * <pre>
 * &#64;LongArrayExtra("FOO")
 * private long[] fooLists;
 *
 * </pre>
 *
 * このように定義すれば"FOO"というキーでインテントから値を取得します。
 *
 *
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD})
public @interface LongArrayExtra {
    /** intentのキー */
    String value() default "";
    /** キーを文字列リソースで定義 */
    @StringRes
    int strId() default -1;
}
