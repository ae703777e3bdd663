/*
 * Loads the sticker catalogue once from an XML resource into static DoodleStickerList groups, then
 * answers lookups against it: resource ids by sticker name, and premium status by category. An
 * older fixed set of sticker names is resolved through two parallel arrays instead. It also builds
 * the fixed indicator lists used for the sticker and emoji tabs. Every lookup goes through
 * getStickerList, so the first call triggers parsing and later calls reuse the cache.
 */
package com.zenrimex.cyvabex.doodle.stickerlist;

import android.content.Context;
import android.text.TextUtils;

import com.beust.jcommander.internal.Lists;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.cyvabex.R;

import java.io.IOException;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class DoodleStickerUtils {

    /**
     * Parallel to STICKER_NAMES: index i of one matches index i of the other, so both arrays must
     * keep the same length and order. For example, "dog" is at index 8 and maps to
     * R.drawable.sticker_dog.
     */
    public static final int[] STICKER_IDS = new int[]{
            R.drawable.sticker_cry,
            R.drawable.sticker_tongue,
            R.drawable.sticker_hearteyes,
            R.drawable.sticker_redlips,
            R.drawable.sticker_sunglass,
            R.drawable.sticker_rabbit,
            R.drawable.sticker_cat,
            R.drawable.sticker_pig,
            R.drawable.sticker_dog,
            R.drawable.sticker_grassonhead,
            R.drawable.sticker_superman,
            R.drawable.sticker_purpleman,
            R.drawable.sticker_blackman,
            R.drawable.sticker_armman,
            R.drawable.sticker_greenman
    };

    public static final String[] STICKER_NAMES = new String[]{
            "cry",
            "tongue",
            "heart_eyes",
            "red_lips",
            "sun_glass",
            "rabbit",
            "cat",
            "pig",
            "dog",
            "grass_on_head",
            "super_man",
            "purple_man",
            "black_man",
            "arm_man",
            "green_man"
    };

    /**
     * Static cache of the parsed catalogue. It is null until a "stickers" tag has been parsed.
     */
    public static List<DoodleStickerList> allList;

    /**
     * Walks the pull-parser events once. A group tag starts a new item list, item tags start new
     * items, and child tags fill the current item. Items are added to the group at their end tag,
     * and the group is added to allList at its end tag.
     */
    public static List<DoodleStickerList> getStickerList(Context context) {
        // Parsed once from the XML resource and cached afterwards
        if (allList != null) {
            return allList;
        }
        try {
            XmlPullParser parser = context.getResources().getXml(R.xml.doodle_stickers);
            int eventType = parser.getEventType();
            // Parser state carried across events, so the current group and item stay available
            // while their child tags are read.
            List<DoodleStickerItem> stickerItems = null;
            DoodleStickerItem item = null;
            DoodleStickerList list = null;
            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                    case XmlPullParser.START_TAG:
                        if ("stickers".equals(parser.getName())) {
                            // Only the root tag creates the result list. Groups that close while
                            // allList is still null are dropped at the group end tag.
                            allList = Lists.newArrayList();
                        } else if ("group".equals(parser.getName())) {
                            String category = parser.getAttributeValue(null, "category");
                            stickerItems = Lists.newArrayList();
                            list = new DoodleStickerList(category);
                            // Boolean.parseBoolean gives false for a missing attribute, so groups
                            // default to non-premium.
                            boolean needPremium = Boolean.parseBoolean(parser.getAttributeValue(null, "needPremium"));
                            list.setNeedPremium(needPremium);
                        } else if ("item".equals(parser.getName())) {
                            if (list != null) {
                                // Items outside any group are not created, and the child tags that
                                // follow then find item null and are skipped.
                                item = new DoodleStickerItem(list.getCategory());
                            }
                        } else if ("resName".equals(parser.getName())) {
                            // nextText reads the element's text and moves the parser to its end
                            // tag, so the following next() continues after the element.
                            String resName = parser.nextText();
                            // getIdentifier returns 0 when no resource exists. The same name is
                            // looked up as a drawable and again as a raw resource, and each id is
                            // set only if it is positive.
                            int resId = context.getResources().getIdentifier(resName, "drawable", context.getPackageName());
                            if (item != null && resId > 0) {
                                item.setDrawableResId(resId);
                            }
                            int rawResId = context.getResources().getIdentifier(resName, "raw", context.getPackageName());
                            if (item != null && rawResId > 0) {
                                item.setRawResId(rawResId);
                            }
                        } else if ("name".equals(parser.getName())) {
                            String name = parser.nextText();
                            if (item != null) {
                                item.setName(name);
                            }
                        } else if ("needPremium".equals(parser.getName())) {
                            // The tag's presence alone marks the item premium; its content is not
                            // read.
                            if (item != null) {
                                item.setNeedPremium(true);
                            }
                        } else if ("unicode".equals(parser.getName())) {
                            String unicode = parser.nextText();
                            if (item != null) {
                                item.setUnicode(unicode);
                            }
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        if ("item".equals(parser.getName())) {
                            if (stickerItems != null) {
                                // The item reference is not cleared after being added, so the next
                                // item tag replaces it.
                                stickerItems.add(item);
                            }
                        } else if ("group".equals(parser.getName())) {
                            if (allList != null && list != null) {
                                list.setItemList(stickerItems);
                                allList.add(list);
                            }
                        }
                        break;
                    default:
                        break;
                }
                eventType = parser.next();
            }
            return allList;
        } catch (XmlPullParserException | IOException e) {
            // A parse error returns null. allList may still hold the groups parsed before the
            // error, and later calls return that cached list.
            return null;
        }
    }

    /**
     * Returns 0 for an empty name or when nothing matches. Names ending in "v2" are searched only
     * among the XML items, by item name. Other names go through the parallel arrays, so "cat" is
     * found at index 6 and gives R.drawable.sticker_cat.
     */
    public static int findImageResourceId(Context context, String name) {
        if (TextUtils.isEmpty(name)) {
            return 0;
        }
        List<DoodleStickerList> stickerList = getStickerList(context);
        if (name.endsWith("v2") && stickerList != null) {
            for (DoodleStickerList list : stickerList) {
                for (DoodleStickerItem item : list.getItemList()) {
                    if (name.equals(item.getName())) {
                        return item.getDrawableResId();
                    }
                }
            }
            return 0;
        }
        for (int i = 0; i < STICKER_NAMES.length; i++) {
            if (STICKER_NAMES[i].equals(name)) {
                return STICKER_IDS[i];
            }
        }
        return 0;
    }

    /**
     * Searches every group in order, and the first item with this name wins. The result is 0 when
     * nothing matches or when the matching item has no raw resource.
     */
    public static int findRawResourceId(Context context, String name) {
        if (TextUtils.isEmpty(name)) {
            return 0;
        }
        List<DoodleStickerList> stickerList = getStickerList(context);
        for (int i = 0; stickerList != null && i < stickerList.size(); i++) {
            for (DoodleStickerItem item : stickerList.get(i).getItemList()) {
                if (name.equals(item.getName())) {
                    return item.getRawResId();
                }
            }
        }
        return 0;
    }

    public static boolean isNeedPremiumCategory(Context context, String category) {
        List<DoodleStickerList> stickerList = getStickerList(context);
        for (int i = 0; stickerList != null && i < stickerList.size(); i++) {
            // TextUtils.equals accepts nulls, so a null category matches only a group whose
            // category is also null.
            if (TextUtils.equals(category, stickerList.get(i).getCategory())) {
                return stickerList.get(i).isNeedPremium();
            }
        }
        // An unknown category, or a failed parse, counts as not premium.
        return false;
    }

    /**
     * Builds a new list on each call with eight fixed indicators. The smilies entry starts
     * selected, and the last four are marked premium.
     */
    public static List<MultiItemEntity> getDoodleIndicatorEntities() {
        return Lists.newArrayList(
                new DoodleIndicatorEntity(R.drawable.ic_stickers_recent, false, false),
                new DoodleIndicatorEntity(R.drawable.ic_stickers_smilies, true, false),
                new DoodleIndicatorEntity(R.drawable.ic_stickers_rats, false, false),
                new DoodleIndicatorEntity(R.drawable.ic_stickers_paintings, false, false),
                new DoodleIndicatorEntity(R.drawable.ic_stickers_cute, false, true),
                new DoodleIndicatorEntity(R.drawable.ic_stickers_panda, false, true),
                new DoodleIndicatorEntity(R.drawable.ic_stickers_christmas, false, true),
                new DoodleIndicatorEntity(R.drawable.ic_stickers_catdog, false, true)
        );
    }

    /**
     * Builds a new list on each call with eight emoji category indicators. Only the first starts
     * selected.
     */
    public static List<DoodleEmojiIndicatorEntity.EmojiIndicator> getDoodleEmojiIndicatorEntities() {
        return Lists.newArrayList(
                new DoodleEmojiIndicatorEntity.EmojiIndicator(R.drawable.ic_smileys_people, true),
                new DoodleEmojiIndicatorEntity.EmojiIndicator(R.drawable.ic_animals, false),
                new DoodleEmojiIndicatorEntity.EmojiIndicator(R.drawable.ic_food_drink, false),
                new DoodleEmojiIndicatorEntity.EmojiIndicator(R.drawable.ic_activity, false),
                new DoodleEmojiIndicatorEntity.EmojiIndicator(R.drawable.ic_travel_places, false),
                new DoodleEmojiIndicatorEntity.EmojiIndicator(R.drawable.ic_objects, false),
                new DoodleEmojiIndicatorEntity.EmojiIndicator(R.drawable.ic_symbols, false),
                new DoodleEmojiIndicatorEntity.EmojiIndicator(R.drawable.ic_flags, false)
        );
    }
}
