/*
 * Fills the fields of a support Fragment from annotations by reflection; TatamiFragmentManager
 * keeps one instance per fragment instance and forwards its calls here. Unlike the activity
 * version, the work is split. init, reached from onCreateView, only inflates the ContentView
 * layout and returns it, and createView later scans the fragment class and its superclasses once
 * getView() returns that layout. setAnnotation takes views from getView(), extras from the hosting
 * activity's intent and values from resources, and passes them to setField; BindView fields are
 * matched to view ids by name. The fragment field is the shared state: init and menu set it, and
 * destroy clears it.
 */
package jp.belvafen.tatami;

import android.content.Context;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.annotation.MenuRes;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import java.lang.reflect.Field;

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
import jp.belvafen.tatami.annotations.view.BindView;

/**
 * {@link TatamiFragmentManager}の実際の処理の実行の一部を負うクラス。
 * {@link TatamiFragmentManager}によってこのクラスのメソッドが実行される。
 * newキーワードを用いてこのクラスをインスタンス化して使用してはいけない。
 *
 */
class TatamiFragmentInnerProcess {
     /**
      * 実際のタスクを依頼するFragmentクラス
      */
     private Fragment fragment;


     /**
      * Later createView and menu calls on this same process rely on the fragment stored here. The
      * returned view becomes the fragment's root when onCreateView returns it.
      */
     View init(Fragment fragment, LayoutInflater inflater, ViewGroup container){
          this.fragment = fragment;
          return createContentView(inflater, container);
     }

     private View createContentView(LayoutInflater inflater, ViewGroup container){
          // レイアウトブロックの設定
          int layoutId = getContentView();
          // With null, onCreateView yields no view and getView() stays null, so createView must
          // not run for such a fragment.
          if(layoutId == -1){
               // 設定がない場合はそのまま
               return null;
          }
          // attachToRoot is false because the fragment framework adds the returned view to the
          // container itself; container only supplies the layout parameters.
          return inflater.inflate(layoutId, container, false);
     }

     private int getContentView(){
          ContentView contentView = fragment.getClass().getAnnotation(ContentView.class);
          if(contentView == null){
               // 設定がない場合はそのまま
               return -1;
          }
          return contentView.value();
     }

     /**
      * Scans the fragment class, then walks up its superclasses as the activity version does. This
      * must run after onCreateView, or the getView() calls in setAnnotation throw
      * NullPointerException.
      */
     synchronized void createView(Bundle savedInstanceState){
          // 自クラスと親クラスのフィールドを処理する
          for (Field field : fragment.getClass().getDeclaredFields()){
               // setAnnotation is also synchronized, but the lock is reentrant, so calling it from
               // inside createView does not block.
               setAnnotation(fragment, field);
          }
          setSuperClassAnnotation(fragment.getClass().getSuperclass());
     }

     /**
      * This is the same walk as in the activity version. The first superclass without
      * "TatamiFragment" in its simple name is still scanned before the walk stops; for example,
      * MyFragment extends TatamiFragment extends Fragment scans all three classes.
      */
     private void setSuperClassAnnotation(Class<?> superclass){
          // クラス名に"TatamiFragment"を含む間は親クラスを遡ってフィールドを処理する
          Log.v("tatami", "setSuperClassAnnotation superclass.getSimpleName() = " + superclass.getSimpleName());
          for (Field field : superclass.getDeclaredFields()){
               setAnnotation(fragment, field);
          }
          // Object's simple name never contains the substring, so the recursion ends at Object or
          // earlier.
          if(superclass.getSimpleName().contains("TatamiFragment")){
               // クラス名に"TatamiFragment"を含むので親クラスの処理を継続する
               setSuperClassAnnotation(superclass.getSuperclass());
               return;
          }
     }

