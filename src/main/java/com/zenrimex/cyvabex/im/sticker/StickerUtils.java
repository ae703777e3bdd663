/*
 * Loads the sticker catalogue from the bundled stickers XML resource into a list of groups, each
 * group being a list of Sticker objects, and offers small helpers for sticker file names and
 * download URLs. getStickerList walks the pull-parser events once and keeps the current group id,
 * group list and sticker in local variables. Start tags create or fill these objects, and end tags
 * attach the finished sticker to its group and the finished group to the result. isDynamic and
 * getFileNameWithoutSuffix work only on the file-name string, and getFormatUrl fills the
 * configured URL template with a file name.
 */
package com.zenrimex.cyvabex.im.sticker;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.beust.jcommander.internal.Lists;
import com.zenrimex.cyvabex.config.ConfigManager;
import com.cyvabex.R;

import java.io.IOException;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class StickerUtils {

    /**
     * Six drawable resource ids in a fixed order, exposed as a public static list.
     */
    public static final List<Integer> STICKER_INDICATORS = Lists.newArrayList(
            R.drawable.ic_stickers_smilies,
            R.drawable.ic_stickers_rats,
            R.drawable.ic_stickers_paintings,
            R.drawable.ic_stickers_panda,
            R.drawable.ic_stickers_christmas,
            R.drawable.ic_stickers_catdog
    );

    @Nullable
    public static List<List<Sticker>> getStickerList(Context context) {
        List<List<Sticker>> result;
        try {
            XmlPullParser xmlPullParser = context.getResources().getXml(R.xml.stickers);
            int type = xmlPullParser.getEventType();
            // Stays null until a stickers start tag is seen, so a document without that root
            // returns null even when parsing succeeds.
            result = null;
            String currGroupId = null;
            List<Sticker> groupList = null;
            Sticker sticker = null;

            while (type != XmlPullParser.END_DOCUMENT) {
                switch (type) {
                    case XmlPullParser.START_TAG: {
                        if ("stickers".equals(xmlPullParser.getName())) {
                            result = Lists.newArrayList();
                        } else if ("group".equals(xmlPullParser.getName())) {
                            groupList = Lists.newArrayList();
                            // The group id is read from the first attribute by position, not by
                            // name, so attribute order in the XML matters.
                            currGroupId = xmlPullParser.getAttributeValue(0);
                        } else if ("item".equals(xmlPullParser.getName())) {
                            // Every item takes the id of the group opened most recently.
                            sticker = new Sticker(currGroupId);
                        } else if ("text".equals(xmlPullParser.getName())) {
                            // nextText reads the element body and leaves the parser on its end
                            // tag, so the following next() moves past it and the END_TAG branch
                            // never sees a text element.
                            String stringKey = xmlPullParser.nextText();
                            int resId = context.getResources()
                                    .getIdentifier(stringKey, "string", context.getPackageName());
                            // getIdentifier returns 0 when no string resource has that name, and
                            // in that case the text stays unset rather than showing the raw key.
                            if (sticker != null && resId > 0) {
                                sticker.setText(context.getString(resId));
                            }
                        } else if ("fileName".equals(xmlPullParser.getName())) {
                            String fileName = xmlPullParser.nextText();
                            if (sticker != null) {
                                sticker.setFileName(fileName);
                            }
                        } else if ("needPremium".equals(xmlPullParser.getName())) {
                            // The tag's presence alone marks the sticker as premium, and its body
                            // is ignored.
                            if (sticker != null) {
                                sticker.setNeedPremium(true);
                            }
                        } else if ("nameKey".equals(xmlPullParser.getName())) {
                            String nameKey = xmlPullParser.nextText();
                            if (sticker != null) {
                                sticker.setNameKey(nameKey);
                            }
                        }
                        break;
                    }
                    case XmlPullParser.END_TAG: {
                        if ("item".equals(xmlPullParser.getName())) {
                            if (groupList != null) {
                                // Adds the sticker built since the last item start tag. An item
                                // outside any group is dropped because groupList is still null.
                                groupList.add(sticker);
                            }
                        } else if ("group".equals(xmlPullParser.getName())) {
                            if (result != null) {
                                result.add(groupList);
                            }
                        }
                        break;
                    }
                }
                type = xmlPullParser.next();
            }
        } catch (XmlPullParserException | IOException e) {
            // Any parse or read failure discards the partial result and returns null.
            result = null;
        }
        return result;
    }

    public static boolean isDynamic(String fileName) {
        // The check is case-sensitive: only a lower-case .json suffix counts, so "a.JSON" returns
        // false.
        return fileName.endsWith(".json");
    }

    public static String getFileNameWithoutSuffix(String fileNameWithSuffix) {
        // Cuts at the last dot: "wink.anim.json" gives "wink.anim", a name without a dot is
        // returned unchanged, and ".json" gives an empty string.
        int suffixIndex = fileNameWithSuffix.lastIndexOf(".");
        if (suffixIndex == -1) {
            return fileNameWithSuffix;
        }
        return fileNameWithSuffix.substring(0, suffixIndex);
    }

    public static String getFormatUrl(String fileName) {
        String formatUrl = ConfigManager.getInstance().getStickerFormatUrl();
        // An empty template, or one without the placeholder, is returned as it is, so callers may
        // get null or an empty string back.
        if (TextUtils.isEmpty(formatUrl) || !formatUrl.contains("$stickerFileName")) {
            return formatUrl;
        }
        // Replaces every occurrence of the placeholder: the template "base/$stickerFileName" with
        // "cat.webp" yields "base/cat.webp".
        return formatUrl.replace("$stickerFileName", fileName);
    }
}
