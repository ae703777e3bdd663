/*
 * Callbacks AtManager uses to write and delete text and to get a position shift.
 */
package com.zenrimex.cyvabex.at;

/**
 * @功能链接到文本变化接口
 */
public interface AtTextChangeListener {
    int onCheckEndWithAt(int start);

    void onAddText(String text, int insertPosition, int length);

    void onDeleteText(int start, int deleteLength);
}