     private synchronized void setAnnotation(Fragment fragment, Field field){
          // 各種アノテーションの処理//
          // Vibrationアノテーションが付与されているかを取得
          if (field.isAnnotationPresent(Vibration.class)) {
               Vibration vibration = field.getAnnotation(Vibration.class);
               if (vibration != null) {
                    if (vibration.value()) {
                         // The service comes from the hosting activity, so the fragment must be
                         // attached when this runs.
                         Vibrator vibrator = (Vibrator) fragment.getActivity().getSystemService(Context.VIBRATOR_SERVICE);
                         setField(fragment, field, vibrator);
                    }
               }
          }

          // CreateViewアノテーションが付与されているかを取得
          if (field.isAnnotationPresent(CreateView.class)) {
               CreateView cr = field.getAnnotation(CreateView.class);
               int id = cr.value();
               // getView() is the root inflated by init, so only views inside the fragment's own
               // layout are found; a missing id gives null, which setField skips.
               Object obj = fragment.getView().findViewById(id);
               setField(fragment, field, obj);
          }

          // BindViewアノテーションが付与されている場合はフィールド名と同じidのViewを設定
          if (field.isAnnotationPresent(BindView.class)) {
               try {
                    // The view is resolved from the field's name; see createView(Field).
                    createView(field);
               } catch (IllegalAccessException e) {
                    e.printStackTrace();
               }
          }

          // Intentからの値取得
          // ParcelableExtraアノテーションが付与されているかを取得
          if (field.isAnnotationPresent(ParcelableExtra.class)) {
               // This else-if chain runs on through the resource annotations, so a field gets only
               // the first match. The extras are read from the hosting activity's intent, not from
               // the fragment's arguments.
               ParcelableExtra cr = field.getAnnotation(ParcelableExtra.class);
               String key = cr.value();
               int strId = cr.strId();
               if(TextUtils.isEmpty(key)){
                    // The key rule is the same as for activities, with the hosting activity as the
                    // Context for the string resource.
                    key = TatamiActivityInnerProcess.getExtraKey(fragment.getActivity(), field, strId);
               }
               Object obj = fragment.getActivity().getIntent().getParcelableExtra(key);
               setField(fragment, field, obj);
          } else
          // LongArrayExtraアノテーションが付与されているかを取得
          if (field.isAnnotationPresent(LongArrayExtra.class)) {
               LongArrayExtra cr = field.getAnnotation(LongArrayExtra.class);
               String key = cr.value();
               int strId = cr.strId();
               if(TextUtils.isEmpty(key)){
                    key = TatamiActivityInnerProcess.getExtraKey(fragment.getActivity(), field, strId);
               }
               Object obj = fragment.getActivity().getIntent().getLongArrayExtra(key);
               setField(fragment, field, obj);
          } else
          // BooleanExtraアノテーションが付与されているかを取得
          if (field.isAnnotationPresent(BooleanExtra.class)) {
               BooleanExtra cr = field.getAnnotation(BooleanExtra.class);
               String key = cr.value();
               boolean defaultValue = cr.defaultValue();
               int strId = cr.strId();
               if(TextUtils.isEmpty(key)){
                    key = TatamiActivityInnerProcess.getExtraKey(fragment.getActivity(), field, strId);
               }
               // The boxed boolean is never null, so this field is always written, falling back to
               // defaultValue when the key is absent.
               Object obj = fragment.getActivity().getIntent().getBooleanExtra(key, defaultValue);
               setField(fragment, field, obj);
          }

          // Resource系の値取得
          // ColorResourceアノテーションが付与されているかを取得
          else if (field.isAnnotationPresent(ColorResource.class)) {
               ColorResource cr = field.getAnnotation(ColorResource.class);
               int id = cr.value();
               // Given to the field as an #AARRGGBB string.
               Object obj = String.format("#%08X", fragment.getResources().getColor(id));
               setField(fragment, field, obj);
          }
          // IntResourceアノテーションが付与されているかを取得
          else if (field.isAnnotationPresent(IntResource.class)) {
               IntResource cr = field.getAnnotation(IntResource.class);
               int id = cr.value();
               Object obj = fragment.getResources().getInteger(id);
               setField(fragment, field, obj);
          }
          // StringResourceアノテーションが付与されているかを取得
          else if (field.isAnnotationPresent(StringResource.class)) {
               StringResource cr = field.getAnnotation(StringResource.class);
               int id = cr.value();
               Object obj = fragment.getResources().getString(id);
               setField(fragment, field, obj);
          }
          // DpResourceアノテーションが付与されているかを取得
          else if (field.isAnnotationPresent(DpResource.class)) {
               DpResource cr = field.getAnnotation(DpResource.class);
               int id = cr.value();
               // getDimensionPixelSize returns whole pixels for the display density; for example,
               // 8dp at density 3.0 gives 24.
               Object obj = fragment.getResources().getDimensionPixelSize(id);
               setField(fragment, field, obj);
          }

          // クリック処理系アノテーションの処理
          // Clickアノテーションが付与されているかを取得
          if (field.isAnnotationPresent(Click.class)) {
               Click cr = field.getAnnotation(Click.class);

               int id = cr.id();
               String methodName = cr.method();

               // Unlike the activity version, the field is not assigned here. Only the listener,
               // built with the fragment and the method name, is attached. The id must be in
               // getView(), because view is not checked for null.
               View view = fragment.getView().findViewById(id);
               ViewOnClickListener listener = new ViewOnClickListener(fragment, methodName);
               view.setOnClickListener(listener);
          }

          // クリック処理系アノテーションの処理
          // LongClickアノテーションが付与されているかを取得
          if (field.isAnnotationPresent(LongClick.class)) {
               LongClick cr = field.getAnnotation(LongClick.class);

               int id = cr.id();
               String methodName = cr.method();

               // As with Click, the field is left unassigned, and the id must exist in the
               // fragment's layout.
               View view = fragment.getView().findViewById(id);
               ViewOnLongClickListener listener = new ViewOnLongClickListener(fragment, methodName);
               view.setOnLongClickListener(listener);
          }
     }


