/*
 * A view model for a paywall of VIP plans. Its constructor reads a remote JSON config once. Each
 * key of the form paywall_<type>_<part>_<property> is written onto the matching VipBenefitInfo in
 * the supplied list, setting button, promote and price styling and replacing a section's banner
 * items. selectVipType then publishes the chosen VipBenefitInfo on vipTypeData, followed by a
 * TitleUpdate on priceData. That price comes from priceCache, from a fixed path for the platinum
 * family plan, or from the store's yearly and monthly subscriptions through updateMonthlyPrice.
 * updateMonthlyPrice uses formatPriceText, which reads the published VipBenefitInfo, so
 * vipTypeData must be set before any price text is built.
 */
package unnamed;

import androidx.lifecycle.ProcessLifecycleOwner;
import org.cyvabex.inapppurchase.IAPProductInfo;
import kotlin.Unit;

import kotlin.jvm.functions.Function0;
import com.zenrimex.cyvabex.utils.LogUtils;
import kotlin.jvm.functions.Function2;

import com.zenrimex.cyvabex.vip.model.JTIAPProductInfo;
import com.zenrimex.cyvabex.vip.model.JTVipBenefitDetailDialogInfo;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Currency;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;
import org.cyvabex.inapppurchase.IAPManager;
import org.cyvabex.inapppurchase.IAPProductType;
import kotlinx.coroutines.BuildersKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class VipBenefitConfig extends ViewModel
{
    /**
     * VipBenefitInfo entries whose fields the constructor overwrites in place. selectVipType
     * searches this list by vipType and throws if the type is absent.
     */
    public final List vipTypes;
    /**
     * Holder whose config value is read only once, in the constructor. A config that arrives later
     * is never applied by this class.
     */
    public final RemoteConfigHolder remoteConfig;
    /**
     * Maps a vip type string to its last computed TitleUpdate. A hit in selectVipType publishes
     * the stored price at once and skips the store lookup and query. A later updateMonthlyPrice
     * for the same type overwrites the entry.
     */
    public final LinkedHashMap priceCache;
    public final MutableLiveData priceData;
    /**
     * Refers to the same object as priceData, so observers of this field see every value set on
     * priceData.
     */
    public final MutableLiveData priceDataView;
    public final MutableLiveData vipTypeData;
    /**
     * Refers to the same object as vipTypeData. formatPriceText reads the selected VipBenefitInfo
     * through this field.
     */
    public final MutableLiveData vipTypeDataView;
    /**
     * Null until the first selectVipType call. updateMonthlyPrice compares against it, so a price
     * computed for a type that is no longer selected goes only into the cache.
     */
    public String selectedType;
    public JTVipBenefitDetailDialogInfo benefitDetailInfo;

    /**
     * Walks every top-level key of the remote config and sorts it into one of three outcomes:
     * skipped metadata, a paywall key applied to a VipBenefitInfo, or an unknown key that is only
     * logged. A paywall value that is absent, of the wrong JSON type or empty still overwrites the
     * target field, usually with null.
     */
    public VipBenefitConfig(final List vipTypes) {
        this.vipTypes = vipTypes;
        this.remoteConfig = new RemoteConfigHolder();
        this.priceCache = new LinkedHashMap();
        this.priceData = new MutableLiveData();
        this.priceDataView = this.priceData;
        this.vipTypeData = new MutableLiveData();
        this.vipTypeDataView = this.vipTypeData;
        // When the holder has no config yet, nothing is applied and the entries keep the values
        // they were built with.
        final JSONObject config = (JSONObject) this.remoteConfig.config.getValue();
        if (config != null) {
            // True when the split key has an element at keyIndex. For example, parts
            // ["paywall","gold","button"] with keyIndex 3 gives 3 >= 4, which is false, and logs
            // "3 < 4". Keys that are too short are therefore logged and otherwise ignored.
            final Function2<List, Integer, Boolean> hasIndex = (keyParts, keyIndex) -> {
                boolean valid = keyParts.size() >= keyIndex + 1;
                if (!valid) {
                    LogUtils.printLog(3, "JTVipBenefitConfig", "invalid key parts size:" + keyParts.size() + " < " + (keyIndex + 1) + ", parts:" + keyParts);
                }
                return valid;
            };
            // Each key is handled on its own. Only the section branch reads existing state, namely
            // the section's benefits list and the section lookup.
            final Iterator<String> keys = config.keys();
            while (keys.hasNext()) {
                final String key = keys.next();
                // These three keys are config metadata. They are skipped before the paywall check,
                // so they never reach the unknown-key log.
                if (key != null
                        && (key.equals("ab_group_id") || key.equals("ab_group_name") || key.equals("paywall_defaultTab"))) {
                    continue;
                }
                // Keys are split on "_": the second part names the vip type, the third the paywall part.
                if (StringsKt.startsWith(key, "paywall", false) && StringsKt.contains(key, "_", false)) {
                    // The key is split at every "_". For example,
                    // "paywall_gold_button_textColor" gives ["paywall", "gold", "button",
                    // "textColor"], so the type is "gold", the part is "button" and the property
                    // is "textColor". Any key that gets past the underscore check has at least two
                    // parts, so parts.get(1) is always safe.
                    final List parts = StringsKt.split(key, new String[] { "_" }, false, 0);
                    // An empty segment, as in "paywall__button_text", gives "" here. No entry
                    // matches it, so the key is logged as an unknown vip type.
                    final String vipType = (String) parts.get(1);
                    // Linear search that stops at the first entry with an equal vipType. If the
                    // list held two entries with the same type, only the first would receive
                    // config.
                    final Iterator vipIterator = ((Iterable) vipTypes).iterator();
                    VipBenefitInfo vipBenefitInfo = null;
                    while (vipIterator.hasNext()) {
                        final VipBenefitInfo candidate = (VipBenefitInfo) vipIterator.next();
                        if (Intrinsics.areEqual(candidate.vipType, vipType)) {
                            vipBenefitInfo = candidate;
                            break;
                        }
                    }
                    if (vipBenefitInfo == null) {
                        LogUtils.printLog(3, "JTVipBenefitConfig", "unknown vipType:" + vipType);
                        continue;
                    }
                    // A key with only two parts, such as "paywall_gold", fails this check and is
                    // ignored after the log line.
                    if (hasIndex.invoke(parts, 2)) {
                        final String part = (String) parts.get(2);
                        // Part names other than button, promote, price and section fall to the
                        // default branch and are dropped without a log, as are unknown property
                        // names inside each part.
                        switch (part) {
                            case "button":
                                if (!hasIndex.invoke(parts, 3)) {
                                    break;
                                }
                                switch ((String) parts.get(3)) {
                                    case "textColor": {
                                        // optJSONArray gives null when the value is missing or is
                                        // not an array. Entries that are not strings are dropped,
                                        // so ["#FFFFFF", 3, "#000000"] keeps two colours. An array
                                        // with no strings at all ends as null, not as an empty
                                        // list.
                                        final JSONArray array = config.optJSONArray(key);
                                        ArrayList list;
                                        if (array != null && array.length() != 0) {
                                            list = new ArrayList();
                                            final int length = array.length();
                                            for (int index = 0; index < length; index++) {
                                                Object item = array.opt(index);
                                                if (!(item instanceof String)) {
                                                    item = null;
                                                }
                                                final String text = (String) item;
                                                if (text != null) {
                                                    list.add(text);
                                                }
                                            }
                                            if (list.isEmpty()) {
                                                list = null;
                                            }
                                        } else {
                                            list = null;
                                        }
                                        // Assigned even when null, so a malformed or empty value
                                        // clears any colours the entry already had.
                                        vipBenefitInfo.btnTitleColors = list;
                                        break;
                                    }
                                    case "textFont":
                                        // optJSONObject passes null when the value is not a JSON
                                        // object. What the field receives in that case depends on
                                        // parseTextStyle.
                                        vipBenefitInfo.btnTitleFont = DrawableUtils.parseTextStyle(config.optJSONObject(key));
                                        break;
                                    case "bgColor": {
                                        final JSONArray array = config.optJSONArray(key);
                                        ArrayList list;
                                        if (array != null && array.length() != 0) {
                                            list = new ArrayList();
                                            final int length = array.length();
                                            for (int index = 0; index < length; index++) {
                                                Object item = array.opt(index);
                                                if (!(item instanceof String)) {
                                                    item = null;
                                                }
                                                final String text = (String) item;
                                                if (text != null) {
                                                    list.add(text);
                                                }
                                            }
                                            if (list.isEmpty()) {
                                                list = null;
                                            }
                                        } else {
                                            list = null;
                                        }
                                        vipBenefitInfo.btnBgColors = list;
                                        break;
                                    }
                                    case "text": {
                                        // Keeps each string value under its own key, in the order
                                        // the JSON object yields them. Non-string values are
                                        // skipped, and an object with no strings gives null.
                                        final JSONObject object = config.optJSONObject(key);
                                        LinkedHashMap map;
                                        if (object != null && object.length() != 0) {
                                            map = new LinkedHashMap();
                                            final Iterator<String> textKeys = object.keys();
                                            while (textKeys.hasNext()) {
                                                final String textKey = textKeys.next();
                                                Object item = object.opt(textKey);
                                                if (!(item instanceof String)) {
                                                    item = null;
                                                }
                                                final String text = (String) item;
                                                if (text != null) {
                                                    map.put(textKey, text);
                                                }
                                            }
                                            if (map.isEmpty()) {
                                                map = null;
                                            }
                                        } else {
                                            map = null;
                                        }
                                        // As with the colour lists, a null map here replaces
                                        // whatever titles the entry held before.
                                        vipBenefitInfo.btnTitles = map;
                                        break;
                                    }
                                    case "bgGradient":
                                        vipBenefitInfo.btnBgGradient = DrawableUtils.parseGradientConfig(config.optJSONObject(key));
                                        break;
                                    default:
                                        break;
                                }
                                break;
                            // Same handling of colours, fonts and text maps as the button branch,
                            // written to the promote fields. textGradient takes the place of the
                            // button's background properties.
                            case "promote":
                                if (!hasIndex.invoke(parts, 3)) {
                                    break;
                                }
                                switch ((String) parts.get(3)) {
                                    case "textColor": {
                                        final JSONArray array = config.optJSONArray(key);
                                        ArrayList list;
                                        if (array != null && array.length() != 0) {
                                            list = new ArrayList();
                                            final int length = array.length();
                                            for (int index = 0; index < length; index++) {
                                                Object item = array.opt(index);
                                                if (!(item instanceof String)) {
                                                    item = null;
                                                }
                                                final String text = (String) item;
                                                if (text != null) {
                                                    list.add(text);
                                                }
                                            }
                                            if (list.isEmpty()) {
                                                list = null;
                                            }
                                        } else {
                                            list = null;
                                        }
                                        vipBenefitInfo.promoteColors = list;
                                        break;
                                    }
                                    case "textFont":
                                        vipBenefitInfo.promoteFont = DrawableUtils.parseTextStyle(config.optJSONObject(key));
                                        break;
                                    case "textGradient":
                                        vipBenefitInfo.promoteGradient = DrawableUtils.parseGradientConfig(config.optJSONObject(key));
                                        break;
                                    case "text": {
                                        final JSONObject object = config.optJSONObject(key);
                                        LinkedHashMap map;
                                        if (object != null && object.length() != 0) {
                                            map = new LinkedHashMap();
                                            final Iterator<String> textKeys = object.keys();
                                            while (textKeys.hasNext()) {
                                                final String textKey = textKeys.next();
                                                Object item = object.opt(textKey);
                                                if (!(item instanceof String)) {
                                                    item = null;
                                                }
                                                final String text = (String) item;
                                                if (text != null) {
                                                    map.put(textKey, text);
                                                }
                                            }
                                            if (map.isEmpty()) {
                                                map = null;
                                            }
                                        } else {
                                            map = null;
                                        }
                                        vipBenefitInfo.promoteTitles = map;
                                        break;
                                    }
                                    default:
                                        break;
                                }
                                break;
                            // priceTitles is the map formatPriceText later reads. Its keys are
                            // matched against a resolved language code, "en" and the reserved key
                            // "mode".
                            case "price":
                                if (!hasIndex.invoke(parts, 3)) {
                                    break;
                                }
                                switch ((String) parts.get(3)) {
                                    case "text": {
                                        final JSONObject object = config.optJSONObject(key);
                                        LinkedHashMap map;
                                        if (object != null && object.length() != 0) {
                                            map = new LinkedHashMap();
                                            final Iterator<String> textKeys = object.keys();
                                            while (textKeys.hasNext()) {
                                                final String textKey = textKeys.next();
                                                Object item = object.opt(textKey);
                                                if (!(item instanceof String)) {
                                                    item = null;
                                                }
                                                final String text = (String) item;
                                                if (text != null) {
                                                    map.put(textKey, text);
                                                }
                                            }
                                            if (map.isEmpty()) {
                                                map = null;
                                            }
                                        } else {
                                            map = null;
                                        }
                                        // Replacing this map changes the text of every later price
                                        // computation for this type, including the platinum family
                                        // path.
                                        vipBenefitInfo.priceTitles = map;
                                        break;
                                    }
                                    case "textFont":
                                        vipBenefitInfo.priceFont = DrawableUtils.parseTextStyle(config.optJSONObject(key));
                                        break;
                                    case "textColor": {
                                        final JSONArray array = config.optJSONArray(key);
                                        ArrayList list;
                                        if (array != null && array.length() != 0) {
                                            list = new ArrayList();
                                            final int length = array.length();
                                            for (int index = 0; index < length; index++) {
                                                Object item = array.opt(index);
                                                if (!(item instanceof String)) {
                                                    item = null;
                                                }
                                                final String text = (String) item;
                                                if (text != null) {
                                                    list.add(text);
                                                }
                                            }
                                            if (list.isEmpty()) {
                                                list = null;
                                            }
                                        } else {
                                            list = null;
                                        }
                                        vipBenefitInfo.priceColors = list;
                                        break;
                                    }
                                    default:
                                        break;
                                }
                                break;
                            case "section":
                                // parts[3] names a BenefitSection by its key, as in
                                // paywall_gold_section_<sectionKey>. The value must be an array of
                                // banner objects.
                                if (hasIndex.invoke(parts, 3)) {
                                    // Takes the first section in groupList whose key equals the
                                    // fourth segment. A missing section leads to the error log
                                    // below.
                                    final Iterator sectionIterator = ((Iterable) vipBenefitInfo.groupList).iterator();
                                    BenefitSection benefitSection = null;
                                    while (sectionIterator.hasNext()) {
                                        final BenefitSection candidate = (BenefitSection) sectionIterator.next();
                                        // The key has at least four parts here, so parts.get(3)
                                        // is always present.
                                        if (candidate.key.equals(parts.get(3))) {
                                            benefitSection = candidate;
                                            break;
                                        }
                                    }
                                    if (benefitSection != null) {
                                        final JSONArray array = config.optJSONArray(key);
                                        // The section's benefits must be an ArrayList, or this
                                        // cast throws. It is searched only to attach dialog
                                        // details to each banner.
                                        final ArrayList details = (ArrayList) benefitSection.benefits;
                                        ArrayList banners;
                                        if (array != null && array.length() != 0) {
                                            banners = new ArrayList();
                                            final int length = array.length();
                                            for (int index = 0; index < length; index++) {
                                                // Entries that are not JSON objects, or are empty
                                                // objects, yield no banner and are skipped.
                                                final JSONObject bannerJson = array.optJSONObject(index);
                                                VipBenefitBannerInfo vipBenefitBannerInfo;
                                                if (bannerJson != null && bannerJson.length() != 0) {
                                                    // A banner needs a non-empty benefitId. optString
                                                    // returns the default "" when the key is absent, so
                                                    // a missing id and an empty id are both dropped.
                                                    String benefitId = bannerJson.optString("benefitId", "");
                                                    if (benefitId.length() <= 0) {
                                                        benefitId = null;
                                                    }
                                                    if (benefitId != null) {
                                                        // Every list field of a banner follows the same
                                                        // rule: drop non-strings, and use null when nothing
                                                        // is left.
                                                        final JSONArray bgColorArray = bannerJson.optJSONArray("bgColor");
                                                        ArrayList bgColor;
                                                        if (bgColorArray == null || bgColorArray.length() == 0) {
                                                            bgColor = null;
                                                        } else {
                                                            bgColor = new ArrayList();
                                                            final int itemCount = bgColorArray.length();
                                                            for (int itemIndex = 0; itemIndex < itemCount; itemIndex++) {
                                                                Object item = bgColorArray.opt(itemIndex);
                                                                if (!(item instanceof String)) {
                                                                    item = null;
                                                                }
                                                                final String text = (String) item;
                                                                if (text != null) {
                                                                    bgColor.add(text);
                                                                }
                                                            }
                                                            if (bgColor.isEmpty()) {
                                                                bgColor = null;
                                                            }
                                                        }
                                                        // The gradient, both fonts and the text maps are
                                                        // parsed from sub-objects that may be absent.
                                                        // Validity is decided only after the banner is
                                                        // built.
                                                        final VipBenefitGradient bgGradient = DrawableUtils.parseGradientConfig(bannerJson.optJSONObject("bgGradient"));
                                                        final JSONArray bgUrlArray = bannerJson.optJSONArray("bgUrl");
                                                        ArrayList bgUrl;
                                                        if (bgUrlArray == null || bgUrlArray.length() == 0) {
                                                            bgUrl = null;
                                                        } else {
                                                            bgUrl = new ArrayList();
                                                            final int itemCount = bgUrlArray.length();
                                                            for (int itemIndex = 0; itemIndex < itemCount; itemIndex++) {
                                                                Object item = bgUrlArray.opt(itemIndex);
                                                                if (!(item instanceof String)) {
                                                                    item = null;
                                                                }
                                                                final String text = (String) item;
                                                                if (text != null) {
                                                                    bgUrl.add(text);
                                                                }
                                                            }
                                                            if (bgUrl.isEmpty()) {
                                                                bgUrl = null;
                                                            }
                                                        }
                                                        final JSONArray imgUrlArray = bannerJson.optJSONArray("imgUrl");
                                                        ArrayList imgUrl;
                                                        if (imgUrlArray == null || imgUrlArray.length() == 0) {
                                                            imgUrl = null;
                                                        } else {
                                                            imgUrl = new ArrayList();
                                                            final int itemCount = imgUrlArray.length();
                                                            for (int itemIndex = 0; itemIndex < itemCount; itemIndex++) {
                                                                Object item = imgUrlArray.opt(itemIndex);
                                                                if (!(item instanceof String)) {
                                                                    item = null;
                                                                }
                                                                final String text = (String) item;
                                                                if (text != null) {
                                                                    imgUrl.add(text);
                                                                }
                                                            }
                                                            if (imgUrl.isEmpty()) {
                                                                imgUrl = null;
                                                            }
                                                        }
                                                        final JSONObject titleJson = bannerJson.optJSONObject("title");
                                                        LinkedHashMap title;
                                                        if (titleJson == null || titleJson.length() == 0) {
                                                            title = null;
                                                        } else {
                                                            title = new LinkedHashMap();
                                                            final Iterator<String> titleKeys = titleJson.keys();
                                                            while (titleKeys.hasNext()) {
                                                                final String titleKey = titleKeys.next();
                                                                Object item = titleJson.opt(titleKey);
                                                                if (!(item instanceof String)) {
                                                                    item = null;
                                                                }
                                                                final String text = (String) item;
                                                                if (text != null) {
                                                                    title.put(titleKey, text);
                                                                }
                                                            }
                                                            if (title.isEmpty()) {
                                                                title = null;
                                                            }
                                                        }
                                                        final BannerFont titleFont = DrawableUtils.parseTextStyle(bannerJson.optJSONObject("titleFont"));
                                                        final JSONArray titleColorArray = bannerJson.optJSONArray("titleColor");
                                                        ArrayList titleColor;
                                                        if (titleColorArray == null || titleColorArray.length() == 0) {
                                                            titleColor = null;
                                                        } else {
                                                            titleColor = new ArrayList();
                                                            final int itemCount = titleColorArray.length();
                                                            for (int itemIndex = 0; itemIndex < itemCount; itemIndex++) {
                                                                Object item = titleColorArray.opt(itemIndex);
                                                                if (!(item instanceof String)) {
                                                                    item = null;
                                                                }
                                                                final String text = (String) item;
                                                                if (text != null) {
                                                                    titleColor.add(text);
                                                                }
                                                            }
                                                            if (titleColor.isEmpty()) {
                                                                titleColor = null;
                                                            }
                                                        }
                                                        final JSONObject descriptionJson = bannerJson.optJSONObject("descriptionText");
                                                        LinkedHashMap descriptionText;
                                                        if (descriptionJson == null || descriptionJson.length() == 0) {
                                                            descriptionText = null;
                                                        } else {
                                                            descriptionText = new LinkedHashMap();
                                                            final Iterator<String> descriptionKeys = descriptionJson.keys();
                                                            while (descriptionKeys.hasNext()) {
                                                                final String descriptionKey = descriptionKeys.next();
                                                                Object item = descriptionJson.opt(descriptionKey);
                                                                if (!(item instanceof String)) {
                                                                    item = null;
                                                                }
                                                                final String text = (String) item;
                                                                if (text != null) {
                                                                    descriptionText.put(descriptionKey, text);
                                                                }
                                                            }
                                                            if (descriptionText.isEmpty()) {
                                                                descriptionText = null;
                                                            }
                                                        }
                                                        final BannerFont descriptionFont = DrawableUtils.parseTextStyle(bannerJson.optJSONObject("descriptionFont"));
                                                        final JSONArray descriptionColorArray = bannerJson.optJSONArray("descriptionColor");
                                                        ArrayList descriptionColor;
                                                        if (descriptionColorArray == null || descriptionColorArray.length() == 0) {
                                                            descriptionColor = null;
                                                        } else {
                                                            descriptionColor = new ArrayList();
                                                            final int itemCount = descriptionColorArray.length();
                                                            for (int itemIndex = 0; itemIndex < itemCount; itemIndex++) {
                                                                Object item = descriptionColorArray.opt(itemIndex);
                                                                if (!(item instanceof String)) {
                                                                    item = null;
                                                                }
                                                                final String text = (String) item;
                                                                if (text != null) {
                                                                    descriptionColor.add(text);
                                                                }
                                                            }
                                                            if (descriptionColor.isEmpty()) {
                                                                descriptionColor = null;
                                                            }
                                                        }
                                                        // Looks for the benefit with the same id so the
                                                        // banner can carry that benefit's dialog details. A
                                                        // banner whose id matches no benefit is still built,
                                                        // with null dialog details.
                                                        final int size = details.size();
                                                        Benefit vipBenefitDetailInfo = null;
                                                        for (int detailIndex = 0; detailIndex < size; detailIndex++) {
                                                            final Benefit candidate = (Benefit) details.get(detailIndex);
                                                            // Each benefit's benefitId must be non-null here, or
                                                            // equals would throw before a match is found.
                                                            if (candidate.benefitId.equals(benefitId)) {
                                                                vipBenefitDetailInfo = candidate;
                                                                break;
                                                            }
                                                        }
                                                        final JTVipBenefitDetailDialogInfo dialogInfo = vipBenefitDetailInfo != null ? vipBenefitDetailInfo.dialogInfo : null;
                                                        // The banner is built from every parsed field and
                                                        // the matched dialog details. The numeric arguments
                                                        // are passed as constants.
                                                        vipBenefitBannerInfo = new VipBenefitBannerInfo(benefitId, 0, 0, 0, 0, bgColor, bgGradient, bgUrl, imgUrl, title, titleFont,
                                                                titleColor, descriptionText, descriptionFont, descriptionColor, dialogInfo, 510);
                                                        // Only banners that VipBenefitBannerInfo itself
                                                        // reports as valid are kept. Invalid ones disappear
                                                        // silently.
                                                        if (!vipBenefitBannerInfo.isRemoteConfigNewValid) {
                                                            vipBenefitBannerInfo = null;
                                                        }
                                                    } else {
                                                        vipBenefitBannerInfo = null;
                                                    }
                                                } else {
                                                    vipBenefitBannerInfo = null;
                                                }
                                                if (vipBenefitBannerInfo != null) {
                                                    banners.add(vipBenefitBannerInfo);
                                                }
                                            }
                                            // When no banner survives, the section's items become
                                            // null rather than an empty list.
                                            if (banners.isEmpty()) {
                                                banners = null;
                                            }
                                        } else {
                                            banners = null;
                                        }
                                        // The old items are replaced as a whole. Nothing from the
                                        // previous list is merged in.
                                        benefitSection.items = banners;
                                    } else {
                                        // Logged as an error, unlike the other rejections, and the
                                        // section's items stay as they were.
                                        LogUtils.e("JTVipBenefitConfig",
                                                "update bannerList fail, benefitGroupId not found:" + parts.get(3));
                                    }
                                }
                                break;
                            default:
                                break;
                        }
                    }
                    // Every key that started with paywall and had an underscore skips the
                    // unknown-key log, even when an inner branch ignored it.
                    continue;
                }
                // Reached by keys that are not metadata and either do not start with "paywall" or
                // contain no underscore.
                LogUtils.printLog(3, "JTVipBenefitConfig", "unknown key:".concat(key));
            }
        }
    }

    /**
     * The yearly plan's saving against twelve monthly payments, in the monthly product's currency,
     * rounded by decimalFormat; null without both plans or with two currencies (ChannelEvent#0's
     * lines, un-merged here).
     */
    private static String savePrice(JTIAPProductInfo[] jTIAPProductInfoArr, DecimalFormat decimalFormat) {
        // Takes the first product with a one-month term. A later duplicate term is never
        // considered.
        JTIAPProductInfo monthlyInfo = null;
        for (JTIAPProductInfo candidate : jTIAPProductInfoArr) {
            if (candidate.getMonths() == 1) {
                monthlyInfo = candidate;
                break;
            }
        }
        if (monthlyInfo == null) {
            return null;
        }
        JTIAPProductInfo yearlyInfo = null;
        for (JTIAPProductInfo candidate : jTIAPProductInfoArr) {
            if (candidate.getMonths() == 12) {
                yearlyInfo = candidate;
                break;
            }
        }
        // Objects.equals also treats two null currency codes as equal, so the check only rejects
        // codes that differ.
        if (yearlyInfo == null || !java.util.Objects.equals(monthlyInfo.getCurrencyCode(), yearlyInfo.getCurrencyCode())) {
            return null;
        }
        // Example: monthly 1,000,000 micros gives 12,000,000 over twelve months. Minus a yearly
        // 9,000,000 this leaves 3,000,000 micros, which becomes 3.0, then "3.00" through "#.00",
        // and then the currency text. A yearly price above twelve months gives a negative amount.
        long amountMicros = (monthlyInfo.getAmountMicros() * 12) - yearlyInfo.getAmountMicros();
        // The currency formatter uses the device's default locale for symbols and layout. Only the
        // currency itself comes from the product.
        NumberFormat currencyInstance = NumberFormat.getCurrencyInstance();
        currencyInstance.setCurrency(Currency.getInstance(monthlyInfo.getCurrencyCode()));
        // Micros are millionths of the currency unit; the rounded text is parsed back so the
        // currency formatter shows the rounded amount.
        String format = decimalFormat.format(amountMicros / 1000000.0d);
        // parseDouble needs a '.' decimal separator, so the DecimalFormat passed in must use
        // symbols like Locale.US, as updateMonthlyPrice does.
        return currencyInstance.format(Double.parseDouble(format));
    }

    /** Percentage saved by the 12-month product against twelve 1-month payments. */
    private static String savePercent(JTIAPProductInfo[] products) {
        // Returns only the number, with no percent sign, or null when either term is missing or
        // the two currencies differ.
        JTIAPProductInfo info = null;
        for (JTIAPProductInfo candidate : products) {
            if (candidate.getMonths() == 1) {
                info = candidate;
                break;
            }
        }
        if (info != null) {
            JTIAPProductInfo info1 = null;
            for (JTIAPProductInfo candidate : products) {
                if (candidate.getMonths() == 12) {
                    info1 = candidate;
                    break;
                }
            }
            if (info1 != null && java.util.Objects.equals(info.getCurrencyCode(), info1.getCurrencyCode())) {
                // Example: monthly 1,000,000 micros gives l = 12,000,000; a yearly price of
                // 9,000,000 gives 3,000,000 / 120,000 = 25 percent.
                long l = info.getAmountMicros() * 12L;
                // Long division truncates. A yearly price of 9,500,000 against 12,000,000 gives
                // 2,500,000 / 120,000 = 20, not 20.83.
                return String.valueOf((l - info1.getAmountMicros()) / (l / 100L));
            }
        }
        return null;
    }

    /**
     * Builds the price line from the selected type's priceTitles. It picks text for the resolved
     * language, falls back to "en" and then to "". The "mode" entry decides which value replaces
     * every "##" in that text. Only the supplier the mode needs is invoked. The result is null
     * when there is no selected type, no priceTitles, or when a required supplier is null or
     * returns null. Example: text "Save ##%", mode fillSavePercent and a supplier that returns
     * "25" give "Save 25%".
     */
    public final String formatPriceText(final String monthlyPrice, final Function0<String> yearlyPriceFormatter, final Function0<String> proxyInvoker, final Function0<String> channelEvent) {
        // This must already hold the type being priced. selectVipType sets it before any price
        // work, which is why that order matters.
        final VipBenefitInfo vipBenefitInfo = (VipBenefitInfo) this.vipTypeDataView.getValue();
        if (vipBenefitInfo != null) {
            final Map texts = vipBenefitInfo.priceTitles;
            if (texts != null) {
                final Set keys = texts.keySet();
                // The "mode" key is part of this key set too, so the resolver sees it alongside
                // the language codes.
                final String language = LocaleResolver.resolve((Collection) keys);
                String text;
                // A null language and a language with no entry both fall back to "en", so text is
                // never null after this block.
                if (language == null || (text = (String) texts.get(language)) == null) {
                    text = (String) texts.get("en");
                    if (text == null) {
                        text = "";
                    }
                }
                final String mode = (String) texts.get("mode");
                // Without a mode, or with a mode not listed below, the chosen text is returned as
                // it is, with any "##" left in place.
                if (mode != null) {
                    switch (mode) {
                        case "fillSavePrice":
                            if (channelEvent != null) {
                                final String savePrice = channelEvent.invoke();
                                if (savePrice != null) {
                                    return StringsKt.replace(text, "##", savePrice, false);
                                }
                            }
                            return null;
                        case "fillSavePercent":
                            if (proxyInvoker != null) {
                                final String savePercent = proxyInvoker.invoke();
                                if (savePercent != null) {
                                    return StringsKt.replace(text, "##", savePercent, false);
                                }
                            }
                            return null;
                        case "fillMonthlyPrice":
                            // No supplier is needed here. The monthly price passed in is inserted
                            // directly, so this mode also works on the platinum family path.
                            return StringsKt.replace(text, "##", monthlyPrice, false);
                        case "fillYearlyPrice":
                            if (yearlyPriceFormatter != null) {
                                return StringsKt.replace(text, "##", yearlyPriceFormatter.invoke(), false);
                            }
                            return null;
                        default:
                            break;
                    }
                }
                return text;
            }
        }
        return null;
    }

    /**
     * Selecting the current type again returns at once. No new value is published and no sync job
     * is started.
     */
    public final void selectVipType(final String vipType) {
        if (vipType.equals(this.selectedType)) {
            return;
        }
        // Set before the lookup below. A type missing from vipTypes therefore throws
        // NoSuchElementException with selectedType already changed and vipTypeData left as it was.
        this.selectedType = vipType;
        final Iterator iterator = ((Iterable) this.vipTypes).iterator();
        Object selected;
        while (true) {
            if (!iterator.hasNext()) {
                throw new NoSuchElementException("Collection contains no element matching the predicate.");
            }
            selected = iterator.next();
            if (Intrinsics.areEqual(((VipBenefitInfo) selected).vipType, vipType)) {
                break;
            }
        }
        // Published first so that formatPriceText, called below, reads this type's priceTitles and
        // not the previous type's.
        this.vipTypeData.setValue(selected);
        final LinkedHashMap priceCache = this.priceCache;
        final TitleUpdate value = (TitleUpdate) priceCache.get(vipType);
        final MutableLiveData priceData = this.priceData;
        // A cached price is published directly. The store is neither searched nor queried, so a
        // type is looked up at most until its first price is cached.
        if (value != null) {
            priceData.setValue(value);
        }
        else if (vipType.equals(VipType.PlatinumFamily.getValue())) {
            // R8's Locales.getPlan().getPricePerMonth(), the platinum family plan's monthly price.
            // Value lost: in no source; the page's text gets "" in its place.
            final String platinumMonthlyPrice = "";
            // Priced without any store product. The result is cached, so later selections of this
            // type take the cache path.
            final TitleUpdate titleUpdate = new TitleUpdate(vipType, platinumMonthlyPrice,
                    this.formatPriceText(platinumMonthlyPrice, null, null, null));
            priceCache.put(vipType, titleUpdate);
            // selectedType was set to vipType at the top and nothing between changes it, so on
            // this synchronous path the price is always published.
            if (Intrinsics.areEqual(this.selectedType, vipType)) {
                priceData.setValue(titleUpdate);
            }
        }
        else {
            // Slot 0 holds the yearly product and slot 1 the monthly one. The query below lists
            // ids in this order, and a tie in price per month keeps the yearly product.
            final JTIAPProductInfo[] array = new JTIAPProductInfo[2];
            // Takes the first non-discount subscription of this type with a twelve-month term. If
            // the store has none, NoSuchElementException leaves selectVipType after the
            // VipBenefitInfo has been published but before any price.
            final Iterator yearlyIterator = ((Iterable) IAPHelper.getProductStore().getProducts()).iterator();
            JTIAPProductInfo yearlyProduct;
            while (true) {
                if (!yearlyIterator.hasNext()) {
                    throw new NoSuchElementException("Collection contains no element matching the predicate.");
                }
                yearlyProduct = (JTIAPProductInfo) yearlyIterator.next();
                if (Intrinsics.areEqual(yearlyProduct.getType(), vipType) && yearlyProduct.getMonths() == 12
                        && yearlyProduct.isSubscription() && !yearlyProduct.isDiscount()) {
                    break;
                }
            }
            array[0] = yearlyProduct;
            // Same search for the one-month term. Both searches must succeed before anything is
            // priced or queried.
            final Iterator monthlyIterator = ((Iterable) IAPHelper.getProductStore().getProducts()).iterator();
            JTIAPProductInfo monthlyProduct;
            while (true) {
                if (!monthlyIterator.hasNext()) {
                    throw new NoSuchElementException("Collection contains no element matching the predicate.");
                }
                monthlyProduct = (JTIAPProductInfo) monthlyIterator.next();
                if (Intrinsics.areEqual(monthlyProduct.getType(), vipType) && monthlyProduct.getMonths() == 1
                        && monthlyProduct.isSubscription() && !monthlyProduct.isDiscount()) {
                    break;
                }
            }
            array[1] = monthlyProduct;
            // Publishes a price from the products as the store holds them now, so the page shows
            // something before the query answers.
            this.updateMonthlyPrice(array);
            final IAPManager manager = IAPHelper.getManager();
            // With no manager, the price computed above is the final one.
            if (manager != null) {
                final IAPProductType subs = IAPProductType.Subs;
                final ArrayList<String> list = new ArrayList<String>(2);
                for (int i = 0; i < 2; ++i) {
                    list.add(array[i].getProductId());
                }
                // The query asks for exactly the two product ids, in the same order as the array. Its
                // answer (PriceQueryCallback#6, lost; written here) copies the store's prices into the
                // two products and publishes the price again. The view model outlives the page's
                // views, so the query is bound to the process.
                manager.queryProduct(subs, list, ProcessLifecycleOwner.get(), results -> {
                    // Each product found in the answer is updated in place through
                    // syncProductInfo. Ids missing from the answer keep their earlier prices.
                    for (JTIAPProductInfo product : array) {
                        IAPProductInfo info = results.getProductInfos().get(product.getProductId());
                        if (info != null) {
                            PurchaseUtils.syncProductInfo(product, info);
                        }
                    }
                    // Recomputes and caches the price from the updated products. If the user has
                    // switched to another type by then, priceData is left untouched.
                    updateMonthlyPrice(array);
                    return Unit.INSTANCE;
                });
            }
        }
        // Whatever the price path, a sync job is started for the newly selected type and tracked
        // in pendingJobs.
        // Helpers.getStatus is Helpers.currentLength (the saved auto-login's length), called under another name.
        if (Helpers.currentLength() == 0) {
            // Runs in the view model's scope, so the job is cancelled when the view model is
            // cleared. It is also added to the shared pendingJobs list in VipPurchaseManager.
            final Job job = BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                    (scope, continuation) -> VipPurchaseManager.syncPurchaseState(vipType, continuation));
            VipPurchaseManager.pendingJobs.add(job);
        }
    }

    /**
     * Chooses the cheapest price per month among the products, caches it under that product's
     * type, and publishes it only if that type is still selected. An empty array throws
     * NoSuchElementException. A product with getMonths() of 0 would make the integer division throw.
     */
    public final void updateMonthlyPrice(final JTIAPProductInfo[] array) {
        if (array.length == 0) {
            throw new NoSuchElementException("Array is empty.");
        }
        // Pick the product with the lowest price per month.
        JTIAPProductInfo jtiapProductInfo = array[0];
        final int lastIndex = array.length - 1;
        if (lastIndex != 0) {
            // Compares whole micros per month using integer division. For example, a yearly
            // 59,990,000 gives 4,999,166 and a monthly 6,990,000 gives 6,990,000, so the yearly
            // product is chosen. The comparison is strict, so on a tie the earlier product is
            // kept.
            long lowestPerMonth = jtiapProductInfo.getAmountMicros() / jtiapProductInfo.getMonths();
            for (int i = 1; i <= lastIndex; i++) {
                final JTIAPProductInfo candidate = array[i];
                final long perMonth = candidate.getAmountMicros() / candidate.getMonths();
                if (lowestPerMonth > perMonth) {
                    jtiapProductInfo = candidate;
                    lowestPerMonth = perMonth;
                }
            }
        }
        // Locale.US symbols keep '.' as the decimal separator, which the parseDouble calls below
        // depend on. "#.00" rounds half-even to two places and prints no leading zero for values
        // under one, as in ".50", which parseDouble still reads.
        final DecimalFormat decimalFormat = new DecimalFormat("#.00", DecimalFormatSymbols.getInstance(Locale.US));
        final NumberFormat currencyInstance = NumberFormat.getCurrencyInstance();
        // The currency comes from the chosen product only. The suppliers below format their
        // amounts in that same currency.
        currencyInstance.setCurrency(Currency.getInstance(jtiapProductInfo.getCurrencyCode()));
        // Double division, unlike the integer comparison above. 59,990,000 micros over twelve
        // months is 4.99916…, which "#.00" makes "5.00", and the formatter then shows it in the
        // product's currency.
        final double price = jtiapProductInfo.getAmountMicros() / 1000000.0 / jtiapProductInfo.getMonths();
        final String format = decimalFormat.format(price);
        final String formattedPrice = currencyInstance.format(Double.parseDouble(format));
        // The suppliers keep the full product array, so the yearly price, save percent and save
        // price are computed across all products, not just the cheapest one.
        // The yearly price (body lost, written from its site) is twelve of the monthly
        // price, rounded and formatted the same way.
        final String priceText = this.formatPriceText(formattedPrice,
                () -> currencyInstance.format(Double.parseDouble(decimalFormat.format(price * 12))),
                () -> savePercent(array), () -> savePrice(array, decimalFormat));
        // Keyed by the chosen product's type. In selectVipType both products share the selected
        // type, so the entry lands under that type.
        final TitleUpdate titleUpdate = new TitleUpdate(jtiapProductInfo.getType(), formattedPrice, priceText);
        this.priceCache.put(jtiapProductInfo.getType(), titleUpdate);
        // Publishes only if the user is still on this type, so a late store answer for another
        // type cannot overwrite the visible price.
        if (Intrinsics.areEqual(this.selectedType, jtiapProductInfo.getType())) {
            this.priceData.setValue(titleUpdate);
        }
    }
}
