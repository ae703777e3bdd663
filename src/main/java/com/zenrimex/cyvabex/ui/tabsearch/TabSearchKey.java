/*
 * Holds a search keyword in a public mutable field with a read accessor.
 */
package com.zenrimex.cyvabex.ui.tabsearch;

public class TabSearchKey {

    public String keyword;

    public TabSearchKey(String keyword) {
        this.keyword = keyword;
    }

    public String getKeyword() {
        return keyword;
    }
}
