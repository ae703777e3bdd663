/*
 * Converts doodle drawing actions between screen-space ItemInfo records and the JSON or printed
 * action strings exchanged over a call stream, and keeps every action in an ActionHistory. Local
 * input enters through beginBrushAction, addActionPosition and commitAction for strokes,
 * sendAction for shapes, text and stickers, and clearAll, undo and redo. Each of these writes to
 * the history and, once attach has set a stream id, sends a tagged payload with MtcCall. Remote
 * payloads enter through applyRemoteAction, which parses them with parseAction, updates the
 * history and notifies the listener. Coordinates travel normalized to -1..1 against one
 * screenSize, and native session and action handles are freed in detach, release or finally
 * blocks.
 */
package unnamed;

import android.view.WindowManager;
import com.zenrimex.cyvabex.events.Tracker;


import android.content.Context;
import android.os.Process;
import android.text.TextUtils;
import android.util.Base64;
import android.util.DisplayMetrics;

import com.zenrimex.cyvabex.profile.ProfileManager;
import com.cyvabex.cloud.lemon.MtcCall;
import com.cyvabex.cloud.lemon.MtcD0;
import com.cyvabex.cloud.lemon.MtcDoodle;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;
import kotlin.collections.CollectionsKt;

public final class DoodleManager {
    /**
     * Stream used for sending; -1 means detached, and every send is skipped while it holds that
     * value.
     */
    public int streamId = -1;
    /**
     * Native D0 session handle; 0 means none exists, and it is replaced on each attach.
     */
    public long sessionHandle = 0;
    /**
     * Handle of the stroke being built between beginBrushAction and commitAction.
     */
    public long actionHandle;
    /**
     * Sequence number given to the stroke in progress, later used as its history record key.
     */
    public int seqNo;
    public final ActionHistory history = new ActionHistory();
    public DoodleItemListener listener;
    public String userId = "";

    /**
     * Counter shared by all instances, so strokes and clears from any manager in the process get
     * distinct, increasing sequence numbers starting at 1.
     */
    public static final AtomicInteger sSeqNo = new AtomicInteger(1);

    /**
     * One scale is used for both axes, so normalized x and y share the same unit and shapes keep
     * their aspect ratio across devices.
     */
    public final int screenSize;

    /**
     * A non-negative argument is used as the size directly; -1, -2 and -3 choose it from the
     * display instead.
     */
    public DoodleManager(Context context, int i) {
        DisplayMetrics displayMetrics;
        // -3 reads the full physical display size through getRealMetrics, while other values use
        // the resource metrics, which can exclude system bars.
        if (i == -3) {
            displayMetrics = new DisplayMetrics();
            ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRealMetrics(displayMetrics);
        } else {
            displayMetrics = context.getResources().getDisplayMetrics();
        }
        int i2;
        // On a 1080x2340 display, -1 yields the short side 1080, and -2 or -3 yield the long side
        // 2340.
        if (i == -1) {
            i2 = Math.min(displayMetrics.widthPixels, displayMetrics.heightPixels);
        } else if (i == -2 || i == -3) {
            i2 = Math.max(displayMetrics.widthPixels, displayMetrics.heightPixels);
        } else {
            i2 = i;
        }
        this.screenSize = i2;
    }

    /**
     * Lists the stream data tags that applyRemoteAction and parseAction know how to handle.
     */
    public static boolean isDoodleType(String str) {
        return "doodle_sticker_v2".equals(str) || "doodle_text".equals(str) || "doodle_shape".equals(str) || "data_name_action".equals(str) || "data_name_action_brush_type".equals(str) || "data_name_clean".equals(str) || "doodle_undo".equals(str) || "doodle_redo".equals(str);
    }

    /**
     * Builds a map from painter to the set of sequence numbers to erase. The array must hold 1 to
     * 10000 entries, each painter must be non-empty and at most 1024 UTF-8 bytes, and each seqNo
     * must be positive. A repeated painter and seqNo pair throws, so one bad entry rejects the
     * whole list.
     */
    public static HashMap parseEraseTargets(String str) throws JSONException {
        JSONArray jSONArray = new JSONObject(str).getJSONArray("targets");
        if (jSONArray.length() == 0 || jSONArray.length() > 10000) {
            throw new JSONException("invalid object erase target count");
        }
        HashMap hashMap = new HashMap();
        for (int i = 0; i < jSONArray.length(); i++) {
            JSONObject jSONObject = jSONArray.getJSONObject(i);
            String string = jSONObject.getString("painter");
            int i2 = jSONObject.getInt("seqNo");
            if (string.isEmpty() || string.getBytes(StandardCharsets.UTF_8).length > 1024 || i2 <= 0) {
                throw new JSONException("invalid object erase target");
            }
            Set hashSet = (Set) hashMap.get(string);
            if (hashSet == null) {
                hashSet = new HashSet();
                hashMap.put(string, hashSet);
            }
            // Set.add returns false for a value already present, which is how duplicates are
            // detected.
            if (!hashSet.add(i2)) {
                throw new JSONException("invalid object erase target");
            }
        }
        return hashMap;
    }

