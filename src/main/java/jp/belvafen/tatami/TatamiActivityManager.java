package jp.belvafen.tatami;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.util.SimpleArrayMap;
import android.view.Menu;
import android.view.MenuInflater;

import jp.belvafen.tatami.adapter.TatamiRecyclerViewAdapter;

/**
 * {@link Activity}が有効な{@link TatamiActivityInnerProcess}は
 * メモリ上に存在しつづける。Activityが抹消されるので、メモリリークの原因になる。
 * TatamiActivityInnerProcessを管理するこのクラスが{@link Activity}が利用する
 * {@link TatamiActivityInnerProcess}の生成、保持、そして抹消までを行う。
 *
 */
public class TatamiActivityManager {

     // Activityのインスタンスごとのキーで
     // TatamiActivityInnerProcessを保持
     private static SimpleArrayMap<String, TatamiActivityInnerProcess>  tatamiInnerProcessSimpleArrayMap = new SimpleArrayMap<>();

     /**
      * onCreate()内にて呼ぶ
      * {@link TatamiActivityInnerProcess#init(Activity, Bundle)}を実行
      * @param activity 対象のActivity
      * @param savedInstanceState onCreate()のsavedInstanceStateをそのまま入れる
      */
     public static void init(Activity activity, Bundle savedInstanceState){
          // The process is looked up per instance, so live instances of the same activity class
          // each keep their own process.
          TatamiActivityInnerProcess tatamiProcess = getTatamiProcess(activity);
          tatamiProcess.init(activity, savedInstanceState);
          // The process is stored only after init succeeds; if init throws, the map is not
          // updated.
          putTatamiProcess(activity, tatamiProcess);
     }

	/**
	 * onSavedInstanceState()内でよぶ
	 * @param activity onSavedInstanceState()内でよばれるので、そのまま入れる
	 * @param outState onSavedInstanceState()のoutStateをそのまま入れる
	 */
	public static void saveInstanceState(Activity activity, Bundle outState){
		// outState is not used. This only makes sure an entry exists for the activity.
		TatamiActivityInnerProcess tatamiProcess = getTatamiProcess(activity);
		putTatamiProcess(activity, tatamiProcess);
	}

     /**
      * {@link TatamiActivityInnerProcess}保持INSTANCEを削除
      * @param activity 削除対象のActivity
      */
    public static void destroy(Activity activity){
        // When no entry exists, this creates a throwaway process, so destroy never fails on a
        // missing key.
        TatamiActivityInnerProcess tatamiProcess = getTatamiProcess(activity);
		tatamiProcess.destroy();
		removeTatamiProcess(activity);
    }


	public static TatamiRecyclerViewAdapter getTatamiRecyclerViewAdapter(){
		return null;
	}

     /**
      * 渡されたActivityに対応する{@link TatamiActivityInnerProcess}を取得。
      * {@link #tatamiInnerProcessSimpleArrayMap}から取得し
      * ない場合は新たに生成
      * @param activity TatamiActivityInnerProcessを保持するActivity
      * @return このActivityに対応するTatamiActivityInnerProcess
      */
    private static TatamiActivityInnerProcess getTatamiProcess(Activity activity){
          return getTatamiProcess(getKey(activity));
    }

     /**
      * The class name and the identity hash tell live instances of the same class apart.
      */
    private static String getKey(Activity activity){
          return activity.getLocalClassName() + "@" + System.identityHashCode(activity);
    }

     /**
      * 渡された{@link String}型に対応する{@link TatamiActivityInnerProcess}を取得。
      * {@link #tatamiInnerProcessSimpleArrayMap}から取得し
      * ない場合は新たに生成
      * @param key {@link SimpleArrayMap}のKeyとなるString型キー
      * @return このActivityに対応するTatamiActivityInnerProcess
      */
    private static TatamiActivityInnerProcess getTatamiProcess(String key) {
        TatamiActivityInnerProcess returnValue = tatamiInnerProcessSimpleArrayMap.get(key);
        if (returnValue != null) {
            return returnValue;
        }
          // A new process is returned but not stored; the caller must put it back for it to
          // persist.
          return new TatamiActivityInnerProcess();
    }

