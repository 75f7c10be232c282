package jp.belvafen.tatami;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.util.SimpleArrayMap;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import jp.belvafen.tatami.adapter.TatamiRecyclerViewAdapter;

/**
 * {@link android.support.v4.app.Fragment}が有効な{@link TatamiFragmentInnerProcess}は
 * メモリ上に存在しつづける。Fragmentが抹消されるので、メモリリークの原因になる。
 * TatamiFragmentInnerProcessを管理するこのクラスが{@link Fragment}が利用する
 * {@link TatamiFragmentInnerProcess}の生成、保持、そして抹消までを行う。
 *
 */
public class TatamiFragmentManager {

     // Fragmentのインスタンスごとのキーで
     // TatamiFragmentInnerProcessを保持
     private static SimpleArrayMap<String, TatamiFragmentInnerProcess> tatamiInnerProcessSimpleArrayMap = new SimpleArrayMap<>();

    /**
     * {@link TatamiFragmentInnerProcess#init(Fragment, LayoutInflater, ViewGroup)}を実行
     *
     * @param fragment      対象のFragment
     * @param inflater      レイアウトの生成に使うLayoutInflater
     * @param container     親となるViewGroup
     * @return 生成したView。レイアウト指定がない場合はnull
     */
    public static View init(Fragment fragment, LayoutInflater inflater, ViewGroup container) {
        // The key is the class's toString with the instance's identity hash, for example
        // "class com.example.MyFragment@1234", so each instance keeps its own process.
        TatamiFragmentInnerProcess tatamiProcess = getTatamiProcess(fragment);
        final View view = tatamiProcess.init(fragment, inflater, container);
        putTatamiProcess(fragment, tatamiProcess);
        return view;
    }

	/**
	 * onSavedInstanceState()内でよぶ
	 * @param fragment onSavedInstanceState()内でよばれるので、そのまま入れる
	 * @param outState onSavedInstanceState()のoutStateをそのまま入れる
	 */
	public static void saveInstanceState(Fragment fragment, Bundle outState){
		// outState is unused; this only ensures an entry exists.
		TatamiFragmentInnerProcess tatamiProcess = getTatamiProcess(fragment);
		putTatamiProcess(fragment, tatamiProcess);
	}

    /**
     * 指定したFragmentに関連する{@link TatamiFragmentInnerProcess}を
     * 破棄、開放する
     * @param fragment 指定するフラグメント
     */
    public static void destroy(Fragment fragment){
        // If no entry exists, a new process is created and then destroyed, so this does not fail.
        final TatamiFragmentInnerProcess process = getTatamiProcess(fragment);
        process.destroy();
		removeTatamiProcess(fragment);
    }


	public static TatamiRecyclerViewAdapter getTatamiRecyclerViewAdapter(){
		return null;
	}

    /**
     * 渡されたFragmentに対応する{@link TatamiFragmentInnerProcess}を取得。
     * {@link #tatamiInnerProcessSimpleArrayMap}から取得し
     * ない場合は新たに生成
     *
     * @param fragment TatamiFragmentInnerProcessを保持するFragment
     * @return このFragmentに対応するTatamiFragmentInnerProcess
     */
    private static TatamiFragmentInnerProcess getTatamiProcess(Fragment fragment) {
        return getTatamiProcess(getKey(fragment));
    }

    /**
     * The class's toString with the instance's identity hash, so live instances of the same
     * class are told apart.
     */
    private static String getKey(Fragment fragment) {
        return fragment.getClass().toString() + "@" + System.identityHashCode(fragment);
    }

    /**
     * 渡された{@link String}型に対応する{@link TatamiFragmentInnerProcess}を取得。
     * {@link #tatamiInnerProcessSimpleArrayMap}から取得し
     * ない場合は新たに生成
     *
     * @param key {@link SimpleArrayMap}のKeyとなるString型キー
     * @return このFragmentに対応するTatamiFragmentInnerProcess
     */
    private static TatamiFragmentInnerProcess getTatamiProcess(String key) {
        TatamiFragmentInnerProcess returnValue = tatamiInnerProcessSimpleArrayMap.get(key);
        if (returnValue != null) {
            return returnValue;
        }
		// The new process is not stored here; the public methods store it after use.
		return new TatamiFragmentInnerProcess();
    }

