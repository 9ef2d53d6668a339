/*
 * Keeps a newest-first list of searched symbols as one JSON string in the "search_history"
 * preferences file. writeSearch reads the whole list through readSearch, drops entries with the
 * same English name, puts the new entry first and writes the list back.
 */
package cn.com.velsatro.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import cn.com.velsatro.MyApplication;
import cn.com.velsatro.page.common.bean.ShareGoodsBean;

/**
 * Search history of symbols, newest first, kept as JSON in the "search_history" preferences file.
 */
public class SPSocketUtils {

    private static final String FILE_NAME = "search_history";
    private static final String KEY_SEARCH = "search";

    /**
     * Puts the symbol at the front of the history, dropping an older entry with the same name.
     */
    public static void writeSearch(ShareGoodsBean.DataBean bean) {
        List<ShareGoodsBean.DataBean> list = readSearch();
        // Walks backwards so that a removal does not shift indices still to be visited. Entries
        // with a null English name are never removed.
        for (int i = list.size() - 1; i >= 0; i--) {
            if (list.get(i).getNameEn() != null && list.get(i).getNameEn().equals(bean.getNameEn())) {
                list.remove(i);
            }
        }
        list.add(0, bean);
        sp().edit().putString(KEY_SEARCH, new Gson().toJson(list)).apply();
    }

    public static List<ShareGoodsBean.DataBean> readSearch() {
        String json = sp().getString(KEY_SEARCH, "");
        List<ShareGoodsBean.DataBean> list = null;
        if (!json.isEmpty()) {
            list = new Gson().fromJson(json, new TypeToken<List<ShareGoodsBean.DataBean>>() {
            }.getType());
        }
        // Gives callers an empty list when nothing is stored, so writeSearch can add to the result
        // without a null check.
        return list == null ? new ArrayList<>() : list;
    }

    public static void clearStorageSearch() {
        sp().edit().remove(KEY_SEARCH).apply();
    }

    private static SharedPreferences sp() {
        return MyApplication.getContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }
}