	/**
	 * 渡されたActivityのStringに対応する{@link TatamiActivityInnerProcess}を保持。
	 * もし既に{@link #tatamiInnerProcessSimpleArrayMap}内に存在するTatamiActivityInnerProcessもしくは
	 * Keyに対しては上書きする。
	 * @param activity TatamiActivityInnerProcessを保持するActivity
	 * @param tatamiProcess 保持するTatamiActivityInnerProcess
	 */
	private static void putTatamiProcess(Activity activity, TatamiActivityInnerProcess tatamiProcess){
		putTatamiProcess(getKey(activity), tatamiProcess);
	}

	/**
	 * 渡されたKey用の{@link String}型に対応する{@link TatamiActivityInnerProcess}を保持。
	 * もし既に{@link #tatamiInnerProcessSimpleArrayMap}内に存在するTatamiActivityInnerProcessもしくは
	 * Keyに対しては上書きする。
	 * @param key TatamiActivityInnerProcess保持用の{@link SimpleArrayMap}の
	 * 上書き、保持に対するKey
	 * @param tatamiProcess 保持するTatamiActivityInnerProcess
	 */
	private static void putTatamiProcess(String key, TatamiActivityInnerProcess tatamiProcess){
		// The map is static and not synchronized, so callers must stay on one thread, normally the
		// main thread.
		tatamiInnerProcessSimpleArrayMap.put(key, tatamiProcess);
	}

	/**
	 * 渡されたActivityのStringに対応する{@link TatamiActivityInnerProcess}を抹消。
	 * もし既に{@link #tatamiInnerProcessSimpleArrayMap}内に存在するTatamiActivityInnerProcessKeyに
	 * 対応するTatamiActivityInnerProcessが存在しない場合、特に処理なし。
	 * @param activity TatamiActivityInnerProcessを抹消するActivity
	 */
    private static void removeTatamiProcess(Activity activity){
		// getTatamiProcess never returns null, so this check always passes. destroy is therefore
		// called a second time after destroy(Activity) has already called it.
		TatamiActivityInnerProcess process = getTatamiProcess(activity);
		if(process != null){
			process.destroy();
		}
        removeTatamiProcess(getKey(activity));
    }

	/**
	 * 渡されたKey用の{@link String}型に対応する{@link TatamiActivityInnerProcess}を抹消。
	 * もし既に{@link #tatamiInnerProcessSimpleArrayMap}内に存在するTatamiActivityInnerProcessKeyに
	 * 対応するTatamiActivityInnerProcessが存在しない場合、特に処理なし。
	 * @param key TatamiActivityInnerProcess保持用の{@link SimpleArrayMap}の
	 * 上書き、保持に対するKey
	 */
    private static void removeTatamiProcess(String key){
        if(tatamiInnerProcessSimpleArrayMap != null &&
                tatamiInnerProcessSimpleArrayMap.containsKey(key)) {
            tatamiInnerProcessSimpleArrayMap.remove(key);
        }
    }

     /**
      * onCreateOptionsMenu()で呼ばれる
      * {@link TatamiActivityInnerProcess#menu(Activity, Menu, MenuInflater)}を実行。
      * @param activity TatamiActivityInnerProcessを保持するActivity
      * @param menu valueそのまま
      * @param inflater valueそのまま
      */
    public static void menu(Activity activity, Menu menu, MenuInflater inflater){
          // The menu is inflated before the entry is stored, so the first call from an
          // unregistered activity also registers it.
          TatamiActivityInnerProcess tatamiProcess = getTatamiProcess(activity);
          tatamiProcess.menu(activity, menu, inflater);
		putTatamiProcess(activity, tatamiProcess);
    }
}
