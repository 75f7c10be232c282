/*
 * Fills the fields of an Activity from annotations by reflection; TatamiActivityManager keeps one
 * instance per activity instance and calls init from onCreate, menu from onCreateOptionsMenu and
 * destroy at teardown. init first sets the layout from the class's ContentView annotation, then
 * runs setAnnotation over the activity class's own declared fields and walks up its superclasses,
 * so views exist before findViewById is used. setAnnotation fetches a system service, views,
 * intent extras or resource values and hands each to setField, which writes only non-null values;
 * Click and LongClick also attach listeners. The activity field is the shared state that
 * getContentView and getTMenu read; init and menu set it and destroy clears it.
 */
package jp.belvafen.tatami;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.annotation.MenuRes;
import android.support.annotation.StringRes;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;

import java.lang.reflect.Field;
import java.util.Locale;

import jp.belvafen.tatami.annotations.BooleanExtra;
import jp.belvafen.tatami.annotations.Click;
import jp.belvafen.tatami.annotations.ColorResource;
import jp.belvafen.tatami.annotations.ContentView;
import jp.belvafen.tatami.annotations.CreateView;
import jp.belvafen.tatami.annotations.DpResource;
import jp.belvafen.tatami.annotations.IntResource;
import jp.belvafen.tatami.annotations.LongArrayExtra;
import jp.belvafen.tatami.annotations.LongClick;
import jp.belvafen.tatami.annotations.ParcelableExtra;
import jp.belvafen.tatami.annotations.StringResource;
import jp.belvafen.tatami.annotations.TMenu;
import jp.belvafen.tatami.annotations.Vibration;
import jp.belvafen.tatami.annotations.ViewOnClickListener;
import jp.belvafen.tatami.annotations.ViewOnLongClickListener;

/**
 * {@link TatamiActivityManager}の実際の処理の実行の一部を負うクラス。
 * {@link TatamiActivityManager}によってこのクラスのメソッドが実行される。
 * newキーワードを用いてこのクラスをインスタンス化して使用してはいけない。
 *
 */
class TatamiActivityInnerProcess {

     // 実際のタスクを依頼するActivityクラス
     private Activity activity;

     /**
      * Package-private and empty; instances come only from TatamiActivityManager, which keeps one
      * per activity instance.
      */
     TatamiActivityInnerProcess() {
     }

     /**
      * savedInstanceState is not read here. The layout step must come before the field scan,
      * because CreateView, Click and LongClick look views up with findViewById, which finds
      * nothing until setContentView has run.
      */
     void init(Activity activity, Bundle savedInstanceState){
          this.activity = activity;
          createContentView();
          // getDeclaredFields returns the fields of this exact class, private ones included, but
          // no inherited ones; those are reached through setSuperClassAnnotation.
          for (Field field : activity.getClass().getDeclaredFields()){
               setAnnotation(activity, field);
          }
          setSuperClassAnnotation(activity.getClass().getSuperclass());
     }


     private void createContentView(){
          // レイアウトブロックの設定
          int layoutId = getContentView();
          // -1 is the marker getContentView returns for a class without ContentView; the activity
          // then keeps whatever layout it sets on its own.
          if(layoutId == -1){
               // 設定がない場合はそのまま
               return;
          }
          activity.setContentView(layoutId);
     }

     private int getContentView(){
          // The annotation is read from the runtime class, that is the concrete activity subclass,
          // not from TatamiActivity-named parents.
          ContentView contentView = activity.getClass().getAnnotation(ContentView.class);
          if(contentView == null){
               // 設定がない場合はそのまま
               return -1;
          }
          return contentView.value();
     }

     /**
      * The fields of the given class are scanned before its name is tested, so the first
      * superclass without "TatamiActivity" in its simple name is still scanned, and only then does
      * the walk stop. Example: for MyActivity extends TatamiActivity extends AppCompatActivity,
      * init scans MyActivity, then TatamiActivity, then AppCompatActivity, and the walk ends
      * there.
      */
     private void setSuperClassAnnotation(Class<?> superclass){
          // クラス名に"TatamiActivity"を含む間は親クラスを遡ってフィールドを処理する
          Log.v("tatami", "setSuperClassAnnotation superclass.getSimpleName() = " + superclass.getSimpleName());
          for (Field field : superclass.getDeclaredFields()){
               setAnnotation(activity, field);
          }
          // Object's simple name never contains the substring, so the recursion stops at Object or
          // earlier and never asks for Object's superclass.
          if(superclass.getSimpleName().contains("TatamiActivity")){
               // クラス名に"TatamiActivity"を含むので親クラスの処理を継続する
               setSuperClassAnnotation(superclass.getSuperclass());
               return;
          }
     }

