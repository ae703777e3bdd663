package com.zenrimex.cyvabex.theme;

/**
 * Marks the classes that build the views' state colours and backgrounds (MtcThemeColor).
 */
public interface ViewState {
}