     private void setField(Fragment fragment, Field field, Object obj){
          try {
               // Null is skipped, so a missing view, extra or service leaves the field as it was.
               // An IllegalAccessException is printed, and the scan continues.
               if (obj != null) {
                    field.setAccessible(true);
                    field.set(fragment, obj);
               }
          } catch (IllegalAccessException e) {
               e.printStackTrace();
          }
     }

     void createView(Field field) throws IllegalAccessException{
          field.setAccessible(true);
          String fieldName = field.getName();
          // getIdentifier looks up an id resource named exactly like the field in the app's
          // package, so a field titleText matches R.id.titleText. A result of 0 means there is no
          // such id, and the field is left alone.
          int id = fragment.getResources().getIdentifier(fieldName, "id", fragment.getActivity().getPackageName());
          if (id != 0) {
               View view = fragment.getView().findViewById(id);
               // Unlike setField, the value is written even when findViewById returns null.
               field.set(fragment, view);
          }
     }

     /**
      * The fragment is set again because the manager may hand back a fresh process when none is
      * stored for this instance, and getTMenu reads this field.
      */
     public void menu(Fragment fragment, Menu menu, MenuInflater inflater){
          this.fragment = fragment;
          int menuId = getTMenu();
          // -1 means the class has no TMenu, so nothing is inflated.
          if(menuId == -1){
               return;
          }
          inflater.inflate(menuId, menu);
     }

     private @MenuRes int getTMenu(){
          TMenu menu = fragment.getClass().getAnnotation(TMenu.class);
          if(menu == null){
               // 設定がない場合はそのまま
               return -1;
          }
          return menu.value();
     }

     public void destroy(){
          // After this, getContentView, getTMenu and createView need init or menu to set the
          // fragment again before they can run.
          this.fragment = null;
     }
}
