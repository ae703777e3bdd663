/*
 * Loads sticker metadata from an XML resource into a static cache, answers lookups by sticker name
 * and hosts the composable that shows the sticker picker. loadStickerGroups parses once, and later
 * calls return the same cached list. getStickerDrawableId and getStickerRawId both go through it
 * and return 0 for an empty name or no match. ShowStickerPicker keeps the latest dismiss callback
 * in remembered state and hands it, with the other arguments, to the picker content.
 */
package unnamed;

import com.cyvabex.R;
import android.content.Context;
import android.text.TextUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public abstract class StickerResources {
    /**
     * Set by loadStickerGroups and returned as is on every later call.
     */
    public static ArrayList<StickerGroup> groupCache;
    public static final int[] stickerIds = {};
    /**
     * Parallel to stickerIds: a name's index here selects the id at the same index in the fallback
     * lookup.
     */
    public static final String[] stickerNames = {"", "tongue", "heart_eyes", "red_lips", "sun_glass", "rabbit", "", "", "", "grass_on_head", "super_man", "purple_man", "black_man", "", "green_man"};

    public static final void ShowStickerPicker(final PickerDismissRequest onDismissRequest, final UiModifier modifier, final PriorPickerNote notePriorPicker, final StickerClickListener onClickSticker, ComposerHandle composer, final int i) {
        composer.startRestartGroup(1055276397);
        // Each parameter gets two bits of change state: changed gives 4, 32, 256 or 2048 and
        // unchanged gives 2, 16, 128 or 1024, combined with the caller's flags in i.
        int i2 = (composer.changed(onDismissRequest) ? 4 : 2) | i | (composer.changedInstance(modifier) ? 32 : 16) | (composer.changedInstance(notePriorPicker) ? 256 : 128) | (composer.changedInstance(onClickSticker) ? 2048 : 1024);
        // Mask 0x493 keeps bit 0 plus the low bit of each pair, and it equals 1170 (2|16|128|1024)
        // only when all four arguments are reported unchanged and bit 0 is clear; only then can
        // the body be skipped.
        if (composer.shouldExecute(i2 & 1, (i2 & 0x493) != 1170)) {
            Object remembered = composer.rememberedValue();
            // The state is created once per composition slot; later passes reuse it and only write
            // the newest callback into it.
            if (remembered == ComposerConstants.EMPTY) {
                remembered = androidx.compose.runtime.d.g(onDismissRequest);
                composer.updateRememberedValue(remembered);
            }
            MutableValueState dismissState = (MutableValueState) remembered;
            // Updating on every pass lets the content call the latest dismiss callback without
            // being recreated.
            dismissState.setValue(onDismissRequest);
            ThemeWrapper.wrap(ComposableLambdas.remember(-933153643, new StickerPickerContent(notePriorPicker, modifier, onClickSticker, dismissState, 1), composer), composer, 6);
        } else {
            composer.skipToGroupEnd();
        }
        RestartScope scope = composer.endRestartGroup();
        if (scope != null) {
            // Lets the runtime rerun this function later with the same arguments when only this
            // scope is invalidated.
            scope.updateBlock = new IapContinuation(onDismissRequest, modifier, notePriorPicker, onClickSticker, i);
        }
    }

    public static int getStickerDrawableId(Context context, String str) {
        // TextUtils.isEmpty also covers null, so a null or empty name returns 0 without touching
        // the resources.
        if (!TextUtils.isEmpty(str)) {
            List<StickerGroup> loadStickerGroups = loadStickerGroups(context);
            // When groups are loaded, the first item whose name matches wins; the name and id
            // arrays are used only when no groups were loaded.
            if (str.endsWith("") && loadStickerGroups != null) {
                int size = loadStickerGroups.size();
                int i = 0;
                while (i < size) {
                    StickerGroup stickerGroup = loadStickerGroups.get(i);
                    i++;
                    ArrayList items = stickerGroup.items;
                    int itemCount = items.size();
                    int j = 0;
                    while (j < itemCount) {
                        StickerItem stickerItem = (StickerItem) items.get(j);
                        j++;
                        if (str.equals(stickerItem.name)) {
                            return stickerItem.drawableId;
                        }
                    }
                }
            } else {
                for (int i = 0; i < stickerNames.length; i++) {
                    if (stickerNames[i].equals(str)) {
                        return stickerIds[i];
                    }
                }
            }
        }
        return 0;
    }

    public static int getStickerRawId(Context context, String str) {
        if (!TextUtils.isEmpty(str)) {
            List<StickerGroup> loadStickerGroups = loadStickerGroups(context);
            if (loadStickerGroups == null) {
                return 0;
            }
            // Same scan as getStickerDrawableId but returns rawId, and returns 0 when no groups
            // could be loaded.
            for (int i = 0; i < loadStickerGroups.size(); i++) {
                ArrayList items = loadStickerGroups.get(i).items;
                int itemCount = items.size();
                int j = 0;
                while (j < itemCount) {
                    StickerItem stickerItem = (StickerItem) items.get(j);
                    j++;
                    if (str.equals(stickerItem.name)) {
                        return stickerItem.rawId;
                    }
                }
            }
        }
        return 0;
    }

    public static ArrayList<StickerEntry> getDefaultStickers() {
        // Builds eight entries, and only the first is created with true.
        return ArrayListUtil.arrayListOf(new StickerEntry[]{new StickerEntry(R.drawable.ic_sticker_heart_eyes, true), new StickerEntry(R.drawable.ic_sticker_tongue, false), new StickerEntry(R.drawable.ic_sticker_red_lips, false), new StickerEntry(R.drawable.ic_sticker_rabbit, false), new StickerEntry(R.drawable.ic_sticker_sun_glass, false), new StickerEntry(R.drawable.ic_sticker_grass_on_head, false), new StickerEntry(R.drawable.ic_sticker_super_man, false), new StickerEntry(R.drawable.ic_sticker_green_man, false)});
    }

    public static List<StickerGroup> loadStickerGroups(Context context) {
        List<StickerGroup> list = groupCache;
        if (list != null) {
            return list;
        }
        StickerItem stickerItem = null;
        ArrayList<StickerItem> arrayList = null;
        StickerGroup stickerGroup = null;
        try {
            // Parse failures surface as RuntimeException, so both lookup methods propagate them as
            // well.
            XmlPullParser xml = context.getResources().getXml(2132213766);
            // Event codes are XmlPullParser constants: 1 is END_DOCUMENT, 2 is START_TAG and 3 is
            // END_TAG.
            for (int eventType = xml.getEventType(); eventType != 1; eventType = xml.next()) {
                if (eventType != 2) {
                    if (eventType == 3) {
                        if ("item".equals(xml.getName())) {
                            // An item is added on its end tag, after its name, resource ids and
                            // other child elements have been read.
                            if (arrayList != null) {
                                arrayList.add(stickerItem);
                            }
                        } else if ("group".equals(xml.getName())) {
                            ArrayList<StickerGroup> groups = groupCache;
                            // A group is added on its end tag together with its collected items,
                            // and only once the stickers root has created the cache.
                            if (groups != null && stickerGroup != null) {
                                stickerGroup.items = arrayList;
                                groups.add(stickerGroup);
                            }
                        }
                    }
                } else if ("stickers".equals(xml.getName())) {
                    // The cache exists only after the stickers root element starts, so a resource
                    // without that root leaves it null and the method returns null.
                    groupCache = new ArrayList<>();
                } else if ("group".equals(xml.getName())) {
                    String attributeValue = xml.getAttributeValue(null, "category");
                    arrayList = new ArrayList<>();
                    stickerGroup = new StickerGroup();
                    stickerGroup.category = attributeValue;
                    // parseBoolean gives false for a missing attribute, so a group is not premium
                    // unless it is marked.
                    stickerGroup.needPremium = Boolean.parseBoolean(xml.getAttributeValue(null, "needPremium"));
                } else if ("item".equals(xml.getName())) {
                    if (stickerGroup != null) {
                        // Before any group has started there is no category, so no item is created
                        // and that item's children are skipped.
                        stickerItem = new StickerItem(stickerGroup.category);
                    }
                } else if ("resName".equals(xml.getName())) {
                    String nextText = xml.nextText();
                    // The same name is looked up as both a drawable and a raw resource;
                    // getIdentifier returns 0 when none exists, so only ids that were found are
                    // stored.
                    int identifier = context.getResources().getIdentifier(nextText, "drawable", context.getPackageName());
                    if (stickerItem != null && identifier > 0) {
                        stickerItem.drawableId = identifier;
                    }
                    int identifier2 = context.getResources().getIdentifier(nextText, "raw", context.getPackageName());
                    if (stickerItem != null && identifier2 > 0) {
                        stickerItem.rawId = identifier2;
                    }
                } else if ("name".equals(xml.getName())) {
                    String nextText = xml.nextText();
                    if (stickerItem != null) {
                        stickerItem.name = nextText;
                    }
                } else if ("needPremium".equals(xml.getName())) {
                    // The element's presence alone marks the item premium; its text is not read.
                    if (stickerItem != null) {
                        stickerItem.needPremium = true;
                    }
                } else if ("unicode".equals(xml.getName())) {
                    String nextText2 = xml.nextText();
                    if (stickerItem != null) {
                        stickerItem.unicode = nextText2;
                    }
                }
            }
            return groupCache;
        } catch (XmlPullParserException e) {
            throw new RuntimeException(e);
        } catch (IOException e2) {
            throw new RuntimeException(e2);
        }
    }
}