    /**
     * 渡されたFragmentのStringに対応する{@link TatamiFragmentInnerProcess}を保持。
     * もし既に{@link #tatamiInnerProcessSimpleArrayMap}内に存在するTatamiFragmentInnerProcessもしくは
     * Keyに対しては上書きする。
     *
     * @param fragment TatamiFragmentInnerProcessを保持するFragment
     * @param tatamiProcess 保持するTatamiFragmentInnerProcess
     */
    private static void putTatamiProcess(Fragment fragment, TatamiFragmentInnerProcess tatamiProcess) {
        putTatamiProcess(getKey(fragment), tatamiProcess);
    }

    /**
     * 渡されたKey用の{@link String}型に対応する{@link TatamiFragmentInnerProcess}を保持。
     * もし既に{@link #tatamiInnerProcessSimpleArrayMap}内に存在するTatamiFragmentInnerProcessもしくは
     * Keyに対しては上書きする。
     *
     * @param key TatamiFragmentInnerProcess保持用の{@link SimpleArrayMap}の
     * 上書き、保持に対するKey
     * @param tatamiProcess 保持するTatamiFragmentInnerProcess
     */
    private static void putTatamiProcess(String key, TatamiFragmentInnerProcess tatamiProcess) {
        // The static map is not synchronized; call only from the main thread.
        tatamiInnerProcessSimpleArrayMap.put(key, tatamiProcess);
    }

    /**
     * 渡されたFragmentのStringに対応する{@link TatamiFragmentInnerProcess}を抹消。
     * もし既に{@link #tatamiInnerProcessSimpleArrayMap}内に存在するTatamiFragmentInnerProcessKeyに
     * 対応するTatamiFragmentInnerProcessが存在しない場合、特に処理なし。
     *
     * @param fragment TatamiFragmentInnerProcessを抹消するFragment
     */
    private static void removeTatamiProcess(Fragment fragment) {
        // Always non-null, so destroy runs again on a process already destroyed by
        // destroy(Fragment).
        TatamiFragmentInnerProcess process = getTatamiProcess(fragment);
		if(process != null){
			process.destroy();
		}
        removeTatamiProcess(getKey(fragment));
	}

    /**
     * 渡されたKey用の{@link String}型に対応する{@link TatamiFragmentInnerProcess}を抹消。
     * もし既に{@link #tatamiInnerProcessSimpleArrayMap}内に存在するTatamiFragmentInnerProcessKeyに
     * 対応するTatamiFragmentInnerProcessが存在しない場合、特に処理なし。
     *
     * @param key TatamiFragmentInnerProcess保持用の{@link SimpleArrayMap}の
     * 上書き、保持に対するKey
	 */
    private static void removeTatamiProcess(String key) {
        if(tatamiInnerProcessSimpleArrayMap != null &&
                tatamiInnerProcessSimpleArrayMap.containsKey(key)) {
            tatamiInnerProcessSimpleArrayMap.remove(key);
        }
    }

    /**
     * onCreateOptionsMenu()で呼ばれる
     * {@link TatamiFragmentInnerProcess#menu(Fragment, Menu, MenuInflater)}を実行。
     *
     * @param fragment TatamiFragmentInnerProcessを保持するFragment
     * @param menu valueそのまま
     * @param inflater valueそのまま
     */
    public static void menu(Fragment fragment, Menu menu, MenuInflater inflater) {
        TatamiFragmentInnerProcess tatamiProcess = getTatamiProcess(fragment);
        tatamiProcess.menu(fragment, menu, inflater);
        putTatamiProcess(fragment, tatamiProcess);
    }

    /**
     * Fragmentのフィールドに付与されたアノテーションを処理する
     */
    public static void createView(Fragment fragment, Bundle savedInstanceState) {
        // Call from onViewCreated or later, after init has returned a view, because field
        // injection reads fragment.getView().
        TatamiFragmentInnerProcess tatamiProcess = getTatamiProcess(fragment);
        tatamiProcess.createView(savedInstanceState);
        putTatamiProcess(fragment, tatamiProcess);
    }
}
