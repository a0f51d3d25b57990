/*
 * Saves a news item's reading position as fastjson text and parses it back on demand. The key is a
 * fixed prefix plus the news id, and save, get and remove all build the same key, so a position
 * saved for id "42" is found by get("42") under readPosition_42.
 */
package cmj.baselibrary.util;

import android.text.TextUtils;

import cmj.baselibrary.data.NewsReadPosition;

import com.alibaba.fastjson.JSON;

/**
 * 新闻的阅读位置，按新闻 id 存在 PreferenceUtil 中，再次打开时回到上次的位置
 */
public class ReadPositionStore {

    private static final String KEY_PREFIX = "readPosition_";

    public static void save(NewsReadPosition position) {
        PreferenceUtil.getInstance().putString(KEY_PREFIX + position.getNewsId(), JSON.toJSONString(position));
    }

    /**
     * 没有保存过时为 null
     */
    public static NewsReadPosition get(String newsId) {
        String value = PreferenceUtil.getInstance().getString(KEY_PREFIX + newsId);
        // An empty string is treated like a missing key and gives null instead of being parsed.
        return TextUtils.isEmpty(value) ? null : JSON.parseObject(value, NewsReadPosition.class);
    }

    public static void remove(String newsId) {
        PreferenceUtil.getInstance().remove(KEY_PREFIX + newsId);
    }
}