    /**
     * Maps a pixel to the -1..1 range: with screenSize 1080, 0 gives -1, 540 gives 0 and 1080
     * gives 1. Pixels beyond screenSize give values above 1.
     */
    public final float toNormalizedX(float f) {
        return (f * 2.0f) / this.screenSize - 1.0f;
    }

    public final float toNormalizedY(float f) {
        return (f * 2.0f) / this.screenSize - 1.0f;
    }

    /**
     * Inverse of toNormalizedX: with screenSize 1080, -1 gives 0 and 0.5 gives 810.
     */
    public final float toScreenX(float f) {
        return ((f + 1.0f) * this.screenSize) / 2.0f;
    }

    public final float toScreenY(float f) {
        return ((f + 1.0f) * this.screenSize) / 2.0f;
    }

    /**
     * Missing numeric keys come back as NaN from optDouble, except translate, scale and rotate,
     * which default to 0. The brush width is stored as a fraction of screenSize, so 0.01 becomes
     * 10.8 pixels at 1080. A non-object JSON value fails the cast with ClassCastException, which
     * parseAction catches.
     */
    public final ItemInfo parseShapeAction(String json, String painter) throws JSONException {
        JSONObject jSONObject = (JSONObject) new JSONTokener(json).nextValue();
        int optInt = jSONObject.optInt("id");
        String optString = jSONObject.optString("shape");
        float optDouble = (float) jSONObject.optDouble("startX");
        float optDouble2 = (float) jSONObject.optDouble("startY");
        float optDouble3 = (float) jSONObject.optDouble("endX");
        float optDouble4 = (float) jSONObject.optDouble("endY");
        float optDouble5 = (float) jSONObject.optDouble("brushWidth");
        int optInt2 = jSONObject.optInt("brushColor");
        float optDouble6 = (float) jSONObject.optDouble("translateX", 0.0d);
        float optDouble7 = (float) jSONObject.optDouble("translateY", 0.0d);
        float optDouble8 = (float) jSONObject.optDouble("scale", 0.0d);
        return ItemInfo.create(painter, jSONObject.optInt("MtcDoodleSeqNoKey", -1), optInt, optString, toScreenX(optDouble), toScreenY(optDouble2), toScreenX(optDouble3), toScreenY(optDouble4), optDouble5 * this.screenSize, optInt2, toScreenX(optDouble6), toScreenY(optDouble7), optDouble8, (float) jSONObject.optDouble("rotate", 0.0d));
    }

    /**
     * Builds one of three sticker items: a delete marker tagged 4 carrying only the id, an image
     * sticker tagged 2 with its name in subtitle, or an emoji sticker tagged 2 with the emoji in
     * hint. The item's padding fields hold translation in pixels, then scale and rotation.
     */
    public final ItemInfo parseStickerAction(String json, String painter) throws JSONException {
        JSONObject jSONObject = (JSONObject) new JSONTokener(json).nextValue();
        String optString = jSONObject.optString("name");
        String optString2 = jSONObject.optString("emoji_unicode");
        int optInt = jSONObject.optInt("MtcDoodleSeqNoKey", -1);
        // Only the presence of the key matters; its value is never read.
        if (jSONObject.has("delete")) {
            int optInt2 = jSONObject.optInt("id");
            ItemInfo itemInfo = new ItemInfo(painter, optInt);
            itemInfo.type = optInt2;
            itemInfo.maxLines = 4;
            return itemInfo;
        }
        int optInt3 = jSONObject.optInt("id");
        float optDouble = (float) jSONObject.optDouble("translateX", 0.0d);
        float optDouble2 = (float) jSONObject.optDouble("translateY", 0.0d);
        float optDouble3 = (float) jSONObject.optDouble("scale", 0.0d);
        float optDouble4 = (float) jSONObject.optDouble("rotate", 0.0d);
        if (TextUtils.isEmpty(optString2)) {
            float screenX = toScreenX(optDouble);
            float screenY = toScreenY(optDouble2);
            ItemInfo itemInfo2 = new ItemInfo(painter, optInt);
            itemInfo2.type = optInt3;
            itemInfo2.subtitle = optString;
            itemInfo2.paddingLeft = screenX;
            itemInfo2.paddingTop = screenY;
            itemInfo2.paddingRight = optDouble3;
            itemInfo2.paddingBottom = optDouble4;
            itemInfo2.maxLines = 2;
            return itemInfo2;
        }
        float screenX2 = toScreenX(optDouble);
        float screenY2 = toScreenY(optDouble2);
        ItemInfo itemInfo3 = new ItemInfo(painter, optInt);
        itemInfo3.type = optInt3;
        itemInfo3.hint = optString2;
        itemInfo3.paddingLeft = screenX2;
        itemInfo3.paddingTop = screenY2;
        itemInfo3.paddingRight = optDouble3;
        itemInfo3.paddingBottom = optDouble4;
        itemInfo3.maxLines = 2;
        return itemInfo3;
    }

