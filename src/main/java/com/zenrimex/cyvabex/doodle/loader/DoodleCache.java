/*
 * Stores doodle JSON strings by key; get returns null when nothing is stored.
 */
package com.zenrimex.cyvabex.doodle.loader;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public interface DoodleCache {

    @Nullable
    String get(@NonNull String key);

    void set(@NonNull String key, @NonNull String json);
}
