package com.zenrimex.cyvabex.at;

/**
 * @链接到关键字变化接口
 */
public interface AtKeywordChangedListener {
    //@的关键字变化
    void onKeywordChanged(CharSequence keyword);
    //@的关键字没有搜索到永远为空
    void onKeywordNotFound();
}