    /**
     * Text items are tagged 5. The brush width in pixels goes to alpha and the color to priority,
     * matching the fields that sendAction reads back when it serializes text.
     */
    public final ItemInfo parseTextAction(String json, String painter) throws JSONException {
        JSONObject jSONObject = (JSONObject) new JSONTokener(json).nextValue();
        int optInt = jSONObject.optInt("id");
        String optString = jSONObject.optString("text");
        float optDouble = (float) jSONObject.optDouble("brushWidth");
        int optInt2 = jSONObject.optInt("brushColor");
        float optDouble2 = (float) jSONObject.optDouble("translateX", 0.0d);
        float optDouble3 = (float) jSONObject.optDouble("translateY", 0.0d);
        float optDouble4 = (float) jSONObject.optDouble("scale", 0.0d);
        float optDouble5 = (float) jSONObject.optDouble("rotate", 0.0d);
        int optInt3 = jSONObject.optInt("MtcDoodleSeqNoKey", -1);
        float f = optDouble * this.screenSize;
        float screenX = toScreenX(optDouble2);
        float screenY = toScreenY(optDouble3);
        ItemInfo itemInfo = new ItemInfo(painter, optInt3);
        itemInfo.type = optInt;
        itemInfo.text = optString;
        itemInfo.alpha = f;
        itemInfo.priority = optInt2;
        itemInfo.paddingLeft = screenX;
        itemInfo.paddingTop = screenY;
        itemInfo.paddingRight = optDouble4;
        itemInfo.paddingBottom = optDouble5;
        itemInfo.maxLines = 5;
        return itemInfo;
    }

    /**
     * Parses a clear action natively and adds it to the session with the flag false, the value
     * also used for every other non-local action, before reading its sequence number. The finally
     * block frees the parsed action even when reading its attributes fails. The returned item is
     * tagged 7.
     */
    public final ItemInfo parseCleanAction(String data, String painter) throws JSONException {
        long Mtc_D0ParseAction = MtcD0.Mtc_D0ParseAction(data);
        if (Mtc_D0ParseAction == 0) {
            throw new JSONException("invalid clean action");
        }
        try {
            MtcD0.Mtc_D0SessionAddAction(this.sessionHandle, false, Mtc_D0ParseAction);
            String Mtc_D0GetActionAttr = MtcD0.Mtc_D0GetActionAttr(Mtc_D0ParseAction);
            int optInt = ((JSONObject) new JSONTokener(Mtc_D0GetActionAttr).nextValue()).optInt("MtcDoodleSeqNoKey", -1);
            ItemInfo itemInfo = new ItemInfo(painter, optInt);
            itemInfo.maxLines = 7;
            return itemInfo;
        } finally {
            MtcD0.Mtc_D0DeleteAction(Mtc_D0ParseAction);
        }
    }