     /**
      * 各種アノテーションとAndroid Viewの処理。
      * フィールドにアノテーションが付与されていた場合Annotation内の処理に従って値を取得する、または
      * 処理を試みる。
      */
     private void setAnnotation(Activity activity, Field field){
          // 各種アノテーションの処理//

          // Vibrationアノテーションが付与されているかを取得
          if (field.isAnnotationPresent(Vibration.class)) {
               Vibration vibration = field.getAnnotation(Vibration.class);
               if (vibration != null) {
                    // Only value() true injects the Vibrator; false leaves the field untouched.
                    if (vibration.value()) {
                         Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
                         setField(activity, field, vibrator);
                    }
               }
          }

          // CreateViewアノテーションが付与されているかを取得
          if (field.isAnnotationPresent(CreateView.class)) {
               CreateView cr = field.getAnnotation(CreateView.class);
               // A missing id gives null, which setField skips, so the field keeps its previous
               // value.
               Object obj = activity.findViewById(cr.value());
               setField(activity, field, obj);
          }

          // Intentからの値取得
          // ParcelableExtraアノテーションが付与されているかを取得
          if (field.isAnnotationPresent(ParcelableExtra.class)) {
               // This branch starts one else-if chain that runs on through the resource
               // annotations. A field carrying several of them gets only the first, in the order
               // Parcelable, LongArray, Boolean, Color, Integer, String, Dp.
               ParcelableExtra cr = field.getAnnotation(ParcelableExtra.class);
               String key = cr.value();
               int strId = cr.strId();
               // An empty value falls back to the string resource strId, else to the field's
               // default key.
               if(TextUtils.isEmpty(key)){
                    key = getExtraKey(activity, field, strId);
               }
               // A missing extra returns null, which setField skips.
               Object obj = activity.getIntent().getParcelableExtra(key);
               setField(activity, field, obj);
          } else
          // LongArrayExtraアノテーションが付与されているかを取得
          if (field.isAnnotationPresent(LongArrayExtra.class)) {
               LongArrayExtra cr = field.getAnnotation(LongArrayExtra.class);
               String key = cr.value();
               int strId = cr.strId();
               if(TextUtils.isEmpty(key)){
                    key = getExtraKey(activity, field, strId);
               }
               Object obj = activity.getIntent().getLongArrayExtra(key);
               setField(activity, field, obj);
          } else
          // BooleanExtraアノテーションが付与されているかを取得
          if (field.isAnnotationPresent(BooleanExtra.class)) {
               BooleanExtra cr = field.getAnnotation(BooleanExtra.class);
               String key = cr.value();
               boolean defaultValue = cr.defaultValue();
               int strId = cr.strId();
               if(TextUtils.isEmpty(key)){
                    key = getExtraKey(activity, field, strId);
               }
               // getBooleanExtra returns defaultValue when the key is absent, and the boxed result
               // is never null, so this field is always written, unlike the other extras.
               Object obj = activity.getIntent().getBooleanExtra(key, defaultValue);
               setField(activity, field, obj);
          }

          // Resource系の値取得
          // ColorResourceアノテーションが付与されているかを取得
          else if (field.isAnnotationPresent(ColorResource.class)) {
               ColorResource cr = field.getAnnotation(ColorResource.class);
               // Example: for the color 0xFF3366CC, getColor returns the int -13408564, and %08X
               // prints its 32 bits as FF3366CC, giving "#FF3366CC"; the field must therefore be a
               // String.
               int id = cr.value();
               // Given to the field as an #AARRGGBB string.
               Object obj = String.format("#%08X", activity.getResources().getColor(id));
               setField(activity, field, obj);
          }
          // IntResourceアノテーションが付与されているかを取得
          else if (field.isAnnotationPresent(IntResource.class)) {
               IntResource cr = field.getAnnotation(IntResource.class);
               int id = cr.value();
               // The int is boxed to Integer, so Field.set accepts it only for an int or Integer
               // field.
               Object obj = activity.getResources().getInteger(id);
               setField(activity, field, obj);
          }
          // StringResourceアノテーションが付与されているかを取得
          else if (field.isAnnotationPresent(StringResource.class)) {
               StringResource cr = field.getAnnotation(StringResource.class);
               int id = cr.value();
               Object obj = activity.getResources().getString(id);
               setField(activity, field, obj);
          }
          // DpResourceアノテーションが付与されているかを取得
          else if (field.isAnnotationPresent(DpResource.class)) {
               DpResource cr = field.getAnnotation(DpResource.class);
               int id = cr.value();
               // getDimensionPixelSize converts the dimension to whole pixels for the display
               // density; for example, 16dp at density 2.0 gives 32.
               Object obj = activity.getResources().getDimensionPixelSize(id);
               setField(activity, field, obj);
          }

          // クリック処理系アノテーションの処理
          // Clickアノテーションが付与されているかを取得
          if (field.isAnnotationPresent(Click.class)) {
               Click cr = field.getAnnotation(Click.class);

               int id = cr.id();
               String methodName = cr.method();

               View view = activity.findViewById(id);
               // The view is also written to the field, so Click can stand in for CreateView; the
               // listener is built with the activity and the annotation's method name.
               setField(activity, field, view);

               ViewOnClickListener listener = new ViewOnClickListener(activity, methodName);
               // The id must exist in the current layout, because view is not checked for null
               // before use.
               view.setOnClickListener(listener);
          }

          // クリック処理系アノテーションの処理
          // LongClickアノテーションが付与されているかを取得
          if (field.isAnnotationPresent(LongClick.class)) {
               LongClick cr = field.getAnnotation(LongClick.class);

               int id = cr.id();
               String methodName = cr.method();

               View view = activity.findViewById(id);
               // If one field carries both Click and LongClick, this block runs last, so its view
               // is the one left in the field.
               setField(activity, field, view);

               ViewOnLongClickListener listener = new ViewOnLongClickListener(activity, methodName);
               view.setOnLongClickListener(listener);
          }
     }


