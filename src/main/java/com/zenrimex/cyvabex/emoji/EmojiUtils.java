package com.zenrimex.cyvabex.emoji;

import java.util.ArrayList;
import java.util.List;

/**
 * The fixed emoji groups the doodle emoji pager shows, one page per group (exists nowhere; written
 * from its site, DoodleEmojiPagerAdapter, with only the members it calls).
 */
public final class EmojiUtils {

    private EmojiUtils() {
    }

    /** The fixed emoji list, one entry per group. Value lost: in no source. */
    public static List<EmojiWrap> getFixedEmojiList() {
        // A new empty list on each call, so the pager shows no pages. Callers may change it
        // without affecting one another.
        return new ArrayList<>();
    }

    /** One emoji group: its emojis in order. */
    public static final class EmojiWrap {
        private final List<CharSequence> emojis;

        public EmojiWrap(List<CharSequence> emojis) {
            // Keeps the caller's list as given, so later changes to it show through getEmojis.
            this.emojis = emojis;
        }

        public List<CharSequence> getEmojis() {
            return emojis;
        }
    }
}