    /**
     * Returns an empty list for unsupported or unparsable actions. A type 12 action yields one
     * erase item tagged 10. Type 0 and type 1 yield a stroke: a header item tagged 3 with width
     * and color, then one item tagged 1 for each point.
     */
    public final ArrayList parseActions(String str, String str2, String str3) throws JSONException {
        long Mtc_D0ParseAction;
        ArrayList arrayList = new ArrayList();
        // 32-bit processes skip payloads whose header reads 12 at offset 12
        if (!Process.is64Bit()) {
            byte[] decode = Base64.decode(str, 2);
            if (decode.length >= 16 && ByteBuffer.wrap(decode).getInt(12) == 12) {
                return arrayList;
            }
        }
        // Base64 payloads whose second and third decoded bytes are both zero go to the D0 parser
        // and are added to the session; all others use the MtcDoodle parser. Text that is not
        // valid Base64 falls back to MtcDoodle.
        boolean z = false;
        try {
            byte[] decode2 = Base64.decode(str, 2);
            if (decode2.length > 2 && decode2[1] == 0 && decode2[2] == 0) {
                z = true;
            }
        } catch (IllegalArgumentException e) {
        }
        boolean z2 = z;
        if (z2) {
            Mtc_D0ParseAction = MtcD0.Mtc_D0ParseAction(str);
        } else {
            Mtc_D0ParseAction = MtcDoodle.Mtc_DoodleParseAction(str);
        }
        long j = Mtc_D0ParseAction;
        if (j == 0) {
            return arrayList;
        }
        try {
            if (z2) {
                MtcD0.Mtc_D0SessionAddAction(this.sessionHandle, false, j);
            }
            // Both parsers expose the same attribute keys, so everything after this point treats
            // the two formats alike, apart from the session add and the alpha fix below.
            String Mtc_D0GetActionAttr = z2 ? MtcD0.Mtc_D0GetActionAttr(j) : MtcDoodle.Mtc_DoodleGetActionAttr(j);
            JSONObject jSONObject = (JSONObject) new JSONTokener(Mtc_D0GetActionAttr).nextValue();
            int i = jSONObject.getInt("MtcDoodleActionTypeKey");
            int optInt = jSONObject.optInt("MtcDoodleSeqNoKey", -1);
            if (i == 12) {
                HashMap parseEraseTargets = parseEraseTargets(jSONObject.getString("MtcDoodleContentKey"));
                ItemInfo itemInfo = new ItemInfo(str2, optInt);
                itemInfo.displayName = str3;
                itemInfo.extras = parseEraseTargets;
                itemInfo.maxLines = 10;
                arrayList.add(itemInfo);
                return arrayList;
            }
            if (i != 0 && i != 1) {
                return arrayList;
            }
            JSONObject optJSONObject = jSONObject.optJSONObject("MtcDoodleBrushKey");
            if (optJSONObject == null) {
                return arrayList;
            }
            float optDouble = (float) optJSONObject.optDouble("MtcDoodleWidthKey");
            long j2 = optJSONObject.getLong("MtcDoodleColorKey");
            // The accepted range covers both signed ints and unsigned 32-bit values, so either
            // form casts to the same int bits.
            if (j2 < -2147483648L || j2 > 4294967295L) {
                throw new JSONException("brush color out of UInt32 range");
            }
            // D0 colors without an alpha byte are made opaque
            int i3 = (int) (z2 && (j2 & 0xff000000L) == 0 ? j2 | 0xff000000L : j2);
            ItemInfo itemInfo2 = new ItemInfo(str2, optInt);
            itemInfo2.spanCount = i;
            itemInfo2.alpha = optDouble * this.screenSize;
            itemInfo2.priority = i3;
            itemInfo2.maxLines = 3;
            itemInfo2.displayName = str3;
            arrayList.add(itemInfo2);
            int positionCount = z2 ? MtcD0.Mtc_D0GetActionPositionCount(j) : MtcDoodle.Mtc_DoodleGetActionPositionCount(j);
            // A stroke with no points is dropped entirely, header included.
            if (positionCount <= 0) {
                arrayList.clear();
                return arrayList;
            }
            for (int i5 = 0; i5 < positionCount; i5++) {
                int interval = z2 ? MtcD0.Mtc_D0GetActionIntval(j, i5) : MtcDoodle.Mtc_DoodleGetActionIntval(j, i5);
                float positionX = z2 ? MtcD0.Mtc_D0GetActionPositionX(j, i5) : MtcDoodle.Mtc_DoodleGetActionPositionX(j, i5);
                float positionY = z2 ? MtcD0.Mtc_D0GetActionPositionY(j, i5) : MtcDoodle.Mtc_DoodleGetActionPositionY(j, i5);
                // bit 0 marks the first point, bit 1 the last
                int i7 = i5 == 0 ? 1 : 0;
                if (i5 == positionCount - 1) {
                    i7 |= 2;
                }
                float screenX = toScreenX(positionX);
                float screenY = toScreenY(positionY);
                ItemInfo itemInfo3 = new ItemInfo(str2, optInt);
                itemInfo3.columns = interval;
                itemInfo3.paddingLeft = screenX;
                itemInfo3.paddingTop = screenY;
                itemInfo3.rows = i7;
                itemInfo3.maxLines = 1;
                itemInfo3.displayName = str3;
                arrayList.add(itemInfo3);
            }
            return arrayList;
        } finally {
            if (z2) {
                MtcD0.Mtc_D0DeleteAction(j);
            } else {
                MtcDoodle.Mtc_DoodleDeleteAction(j);
            }
        }
    }

    /**
     * Ignores -1. It records a tracking event only on a move from detached to attached, and always
     * replaces the session, discarding any existing one, so session state starts empty on each
     * attach.
     */
    public final void attach(int i) {
        if (i == -1) {
            return;
        }
        if (this.streamId == -1) {
            Tracker.track("doodle_draw");
        }
        this.streamId = i;
        long j = this.sessionHandle;
        if (j != 0) {
            MtcD0.Mtc_D0DeleteSession(j);
        }
        this.sessionHandle = MtcD0.Mtc_D0CreateSession();
    }

    /**
     * Unlike release, this always clears the stream id, even when no session exists.
     */
    public final void detach() {
        this.streamId = -1;
        long j = this.sessionHandle;
        if (j != 0) {
            MtcD0.Mtc_D0DeleteSession(j);
        }
        this.sessionHandle = 0;
    }

    /**
     * Does nothing when no session exists, which leaves streamId untouched in that case.
     */
    public final void release() {
        long j = this.sessionHandle;
        if (j != 0) {
            MtcD0.Mtc_D0DeleteSession(j);
            this.streamId = -1;
            this.sessionHandle = 0;
        }
    }