     /**
      * Key of an intent extra whose annotation has no value: the string resource strId, else the
      * field name in upper case with its words joined by "_" (fooExtra gives "FOO_EXTRA").
      */
     static String getExtraKey(Context context, Field field, @StringRes int strId){
          // -1 means no string resource was given for the key.
          if(strId != -1){
               return context.getString(strId);
          }
          // The regex inserts "_" between a lower-case letter or digit and the capital that
          // follows it, so item2Ids gives ITEM2_IDS. Locale.US keeps the upper-casing independent
          // of the device language.
          return field.getName().replaceAll("([a-z0-9])([A-Z])", "$1_$2").toUpperCase(Locale.US);
     }

     private void setField(Activity activity, Field field, Object obj){
          try {
               // Null values are skipped, so a missing view, extra or service leaves the field as
               // it was. setAccessible lets private fields be written. An IllegalAccessException
               // is printed and the scan goes on with the next field.
               if (obj != null) {
                    field.setAccessible(true);
                    field.set(activity, obj);
               }
          } catch (IllegalAccessException e) {
               e.printStackTrace();
          }
     }

     /**
      * The activity is set again because the manager hands back a fresh process when none is
      * stored for this instance, and getTMenu reads this field.
      */
     public void menu(Activity activity, Menu menu, MenuInflater inflater){
          this.activity = activity;
          int menuId = getTMenu();
          // -1 means the class has no TMenu, so nothing is inflated.
          if(menuId == -1){
               return;
          }
          inflater.inflate(menuId, menu);
     }

     private @MenuRes int getTMenu(){
          TMenu menu = activity.getClass().getAnnotation(TMenu.class);
          if(menu == null){
               // 設定がない場合はそのまま
               return -1;
          }
          return menu.value();
     }

     public void destroy(){
          // After this, the process held by the manager no longer refers to the activity;
          // getContentView and getTMenu need init or menu to set the field again first.
          this.activity = null;
     }
}
