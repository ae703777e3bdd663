/*
 * Indexed group of ZenTeaser items, with a size and ID.
 */
package com.yandex.zenkit;

public interface ZenTeasers {
    int getSize();

    ZenTeaser getTeaser(int i);

    String getUniqueID();
}