    /**
     * Dispatches on the data tag and stamps every resulting item with the given display name.
     * Unknown tags, including the brush-type tag, yield an empty list, and any exception from the
     * parsers empties the list, so callers only need to test for emptiness.
     */
    public final ArrayList parseAction(String str, String str2, String str3, String str4) {
        ArrayList arrayList = new ArrayList();
        try {
            if ("data_name_action".equals(str)) {
                arrayList.addAll(parseActions(str2, str3, str4));
            } else if ("data_name_clean".equals(str)) {
                arrayList.add(parseCleanAction(str2, str3));
            } else if ("doodle_sticker_v2".equals(str)) {
                arrayList.add(parseStickerAction(str2, str3));
            } else if ("doodle_text".equals(str)) {
                arrayList.add(parseTextAction(str2, str3));
            } else if ("doodle_shape".equals(str)) {
                arrayList.add(parseShapeAction(str2, str3));
            } else if ("doodle_undo".equals(str)) {
                // Undo and redo items carry only the target sequence number, tagged 8 and 9.
                int optInt = ((JSONObject) new JSONTokener(str2).nextValue()).optInt("MtcDoodleSeqNoKey", -1);
                ItemInfo itemInfo = new ItemInfo(str3, optInt);
                itemInfo.maxLines = 8;
                arrayList.add(itemInfo);
            } else if ("doodle_redo".equals(str)) {
                int optInt2 = ((JSONObject) new JSONTokener(str2).nextValue()).optInt("MtcDoodleSeqNoKey", -1);
                ItemInfo itemInfo2 = new ItemInfo(str3, optInt2);
                itemInfo2.maxLines = 9;
                arrayList.add(itemInfo2);
            }
            Iterator it = arrayList.iterator();
            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                ((ItemInfo) it.next()).displayName = str4;
            }
        } catch (Exception e) {
            arrayList.clear();
        }
        return arrayList;
    }

    /**
     * Applies one action received from a peer. Brush-type data only updates the history and never
     * reaches the listener. Remote items are created with an empty painter and this manager's
     * userId as display name. Undo and redo notify the listener only when the history accepts
     * them; every other action first drops remote redo state, then is recorded and added.
     */
    public final void applyRemoteAction(String str, String str2) {
        if ("data_name_action_brush_type".equals(str)) {
            try {
                this.history.setBrushType(new JSONObject(str2));
            } catch (JSONException e) {
            }
            return;
        }
        try {
            // If the payload is not a JSON object, the negation is skipped and the original string
            // is parsed unchanged.
            if ("doodle_sticker_v2".equals(str) || "doodle_text".equals(str) || "doodle_shape".equals(str)) {
                JSONObject jSONObject = (JSONObject) new JSONTokener(str2).nextValue();
                if (jSONObject.has("id")) {
                    // ids of remote items are kept negated
                    str2 = jSONObject.put("id", -jSONObject.optInt("id")).toString();
                }
            }
        } catch (Exception e2) {
        }
        String str3 = str2;
        ArrayList parseAction = parseAction(str, str3, "", this.userId);
        if (parseAction.isEmpty()) {
            return;
        }
        if ("doodle_undo".equals(str)) {
            if (!this.history.undo(((ItemInfo) parseAction.get(0)).kind, "")) {
                return;
            }
        } else if ("doodle_redo".equals(str)) {
            if (!this.history.redo(((ItemInfo) parseAction.get(0)).kind, "")) {
                return;
            }
        } else {
            this.history.truncateRedo(false);
            int i = ((ItemInfo) parseAction.get(0)).kind;
            try {
                // A failing record write does not stop the items from being added or the listener
                // from being notified.
                this.history.addRecord(str, i, str3, "", this.userId);
            } catch (Throwable th) {
            }
            this.history.addItems(parseAction);
        }
        // Callbacks follow the item tags: 1 for a stroke point, 3 for a stroke start, 4 and 10 for
        // removal, 7 for clear, 8 and 9 for undo and redo, and any other tag for an update, which
        // covers stickers and text.
        DoodleItemListener doodleListener = this.listener;
        if (doodleListener != null) {
            int size = parseAction.size();
            for (int i2 = 0; i2 < size; i2++) {
                ItemInfo itemInfo = (ItemInfo) parseAction.get(i2);
                int i3 = itemInfo.maxLines;
                if (i3 != 1) {
                    if (i3 != 3) {
                        if (i3 != 4) {
                            switch (i3) {
                                case 7:
                                    doodleListener.onClear();
                                    continue;
                                case 8:
                                    doodleListener.onUndo(itemInfo);
                                    continue;
                                case 9:
                                    doodleListener.onRedo(itemInfo);
                                    continue;
                                case 10:
                                    // Breaking out of the switch falls through to onItemRemove, so
                                    // erase items are reported like sticker deletions.
                                    break;
                                default:
                                    doodleListener.onItemUpdate(itemInfo);
                                    continue;
                            }
                        }
                        doodleListener.onItemRemove(itemInfo);
                    } else {
                        doodleListener.onStrokeStart(itemInfo);
                    }
                } else {
                    doodleListener.onStrokePoint(itemInfo);
                }
            }
        }
    }

    /**
     * Serializes a local shape (tag 6), text (tag 5) or sticker (any other tag, including delete
     * tag 4) into the JSON that the matching parse method reads. It then drops local redo state,
     * records the action under the item's kind, adds the item to the history and sends it when
     * attached. A JSON failure returns before the history is changed.
     */
    public final void sendAction(ItemInfo itemInfo) {
        int i = itemInfo.maxLines;
        int i2 = itemInfo.kind;
        int i3 = this.screenSize;
        ActionHistory actionHistory = this.history;
        if (i == 6) {
            JSONObject jSONObject2 = new JSONObject();
            try {
                jSONObject2.put("id", itemInfo.type);
                jSONObject2.put("shape", itemInfo.title);
                jSONObject2.put("startX", toNormalizedX(itemInfo.offsetX));
                jSONObject2.put("startY", toNormalizedY(itemInfo.offsetY));
                jSONObject2.put("endX", toNormalizedX(itemInfo.width));
                jSONObject2.put("endY", toNormalizedY(itemInfo.height));
                // The inverse of the parse side: a 10.8 pixel width at screenSize 1080 is sent as
                // 0.01.
                jSONObject2.put("brushWidth", itemInfo.alpha / i3);
                jSONObject2.put("brushColor", itemInfo.priority);
                jSONObject2.put("translateX", toNormalizedX(itemInfo.paddingLeft));
                jSONObject2.put("translateY", toNormalizedY(itemInfo.paddingTop));
                jSONObject2.put("scale", itemInfo.paddingRight);
                jSONObject2.put("rotate", itemInfo.paddingBottom);
                jSONObject2.put("MtcDoodleSeqNoKey", i2);
            } catch (JSONException e) {
                return;
            }
            actionHistory.truncateRedo(true);
            String jSONObject3 = jSONObject2.toString();
            try {
                String str = ProfileManager.getInstance().uid;
                this.history.addRecord("doodle_shape", itemInfo.kind, jSONObject3, str, str);
            } catch (Throwable th) {
            }
            // The history receives the caller's ItemInfo itself, not a re-parsed one.
            actionHistory.addItems(CollectionsKt.listOf(new ItemInfo[]{itemInfo}));
            int i4 = this.streamId;
            if (i4 != -1) {
                MtcCall.Mtc_CallSendStreamData(i4, true, "doodle_shape", jSONObject3);
            }
        } else if (i == 5) {
            JSONObject jSONObject4 = new JSONObject();
            try {
                jSONObject4.put("id", itemInfo.type);
                jSONObject4.put("text", itemInfo.text);
                jSONObject4.put("brushWidth", itemInfo.alpha / i3);
                jSONObject4.put("brushColor", itemInfo.priority);
                jSONObject4.put("translateX", toNormalizedX(itemInfo.paddingLeft));
                jSONObject4.put("translateY", toNormalizedY(itemInfo.paddingTop));
                jSONObject4.put("scale", itemInfo.paddingRight);
                jSONObject4.put("rotate", itemInfo.paddingBottom);
                jSONObject4.put("MtcDoodleSeqNoKey", i2);
            } catch (JSONException e2) {
                return;
            }
            actionHistory.truncateRedo(true);
            String jSONObject5 = jSONObject4.toString();
            try {
                String str2 = ProfileManager.getInstance().uid;
                this.history.addRecord("doodle_text", itemInfo.kind, jSONObject5, str2, str2);
            } catch (Throwable th2) {
            }
            actionHistory.addItems(CollectionsKt.listOf(new ItemInfo[]{itemInfo}));
            int i5 = this.streamId;
            if (i5 != -1) {
                MtcCall.Mtc_CallSendStreamData(i5, true, "doodle_text", jSONObject5);
            }
        } else {
            JSONObject jSONObject6 = new JSONObject();
            try {
                jSONObject6.put("id", itemInfo.type);
                // A delete message carries only the id and sequence number, matching the delete
                // branch of parseStickerAction.
                if (itemInfo.maxLines == 4) {
                    jSONObject6.put("delete", true);
                } else {
                    jSONObject6.put("emoji_unicode", itemInfo.hint);
                    jSONObject6.put("name", itemInfo.subtitle);
                    jSONObject6.put("translateX", toNormalizedX(itemInfo.paddingLeft));
                    jSONObject6.put("translateY", toNormalizedY(itemInfo.paddingTop));
                    jSONObject6.put("scale", itemInfo.paddingRight);
                    jSONObject6.put("rotate", itemInfo.paddingBottom);
                }
                jSONObject6.put("MtcDoodleSeqNoKey", i2);
            } catch (JSONException e3) {
                return;
            }
            actionHistory.truncateRedo(true);
            String jSONObject7 = jSONObject6.toString();
            try {
                String str3 = ProfileManager.getInstance().uid;
                this.history.addRecord("doodle_sticker_v2", itemInfo.kind, jSONObject7, str3, str3);
            } catch (Throwable th3) {
            }
            actionHistory.addItems(CollectionsKt.listOf(new ItemInfo[]{itemInfo}));
            int i6 = this.streamId;
            if (i6 != -1) {
                MtcCall.Mtc_CallSendStreamData(i6, true, "doodle_sticker_v2", jSONObject7);
            }
        }
    }

    /**
     * Starts a native stroke action. Calls must follow the order beginBrushAction, then
     * addActionPosition for each point, then commitAction. The width is stored as a fraction of
     * screenSize.
     */
    public final void beginBrushAction(int type, float spanCount, int cellWidth) {
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put("MtcDoodleActionTypeKey", type);
            this.seqNo = sSeqNo.getAndIncrement();
            jSONObject.put("MtcDoodleSeqNoKey", this.seqNo);
            JSONObject jSONObject2 = new JSONObject();
            jSONObject2.put("MtcDoodleWidthKey", spanCount / this.screenSize);
            // Masking sends the color as unsigned: 0xFF000000, which is -16777216 as an int, is
            // sent as 4278190080.
            jSONObject2.put("MtcDoodleColorKey", cellWidth & 4294967295L);
            jSONObject.put("MtcDoodleBrushKey", jSONObject2);
        } catch (JSONException e) {
        }
        this.actionHandle = MtcD0.Mtc_D0CreateAction();
        MtcD0.Mtc_D0SetActionAttr(this.actionHandle, jSONObject.toString());
    }

    /**
     * Positions arrive in pixels and are stored normalized on the action started by
     * beginBrushAction.
     */
    public final void addActionPosition(float f, float f2) {
        MtcD0.Mtc_D0AddActionPosition(this.actionHandle, toNormalizedX(f), toNormalizedY(f2));
    }

    /**
     * Adds the stroke to the session as local, prints it and frees the handle. The printed string
     * is parsed back through parseActions to build the history items, so history and peers see the
     * same data. The action is recorded only when parsing yields items, but it is sent to the
     * stream either way.
     */
    public final void commitAction() {
        ActionHistory actionHistory = this.history;
        MtcD0.Mtc_D0SessionAddAction(this.sessionHandle, true, this.actionHandle);
        String Mtc_D0PrintAction = MtcD0.Mtc_D0PrintAction(this.actionHandle);
        MtcD0.Mtc_D0DeleteAction(this.actionHandle);
        try {
            String str = ProfileManager.getInstance().uid;
            ArrayList parseActions = parseActions(Mtc_D0PrintAction, str, str);
            if (!parseActions.isEmpty()) {
                actionHistory.truncateRedo(true);
                this.history.addRecord("data_name_action", this.seqNo, Mtc_D0PrintAction, str, str);
                actionHistory.addItems(parseActions);
            }
        } catch (Throwable th) {
        }
        int i = this.streamId;
        if (i != -1) {
            MtcCall.Mtc_CallSendStreamData(i, true, "data_name_action", Mtc_D0PrintAction);
        }
    }

    /**
     * Builds a native action of type 2 under a fresh sequence number. It is recorded, added to
     * history as a clear item tagged 7 even if the record write fails, and sent when attached,
     * where the peer handles it through parseCleanAction.
     */
    public final void clearAll() {
        int nextSeqNo = sSeqNo.getAndIncrement();
        long Mtc_D0CreateAction = MtcD0.Mtc_D0CreateAction();
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put("MtcDoodleActionTypeKey", 2);
            jSONObject.put("MtcDoodleSeqNoKey", nextSeqNo);
        } catch (JSONException e) {
        }
        MtcD0.Mtc_D0SetActionAttr(Mtc_D0CreateAction, jSONObject.toString());
        MtcD0.Mtc_D0SessionAddAction(this.sessionHandle, true, Mtc_D0CreateAction);
        String Mtc_D0PrintAction = MtcD0.Mtc_D0PrintAction(Mtc_D0CreateAction);
        MtcD0.Mtc_D0DeleteAction(Mtc_D0CreateAction);
        ActionHistory actionHistory = this.history;
        actionHistory.truncateRedo(true);
        try {
            String str = ProfileManager.getInstance().uid;
            this.history.addRecord("data_name_clean", nextSeqNo, Mtc_D0PrintAction, str, str);
        } catch (Throwable th) {
        }
        String str2 = ProfileManager.getInstance().uid;
        ItemInfo itemInfo = new ItemInfo(str2, nextSeqNo);
        itemInfo.maxLines = 7;
        actionHistory.addItems(CollectionsKt.listOf(new ItemInfo[]{itemInfo}));
        int i = this.streamId;
        if (i != -1) {
            MtcCall.Mtc_CallSendStreamData(i, true, "data_name_clean", Mtc_D0PrintAction);
        }
    }

    /**
     * The local history result is ignored, so the undo message is sent to the stream even when the
     * history rejects it.
     */
    public final void undo(int i) {
        String str = ProfileManager.getInstance().uid;
        this.history.undo(i, str);
        if (this.streamId != -1) {
            JSONObject jSONObject = new JSONObject();
            try {
                jSONObject.put("MtcDoodleSeqNoKey", i);
                MtcCall.Mtc_CallSendStreamData(this.streamId, true, "doodle_undo", jSONObject.toString());
            } catch (JSONException e) {
            }
        }
    }

    public final void redo(int i) {
        String str = ProfileManager.getInstance().uid;
        this.history.redo(i, str);
        if (this.streamId != -1) {
            JSONObject jSONObject = new JSONObject();
            try {
                jSONObject.put("MtcDoodleSeqNoKey", i);
                MtcCall.Mtc_CallSendStreamData(this.streamId, true, "doodle_redo", jSONObject.toString());
            } catch (JSONException e) {
            }
        }
    }

    /**
     * Redo needs local items beyond localIndex. It is also blocked when the latest remote item is
     * a clear whose id is not below the id of the next local item to redo.
     */
    public final boolean canRedo() {
        ActionHistory actionHistory = this.history;
        if (actionHistory.localIndex != actionHistory.localItems.size() - 1) {
            if (!actionHistory.remoteItems.isEmpty()) {
                int remoteIndex = actionHistory.remoteIndex;
                if (remoteIndex != -1) {
                    ItemInfo lastRemote = (ItemInfo) ((List) actionHistory.remoteItems.get(remoteIndex)).get(0);
                    // a remote clear at or after the next local action blocks redo
                    if (lastRemote.maxLines == 7 && ((ItemInfo) ((List) actionHistory.localItems.get(actionHistory.localIndex + 1)).get(0)).id <= lastRemote.id) {
                        return false;
                    }
                }
            }
            return true;
        }
        return false;
    }

    /**
     * Undo needs a current local item. If the latest remote item is a clear, undo is allowed only
     * when the current item's id is above that clear's id. Otherwise any earlier remote clear
     * whose id is at least the current item's id blocks it.
     */
    public final boolean canUndo() {
        ActionHistory actionHistory = this.history;
        if (actionHistory.localIndex >= 0) {
            if (!actionHistory.remoteItems.isEmpty() && actionHistory.remoteIndex != -1) {
                ItemInfo current = (ItemInfo) ((List) actionHistory.localItems.get(actionHistory.localIndex)).get(0);
                ItemInfo lastRemote = (ItemInfo) ((List) actionHistory.remoteItems.get(actionHistory.remoteIndex)).get(0);
                if (lastRemote.maxLines != 7) {
                    // an earlier remote clear after the current local action blocks undo
                    for (int i = 0; i < actionHistory.remoteIndex; i++) {
                        if (current.id <= ((ItemInfo) ((List) actionHistory.remoteItems.get(i)).get(0)).id && ((ItemInfo) ((List) actionHistory.remoteItems.get(i)).get(0)).maxLines == 7) {
                            return false;
                        }
                    }
                    return true;
                }
                if (current.id <= lastRemote.id) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    /**
     * Wraps the history's current records, item lists and both indexes.
     */
    public final ActionHistory.Snapshot snapshot() {
        ActionHistory actionHistory = this.history;
        return new ActionHistory.Snapshot(actionHistory.records, actionHistory.itemLists, actionHistory.localItems, actionHistory.remoteItems, actionHistory.localIndex, actionHistory.remoteIndex);
    }

    /**
     * Snapshots that hold records but no item lists are rebuilt by parsing each record again. A
     * record is kept only if it parses to items and any stored seqNo matches the parsed item's
     * kind. Records with an empty uid go to the remote list and the rest to the local list. Both
     * indexes point at the last entry, or -1 when a list is empty. Records that throw are skipped.
     */
    public final void restoreSnapshot(ActionHistory.Snapshot doodleData) {
        List list = doodleData.itemLists;
        List list2 = doodleData.records;
        boolean isEmpty = list.isEmpty();
        ActionHistory actionHistory = this.history;
        if (isEmpty && !list2.isEmpty()) {
            ArrayList arrayList = new ArrayList();
            ArrayList arrayList2 = new ArrayList();
            ArrayList arrayList3 = new ArrayList();
            ArrayList arrayList4 = new ArrayList();
            for (JSONObject jSONObject : (List<JSONObject>) list2) {
                try {
                    String optString = jSONObject.optString("uid");
                    ArrayList parseAction = parseAction(jSONObject.optString("action"), jSONObject.optString("value"), optString, jSONObject.optString("painter", optString));
                    if (!parseAction.isEmpty() && (!jSONObject.has("seqNo") || jSONObject.getInt("seqNo") == ((ItemInfo) parseAction.get(0)).kind)) {
                        arrayList.add(jSONObject);
                        arrayList2.add(parseAction);
                        if (optString.isEmpty()) {
                            arrayList4.add(parseAction);
                        } else {
                            arrayList3.add(parseAction);
                        }
                    }
                } catch (Exception e) {
                }
            }
            actionHistory.restore(new ActionHistory.Snapshot(arrayList, arrayList2, arrayList3, arrayList4, arrayList3.size() - 1, arrayList4.size() - 1));
            return;
        }
        actionHistory.restore(doodleData);
    }
}
