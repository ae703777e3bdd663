/*
 * Holds one drawing action as a flat, mutable record, keyed by the immutable uid and seqNo, plus
 * an addedNo that counts creation order across every instance through a shared static counter.
 * Constructors and static factories fill only the fields that one kind of action uses and set type
 * to match. Every other field keeps its Java default (0, 0f or null). Emoji and sticker records
 * share type 2 and differ only in whether unicode or name is filled.
 */
package com.zenrimex.cyvabex.doodle;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class DoodleData {

    /**
     * Shared by all instances and public, so any code may read or reset it. incrementAndGet is
     * atomic, so concurrent constructions never get the same number, and the first object built
     * after a reset to 0 gets 1.
     */
    public static final AtomicInteger mAddedNoGetter = new AtomicInteger();

    public final String uid;
    public final int seqNo;
    /**
     * A field initializer runs once per object, before the constructor body. A constructor that
     * delegates through this(...) therefore still takes exactly one number.
     */
    public final int addedNo = mAddedNoGetter.incrementAndGet();
    /**
     * Set by each constructor or factory except the two-argument constructor, which leaves it 0.
     * Values used: 1 point, 2 emoji or sticker, 3 brush, 4 delete, 5 text, 6 shape, 7 clean, 8
     * undo, 9 redo, 10 erase by target (eraseTargets).
     */
    public int type;

    // 画笔动作
    public int actionType;
    public int interval;
    public float x;
    public float y;
    public int actionAttributes;
    public float brushWidth;
    public int brushColor;

    // 贴纸操作
    public int id;
    public String unicode;
    public String name;
    public float scale;
    public float rotate;

    // 文字
    public String text;

    // 图形
    public String shape;
    public float startX;
    public float startY;
    public float endX;
    public float endY;

    public float width;
    public float height;

    // 按目标擦除 (type 10): uid → the seqNos of that user's actions it erases
    public HashMap<String, List<Integer>> eraseTargets;

    /**
     * Base constructor that the others and the factories build on. Used alone, it yields type 0
     * with every payload field at its default.
     */
    public DoodleData(String uid, int seqNo) {
        this.uid = uid;
        this.seqNo = seqNo;
    }

    /**
     * Point record: only interval, x, y and actionAttributes carry data. The overload is picked by
     * arity; the five-argument form is the brush constructor.
     */
    public DoodleData(String uid, int seqNo, int interval, float x, float y, int actionAttributes) {
        this(uid, seqNo);
        this.interval = interval;
        this.x = x;
        this.y = y;
        this.actionAttributes = actionAttributes;
        type = 1;
    }

    /**
     * Brush settings record; x and y stay 0. An int passed as brushWidth widens to float, so a
     * call such as (u, 1, 2, 3, 4) resolves here.
     */
    public DoodleData(String uid, int seqNo, int actionType, float brushWidth, int color) {
        this(uid, seqNo);
        this.actionType = actionType;
        this.brushWidth = brushWidth;
        brushColor = color;
        type = 3;
    }

    /**
     * This factory and the next two build marker records that carry only identity and type.
     */
    public static DoodleData toCleanData(String uid, int seqNo) {
        DoodleData doodleData = new DoodleData(uid, seqNo);
        doodleData.type = 7;
        return doodleData;
    }

    public static DoodleData toUndoData(String uid, int seqNo) {
        DoodleData doodleData = new DoodleData(uid, seqNo);
        doodleData.type = 8;
        return doodleData;
    }

    public static DoodleData toRedoData(String uid, int seqNo) {
        DoodleData doodleData = new DoodleData(uid, seqNo);
        doodleData.type = 9;
        return doodleData;
    }

    public static DoodleData toDoodleObjectEmojiData(String uid, int seqNo, int id, String unicode,
                                                     float x, float y, float scale, float rotate) {
        DoodleData doodleData = new DoodleData(uid, seqNo);
        doodleData.id = id;
        doodleData.unicode = unicode;
        doodleData.x = x;
        doodleData.y = y;
        doodleData.scale = scale;
        doodleData.rotate = rotate;
        doodleData.type = 2;
        return doodleData;
    }

    /**
     * Same type as the emoji factory. Here name is set and unicode stays null.
     */
    public static DoodleData toDoodleObjectStickerData(String uid, int seqNo, int id, String name,
                                                      float x, float y, float scale, float rotate) {
        DoodleData doodleData = new DoodleData(uid, seqNo);
        doodleData.id = id;
        doodleData.name = name;
        doodleData.x = x;
        doodleData.y = y;
        doodleData.scale = scale;
        doodleData.rotate = rotate;
        doodleData.type = 2;
        return doodleData;
    }

    /**
     * Text reuses brushWidth and brushColor for its styling, alongside the placement fields.
     */
    public static DoodleData toDoodleObjectTextData(String uid, int seqNo, int id, String text,
                                                    float brushWidth, int brushColor, float x, float y, float scale, float rotate) {
        DoodleData doodleData = new DoodleData(uid, seqNo);
        doodleData.id = id;
        doodleData.text = text;
        doodleData.brushWidth = brushWidth;
        doodleData.brushColor = brushColor;
        doodleData.x = x;
        doodleData.y = y;
        doodleData.scale = scale;
        doodleData.rotate = rotate;
        doodleData.type = 5;
        return doodleData;
    }

    /**
     * Keeps both the start and end points of the shape as well as a separate x, y, scale and
     * rotate.
     */
    public static DoodleData toDoodleObjectShapeData(String uid, int seqNo, int id, String shape,
                                                     float startX, float startY, float endX, float endY,
                                                     float brushWidth, int brushColor, float x, float y, float scale, float rotate) {
        DoodleData doodleData = new DoodleData(uid, seqNo);
        doodleData.id = id;
        doodleData.shape = shape;
        doodleData.startX = startX;
        doodleData.startY = startY;
        doodleData.endX = endX;
        doodleData.endY = endY;
        doodleData.brushWidth = brushWidth;
        doodleData.brushColor = brushColor;
        doodleData.x = x;
        doodleData.y = y;
        doodleData.scale = scale;
        doodleData.rotate = rotate;
        doodleData.type = 6;
        return doodleData;
    }

    /**
     * Carries only id, the same field the object factories fill; all placement fields stay 0.
     */
    public static DoodleData toDoodleObjectDeleteData(String uid, int seqNo, int id) {
        DoodleData doodleData = new DoodleData(uid, seqNo);
        doodleData.id = id;
        doodleData.type = 4;
        return doodleData;
    }

}
