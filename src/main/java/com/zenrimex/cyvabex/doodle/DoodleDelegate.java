/*
 * Runs a shared drawing canvas over a call. Local strokes, clears, stickers, text and shapes are
 * encoded as MtcD0 action strings or JSON, recorded in a DoodleRecorder for undo, redo and saving,
 * and sent as call stream data. Incoming stream data goes the other way: through parseDoodleData
 * into DoodleData objects, which are recorded and handed to a Callback. Coordinates and brush
 * widths are normalized against mCanvasLength, so each side maps them onto its own canvas size.
 * startDoodle creates the native session that drawDoodleEnd, cleanCanvas and the action parsers
 * add to. A freehand stroke is drawDoodleStart, then drawBrushAttr, then drawDoodlePath per point,
 * then drawDoodleEnd; these share mAction and mDrawSeqNo.
 */
package com.zenrimex.cyvabex.doodle;

import android.content.Context;
import android.graphics.Matrix;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.beust.jcommander.internal.Lists;
import com.zenrimex.cyvabex.events.Tracker;
import com.zenrimex.cyvabex.exception.MtcException;
import com.zenrimex.cyvabex.profile.JTProfileManager;
import com.cyvabex.cloud.lemon.MtcCall;
import com.cyvabex.cloud.lemon.MtcD0;
import com.cyvabex.ui.MtcUtils;

import java.io.File;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class DoodleDelegate {

    /**
     * Static, so every instance draws from one counter. Sequence numbers are therefore unique
     * within the process, and undo and redo refer to entries by them.
     */
    public static final AtomicInteger mSeqNoGetter = new AtomicInteger();
    /**
     * May be null; callbackDoodleData then drops incoming data after it has been recorded.
     */
    public Callback mCallback;
    /**
     * -1 means no call. Each send is skipped while it is -1, but local recording still happens.
     */
    public int mCallId = -1;
    /**
     * Native session handle, where 0 means none exists.
     */
    public long mSession = 0L;
    public final DoodleRecorder mDoodleRecorder = new DoodleRecorder();
    /**
     * Side length in pixels of the square that normalized coordinates map onto. X and Y both use
     * this single value.
     */
    public final int mCanvasLength;

    /**
     * Resolves the canvas side from the current display. On a 1080x1920 screen, -1 gives 1080 and
     * -2 gives 1920; any other value is used as given.
     */
    public DoodleDelegate(Context context, int canvasLength) {
        DisplayMetrics displayMetrics = MtcUtils.getCurrentDisplayMetrics(context);
        // -1: shorter screen side, -2: longer screen side
        if (canvasLength == -1) {
            mCanvasLength = Math.min(displayMetrics.widthPixels, displayMetrics.heightPixels);
        } else if (canvasLength == -2) {
            mCanvasLength = Math.max(displayMetrics.widthPixels, displayMetrics.heightPixels);
        } else {
            mCanvasLength = canvasLength;
        }
    }

    public static int getSeqNo() {
        // getAndIncrement returns the value before incrementing, so the first number handed out is
        // 0.
        return mSeqNoGetter.getAndIncrement();
    }

    /**
     * The call id is reset only when a session existed; with no session this does nothing.
     */
    public void destroy() {
        if (mSession != 0L) {
            MtcD0.Mtc_D0DeleteSession(mSession);
            mCallId = -1;
            mSession = 0L;
        }
    }

    /**
     * Covers both drawing payloads and undo/redo control messages; any other name, null included,
     * gives false.
     */
    public static boolean isDoodleStreamData(String name) {
        return "doodle_sticker_v2".equals(name)
                || "doodle_text".equals(name)
                || "doodle_shape".equals(name)
                //普通涂鸦
                || "data_name_action".equals(name)
                || "data_name_clean".equals(name)
                //undo redo
                || "doodle_undo".equals(name) || "doodle_redo".equals(name);
    }

    /**
     * Handles one stream message from the peer. The data is recorded and then delivered to the
     * callback, except undo/redo, which are only applied to the recorder.
     */
    public void receiveDoodleData(String name, String xml) {
        try {
            // For object payloads the id is negated before anything else sees it, so a peer id of
            // 7 is recorded and parsed as -7. If the payload is not a JSON object, the exception
            // is swallowed and the string passes on unchanged.
            if ("doodle_sticker_v2".equals(name) || "doodle_text".equals(name) || "doodle_shape".equals(name)) {
                JSONTokener tokener = new JSONTokener(xml);
                JSONObject args = (JSONObject) tokener.nextValue();
                if (args.has("id")) {
                    int id = args.optInt("id");
                    id = -id; //对调
                    xml = args.put("id", id).toString();
                }
            }
        } catch (Exception ignored) {
        }

        // An unknown name or a parse failure yields an empty list rather than an exception.
        List<DoodleData> doodleDataList = parseDoodleData(name, xml);
        // The empty uid is what received data carries, while local undo and redo pass the
        // profile's UE uid. If the recorder rejects the step or nothing parsed, the callback is
        // not told.
        if ("doodle_undo".equals(name)) {
            if (!doodleDataList.isEmpty() && mDoodleRecorder.undo("", doodleDataList.get(0).seqNo)) {
                //回退操作不矫正数据，不保存，不发送
            } else {
                return;
            }
        } else if ("doodle_redo".equals(name)) {
            if (!doodleDataList.isEmpty() && mDoodleRecorder.redo("", doodleDataList.get(0).seqNo)) {
                //回退操作不矫正数据，不保存，不发送
            } else {
                return;
            }
        } else {
            //接收涂鸦数据时撤回栈清空并且不可撤回
            mDoodleRecorder.cleanUndoDoodleData(false);

            if (!doodleDataList.isEmpty()) {
                // The first entry's seqNo stands for the whole message; for a stroke, all entries
                // share the same number anyway.
                int seqNo = doodleDataList.get(0).seqNo;
                try {
                    // The raw string is recorded first, then the parsed entries. A failure in the
                    // raw record does not stop the parsed one.
                    mDoodleRecorder.recordDoodleData(name, xml, "", seqNo);
                } catch (Throwable t) {
                    //前端不处理后端的异常
                }

                //把收到的数据都记录下来
                mDoodleRecorder.recordDoodleData(doodleDataList);
            }
        }

        // Reached for undo/redo only when the recorder accepted them. For other names it is
        // reached even with an empty list, in which case nothing is called.
        callbackDoodleData(doodleDataList);
    }


    public void saveDoodleFile(File file) throws MtcException {
        // Persists whatever the recorder holds; failures surface as MtcException to the caller.
        mDoodleRecorder.save(file);
    }

    public DoodleDelegateData getDoodleData() {
        // Bundles the recorder's lists and both cursors so setDoodleData can restore the same
        // state later.
        return new DoodleDelegateData(mDoodleRecorder.getJsonList(), mDoodleRecorder.getDataList(), mDoodleRecorder.getMyDataList(), mDoodleRecorder.getPeerDataList(),
                mDoodleRecorder.getMyDataCursor(), mDoodleRecorder.getPeerDataCursor());
    }

    public void setDoodleData(DoodleDelegateData data) {
        mDoodleRecorder.setData(data);
    }

    public boolean canUndo() {
        return mDoodleRecorder.canUndo();
    }

    public boolean canRedo() {
        return mDoodleRecorder.canRedo();
    }

    public void undo(int seqNo) {
        // The recorder's result is ignored, so the undo message is sent even if nothing was
        // undone. The peer applies it through receiveDoodleData with the same seqNo.
        mDoodleRecorder.undo(JTProfileManager.getInstance().getUeUid(), seqNo);

        if (mCallId == -1) {
            return;
        }

        JSONObject doodleAction = new JSONObject();
        try {
            doodleAction.put("MtcDoodleSeqNoKey", seqNo);
        } catch (JSONException e) {
            return;
        }

        MtcCall.Mtc_CallSendStreamData(mCallId, true, "doodle_undo", doodleAction.toString());
    }

    public void redo(int seqNo) {
        // Mirrors undo: the local redo happens first, and the message is sent regardless of
        // whether it succeeded.
        mDoodleRecorder.redo(JTProfileManager.getInstance().getUeUid(), seqNo);

        if (mCallId == -1) {
            return;
        }

        JSONObject doodleAction = new JSONObject();
        try {
            doodleAction.put("MtcDoodleSeqNoKey", seqNo);
        } catch (JSONException e) {
            return;
        }
        MtcCall.Mtc_CallSendStreamData(mCallId, true, "doodle_redo", doodleAction.toString());
    }

    public void setCallback(Callback callback) {
        mCallback = callback;
    }

    public Callback getCallback() {
        return mCallback;
    }

    public void startDoodle(int callId) {
        // -1 is not a call, so it leaves every field as it was.
        if (callId == -1) {
            return;
        }
        // Tracking fires only on the transition from no call to a call, not when switching ids.
        if (mCallId == -1) {
            Tracker.track("doodle_draw");
        }
        mCallId = callId;
        // A previous session is deleted so each start begins with a fresh native session.
        if (mSession != 0L) {
            MtcD0.Mtc_D0DeleteSession(mSession);
        }
        mSession = MtcD0.Mtc_D0CreateSession();
    }

    public void stopDoodle() {
        // Clearing the id first stops all further sends; recorder contents are kept.
        mCallId = -1;
        if (mSession != 0L) {
            MtcD0.Mtc_D0DeleteSession(mSession);
        }
        mSession = 0L;
    }

    /**
     * Handle of the stroke being drawn, valid from drawDoodleStart until drawDoodleEnd deletes it.
     */
    public long mAction;
    /**
     * Sequence number of the current stroke, fixed when drawBrushAttr runs.
     */
    public int mDrawSeqNo;

    public void drawDoodleStart() {
        // Must precede drawBrushAttr and drawDoodlePath, which write into this handle.
        mAction = MtcD0.Mtc_D0CreateAction();
    }

    /**
     * Sets the stroke's type and brush and takes its sequence number. A 10 px width on a 1080
     * canvas is sent as about 0.00926. A JSON error leaves a partial attribute string that is
     * still applied.
     */
    public void drawBrushAttr(int scene, float width, int color) {
        JSONObject doodleAction = new JSONObject();
        try {
            doodleAction.put("MtcDoodleActionTypeKey", scene);
            // Taken here rather than at the end, so drawDoodleEnd records the stroke under the
            // number its attributes carry.
            mDrawSeqNo = getSeqNo();
            doodleAction.put("MtcDoodleSeqNoKey", mDrawSeqNo);
            JSONObject brushColor = new JSONObject();
            brushColor.put("MtcDoodleWidthKey", screenBrushWidth2dataBrushWidth(width));
            brushColor.put("MtcDoodleColorKey", color);
            doodleAction.put("MtcDoodleBrushKey", brushColor);
        } catch (JSONException ignored) {
        }
        MtcD0.Mtc_D0SetActionAttr(mAction, doodleAction.toString());
    }

    public void drawDoodlePath(float screenX, float screenY, Matrix matrix) {
        // The matrix maps the touch point into canvas space before normalizing. Without one, the
        // raw point is used; x = 540 on a 1080 canvas becomes 0.
        if (matrix != null) {
            float[] dst = {screenX, screenY};
            matrix.mapPoints(dst);
            screenX = dst[0];
            screenY = dst[1];
        }
        MtcD0.Mtc_D0AddActionPosition(mAction, screenX2dataX(screenX), screenY2dataY(screenY));
    }

    public void drawDoodleEnd() {
        // Adds the stroke as a local action, prints its string, then frees the handle. mAction is
        // stale afterwards until drawDoodleStart runs again.
        MtcD0.Mtc_D0SessionAddAction(mSession, true, mAction);
        String xml = MtcD0.Mtc_D0PrintAction(mAction);
        MtcD0.Mtc_D0DeleteAction(mAction);
        try {
            //清除之前的回退操作
            mDoodleRecorder.cleanUndoDoodleData(true);
            //前端异常不管
            mDoodleRecorder.recordDoodleData("data_name_action", xml, JTProfileManager.getInstance().getUeUid(), mDrawSeqNo);
            //解析直接存储解析后的数据，而不是等收到通知后
            List<DoodleData> doodleDataList = dispatchParseDoodle(xml, JTProfileManager.getInstance().getUeUid());
            mDoodleRecorder.recordDoodleData(doodleDataList);
        } catch (Throwable t) {
            //前端不处理后端的异常
        }

        if (mCallId != -1) {
            MtcCall.Mtc_CallSendStreamData(mCallId, true, "data_name_action", xml);
        }
    }

    public void cleanCanvas() {
        // A clear is an action of type 2 with only a sequence number, built through a temporary
        // handle that is freed right after printing.
        int seqNo = getSeqNo();
        long action = MtcD0.Mtc_D0CreateAction();
        JSONObject doodleAction = new JSONObject();
        try {
            doodleAction.put("MtcDoodleActionTypeKey", 2);
            doodleAction.put("MtcDoodleSeqNoKey", seqNo);
        } catch (JSONException ignored) {
        }
        MtcD0.Mtc_D0SetActionAttr(action, doodleAction.toString());
        MtcD0.Mtc_D0SessionAddAction(mSession, true, action);
        String xml = MtcD0.Mtc_D0PrintAction(action);
        MtcD0.Mtc_D0DeleteAction(action);
        //清除之前的回退操作
        mDoodleRecorder.cleanUndoDoodleData(true);
        try {
            mDoodleRecorder.recordDoodleData("data_name_clean", xml, JTProfileManager.getInstance().getUeUid(), seqNo);
        } catch (Throwable t) {
            //前端不处理后端的异常
        }
        //在此转换data
        mDoodleRecorder.recordDoodleData(Lists.newArrayList(DoodleData.toCleanData(JTProfileManager.getInstance().getUeUid(), seqNo)));

        if (mCallId != -1) {
            MtcCall.Mtc_CallSendStreamData(mCallId, true, "data_name_clean", xml);
        }
    }

    /**
     * Chooses the payload by data.type: 6 goes to the shape path and 5 to the text path.
     * Everything else goes out as a sticker, where type 4 sends only id and delete.
     */
    public void drawDoodleObject(DoodleData data) {
        int seqNo = data.seqNo;
        if (data.type == 6) {
            //shape类型
            drawDoodleObjectShape(data);
            return;
        } else if (data.type == 5) {
            //text类型
            drawDoodleObjectText(data);
            return;
        }
        //sticker类型
        JSONObject object = new JSONObject();
        try {
            // The id is sent unchanged; the receiver negates it in receiveDoodleData.
            object.put("id", data.id);
            if (data.type == 4) {
                object.put("delete", true);
            } else {
                object.put("emoji_unicode", data.unicode);
                object.put("name", data.name);

                // Position is normalized like stroke points, while scale and rotate are sent as
                // given.
                object.put("translateX", screenX2dataX(data.x));
                object.put("translateY", screenY2dataY(data.y));
                object.put("scale", data.scale);
                object.put("rotate", data.rotate);
            }
            object.put("MtcDoodleSeqNoKey", seqNo);
        } catch (JSONException e) {
            // A JSON error drops the whole object, so nothing is recorded or sent.
            return;
        }
        //清除之前的回退操作
        mDoodleRecorder.cleanUndoDoodleData(true);
        String xml = object.toString();
        try {
            mDoodleRecorder.recordDoodleData("doodle_sticker_v2", xml, JTProfileManager.getInstance().getUeUid(), seqNo);
        } catch (Throwable t) {
            //前端不处理后端的异常
        }
        //在此转换data对象
        mDoodleRecorder.recordDoodleData(Lists.newArrayList(data));

        if (mCallId != -1) {
            MtcCall.Mtc_CallSendStreamData(mCallId, true, "doodle_sticker_v2", xml);
        }
    }

    /**
     * Same flow as the sticker path, but the payload carries text, a normalized brush width and
     * the brush color.
     */
    public final void drawDoodleObjectText(DoodleData data) {
        int seqNo = data.seqNo;
        JSONObject object = new JSONObject();
        try {
            object.put("id", data.id);
            object.put("text", data.text);
            object.put("brushWidth", screenBrushWidth2dataBrushWidth(data.brushWidth));
            object.put("brushColor", data.brushColor);
            object.put("translateX", screenX2dataX(data.x));
            object.put("translateY", screenY2dataY(data.y));
            object.put("scale", data.scale);
            object.put("rotate", data.rotate);
            object.put("MtcDoodleSeqNoKey", seqNo);
        } catch (JSONException e) {
            return;
        }

        //清除之前的回退操作
        mDoodleRecorder.cleanUndoDoodleData(true);
        String xml = object.toString();
        try {
            mDoodleRecorder.recordDoodleData("doodle_text", xml, JTProfileManager.getInstance().getUeUid(), seqNo);
        } catch (Throwable t) {
            //前端不处理后端的异常
        }
        //在此转换data对象
        mDoodleRecorder.recordDoodleData(Lists.newArrayList(data));

        if (mCallId != -1) {
            MtcCall.Mtc_CallSendStreamData(mCallId, true, "doodle_text", xml);
        }
    }

    /**
     * Same flow again: start and end points and the translation are normalized, and shape is sent
     * as a string.
     */
    public final void drawDoodleObjectShape(DoodleData data) {
        int seqNo = data.seqNo;
        JSONObject object = new JSONObject();
        try {
            object.put("id", data.id);
            object.put("shape", data.shape);
            object.put("startX", screenX2dataX(data.startX));
            object.put("startY", screenY2dataY(data.startY));
            object.put("endX", screenX2dataX(data.endX));
            object.put("endY", screenY2dataY(data.endY));

            object.put("brushWidth", screenBrushWidth2dataBrushWidth(data.brushWidth));
            object.put("brushColor", data.brushColor);

            object.put("translateX", screenX2dataX(data.x));
            object.put("translateY", screenY2dataY(data.y));
            object.put("scale", data.scale);
            object.put("rotate", data.rotate);
            object.put("MtcDoodleSeqNoKey", seqNo);
        } catch (JSONException e) {
            return;
        }

        //清除之前的回退操作
        mDoodleRecorder.cleanUndoDoodleData(true);
        String xml = object.toString();
        try {
            mDoodleRecorder.recordDoodleData("doodle_shape", xml, JTProfileManager.getInstance().getUeUid(), seqNo);
        } catch (Throwable t) {
            //前端不处理后端的异常
        }
        //在此转换data对象
        mDoodleRecorder.recordDoodleData(Lists.newArrayList(data));

        if (mCallId != -1) {
            MtcCall.Mtc_CallSendStreamData(mCallId, true, "doodle_shape", xml);
        }
    }

    /**
     * Maps a stream name to its parser. Unknown names give an empty list. For data_name_action the
     * entries are added only after the whole action parsed, so a failure leaves the list empty
     * rather than partial.
     */
    public List<DoodleData> parseDoodleData(String name, String xml) {
        List<DoodleData> doodleDataList = Lists.newArrayList();
        try {
            if ("data_name_action".equals(name)) {
                //可能有多个data数据
                doodleDataList.addAll(dispatchParseDoodle(xml, ""));
            } else if ("data_name_clean".equals(name)) {
                doodleDataList.add(dispatchParseClean(xml));
            } else if ("doodle_sticker_v2".equals(name)) {
                doodleDataList.add(dispatchParseDoodleObjectSticker(xml));
            } else if ("doodle_text".equals(name)) {
                doodleDataList.add(dispatchParseDoodleObjectText(xml));
            } else if ("doodle_shape".equals(name)) {
                doodleDataList.add(dispatchParseDoodleObjectShape(xml));
            } else if ("doodle_undo".equals(name)) {
                doodleDataList.add(dispatchParseUndo(xml));
            } else if ("doodle_redo".equals(name)) {
                doodleDataList.add(dispatchParseRedo(xml));
            }
        } catch (Exception ignored) {
            //前端解析异常不管
        }
        return doodleDataList;
    }

    /**
     * Routes each entry by type: 1 stroke point, 3 brush, 4 object delete, 7 clear, 8 undo, 9
     * redo. Any other type, such as 5 or 6, reaches onDoodleObjectAction.
     */
    public void callbackDoodleData(List<DoodleData> doodleDataList) {
        Callback callback = getCallback();
        if (callback == null) {
            return;
        }
        for (DoodleData data : doodleDataList) {
            switch (data.type) {
                case 1:
                    callback.onDoodleAction(data);
                    break;
                case 7:
                    callback.onDoodleCleanAction();
                    break;
                case 8:
                    callback.onDoodleUndoAction(data);
                    break;
                case 9:
                    callback.onDoodleRedoAction(data);
                    break;
                case 4:
                    callback.onDoodleObjectDeleteAction(data);
                    break;
                case 3:
                    callback.onDoodleBrushAction(data);
                    break;
                default:
                    callback.onDoodleObjectAction(data);
                    break;
            }
        }
    }

    /**
     * Turns a printed action back into entries. It adds the action to the session as remote
     * (false), reads its JSON attribute, and emits one brush entry if the brush key is present,
     * then one entry per position.
     */
    public final List<DoodleData> dispatchParseDoodle(String xml, String ueUid) throws Exception {
        List<DoodleData> doodleDataList = Lists.newArrayList();

        long action = MtcD0.Mtc_D0ParseAction(xml);
        MtcD0.Mtc_D0SessionAddAction(mSession, false, action);

        String attr = MtcD0.Mtc_D0GetActionAttr(action);
        JSONTokener tokener = new JSONTokener(attr);
        JSONObject args = (JSONObject) tokener.nextValue();
        int actionTypeValue = args.optInt("MtcDoodleActionTypeKey");
        // A missing sequence number becomes -1 on every entry of this action.
        int mySeqNo = args.optInt("MtcDoodleSeqNoKey", -1);

        JSONObject brushColor = args.optJSONObject("MtcDoodleBrushKey");
        if (brushColor != null) {
            float brushWidth = (float) brushColor.optDouble("MtcDoodleWidthKey");
            int color = brushColor.optInt("MtcDoodleColorKey");
            // The width is converted back to pixels, so 0.01 on a 1080 canvas gives 10.8.
            DoodleData brushData = new DoodleData(ueUid, mySeqNo, actionTypeValue, dataBrushWidth2screenBrushWidth(brushWidth), color);
            doodleDataList.add(brushData);
        }

        int positionCount = MtcD0.Mtc_D0GetActionPositionCount(action);
        for (int i = 0; i < positionCount; i++) {
            int type = MtcD0.Mtc_D0GetActionIntval(action, i);
            float x = MtcD0.Mtc_D0GetActionPositionX(action, i);
            float y = MtcD0.Mtc_D0GetActionPositionY(action, i);
            float screenX = dataX2screenX(x);
            float screenY = dataY2screenY(y);
            // Bit 1 marks the first point and bit 2 the last. Three points get 1, 0, 2; a single
            // point gets 3.
            int touchState = 0;
            //一笔为一组数据发送，需要标志是否完成一笔
            if (i == 0) {
                //笔触开始
                touchState |= 1;
            }
            if (i == positionCount - 1) {
                //笔触结束
                touchState |= 2;
            }
            DoodleData data = new DoodleData(ueUid, mySeqNo, type, screenX, screenY, touchState);
            doodleDataList.add(data);
        }

        // Frees the parsed handle; the session keeps its own entry.
        MtcD0.Mtc_D0DeleteAction(action);
        return doodleDataList;
    }

    /**
     * Builds a delete when a delete key exists, whatever its value. Otherwise a non-empty
     * emoji_unicode makes an emoji, else a named sticker. Missing scale or translation default to
     * 0.
     */
    public final DoodleData dispatchParseDoodleObjectSticker(String xml) throws Exception {
        JSONTokener tokener = new JSONTokener(xml);
        JSONObject args = (JSONObject) tokener.nextValue();
        //内置名称
        String name = args.optString("name");
        String unicode = args.optString("emoji_unicode");
        int seqNo = args.optInt("MtcDoodleSeqNoKey", -1);
        DoodleData d;
        if (args.has("delete")) {
            d = DoodleData.toDoodleObjectDeleteData("", seqNo, args.optInt("id"));
        } else {
            int id = args.optInt("id");
            float x = (float) args.optDouble("translateX", 0);
            float y = (float) args.optDouble("translateY", 0);
            float scale = (float) args.optDouble("scale", 0);
            float rotate = (float) args.optDouble("rotate", 0);
            if (!TextUtils.isEmpty(unicode)) {
                d = DoodleData.toDoodleObjectEmojiData("", seqNo, id, unicode, dataX2screenX(x), dataY2screenY(y), scale, rotate);
            } else {
                d = DoodleData.toDoodleObjectStickerData("", seqNo, id, name, dataX2screenX(x), dataY2screenY(y), scale, rotate);
            }
        }
        return d;
    }

    /**
     * Rebuilds a text object with a pixel brush width and pixel position; ids arrive already
     * negated.
     */
    public final DoodleData dispatchParseDoodleObjectText(String xml) throws Exception {
        JSONTokener tokener = new JSONTokener(xml);
        JSONObject args = (JSONObject) tokener.nextValue();
        int id = args.optInt("id");
        String text = args.optString("text");
        float brushWidth = (float) args.optDouble("brushWidth");
        int brushColor = args.optInt("brushColor");
        float x = (float) args.optDouble("translateX", 0);
        float y = (float) args.optDouble("translateY", 0);
        float scale = (float) args.optDouble("scale", 0);
        float rotate = (float) args.optDouble("rotate", 0);
        int seqNo = args.optInt("MtcDoodleSeqNoKey", -1);
        return DoodleData.toDoodleObjectTextData("", seqNo, id, text, dataBrushWidth2screenBrushWidth(brushWidth), brushColor, dataX2screenX(x), dataY2screenY(y), scale, rotate);
    }

    /**
     * Rebuilds a shape with its start, end and translation all converted back to pixels.
     */
    public final DoodleData dispatchParseDoodleObjectShape(String xml) throws Exception {
        JSONTokener tokener = new JSONTokener(xml);
        JSONObject args = (JSONObject) tokener.nextValue();
        int id = args.optInt("id");
        String shape = args.optString("shape");
        float startX = (float) args.optDouble("startX");
        float startY = (float) args.optDouble("startY");
        float endX = (float) args.optDouble("endX");
        float endY = (float) args.optDouble("endY");
        float brushWidth = (float) args.optDouble("brushWidth");
        int brushColor = args.optInt("brushColor");

        float x = (float) args.optDouble("translateX", 0);
        float y = (float) args.optDouble("translateY", 0);
        float scale = (float) args.optDouble("scale", 0);
        float rotate = (float) args.optDouble("rotate", 0);
        int seqNo = args.optInt("MtcDoodleSeqNoKey", -1);
        return DoodleData.toDoodleObjectShapeData("", seqNo, id, shape, dataX2screenX(startX), dataY2screenY(startY), dataX2screenX(endX), dataY2screenY(endY),
                dataBrushWidth2screenBrushWidth(brushWidth), brushColor, dataX2screenX(x), dataY2screenY(y), scale, rotate);
    }

    /**
     * Only the sequence number is read; the action is added to the session as remote before being
     * freed.
     */
    public final DoodleData dispatchParseClean(String xml) throws Exception {
        long action = MtcD0.Mtc_D0ParseAction(xml);
        MtcD0.Mtc_D0SessionAddAction(mSession, false, action);

        String attr = MtcD0.Mtc_D0GetActionAttr(action);
        JSONTokener tokener = new JSONTokener(attr);
        JSONObject args = (JSONObject) tokener.nextValue();
        int seqNo = args.optInt("MtcDoodleSeqNoKey", -1);

        MtcD0.Mtc_D0DeleteAction(action);
        return DoodleData.toCleanData("", seqNo);
    }

    /**
     * A missing sequence number gives -1, which the recorder then has to match or reject.
     */
    public final DoodleData dispatchParseUndo(String xml) throws JSONException {
        JSONTokener tokener = new JSONTokener(xml);
        JSONObject args = (JSONObject) tokener.nextValue();
        int seqNo = args.optInt("MtcDoodleSeqNoKey", -1);
        return DoodleData.toUndoData("", seqNo);
    }

    /**
     * Same as dispatchParseUndo, producing a redo entry.
     */
    public final DoodleData dispatchParseRedo(String xml) throws JSONException {
        JSONTokener tokener = new JSONTokener(xml);
        JSONObject args = (JSONObject) tokener.nextValue();
        int seqNo = args.optInt("MtcDoodleSeqNoKey", -1);
        return DoodleData.toRedoData("", seqNo);
    }

    /**
     * Brush width travels as a fraction of the canvas side.
     */
    public final float dataBrushWidth2screenBrushWidth(float dataBrushWidth) {
        return dataBrushWidth * mCanvasLength;
    }

    public final float screenBrushWidth2dataBrushWidth(float screenBrushWidth) {
        return screenBrushWidth / mCanvasLength;
    }

    /**
     * Maps 0..mCanvasLength onto -1..1; on 1080, 270 gives -0.5.
     */
    public final float screenX2dataX(float screenX) {
        return screenX * 2 / mCanvasLength - 1;
    }

    public final float screenY2dataY(float screenY) {
        return screenY * 2 / mCanvasLength - 1;
    }

    /**
     * Inverse of screenX2dataX; on 1080, -0.5 gives back 270.
     */
    public final float dataX2screenX(float dataX) {
        return (dataX + 1) * mCanvasLength / 2;
    }

    public final float dataY2screenY(float dataY) {
        return (dataY + 1) * mCanvasLength / 2;
    }

    /**
     * Receives peer data after it is recorded; which method is called follows the type switch in
     * callbackDoodleData.
     */
    public interface Callback {
        void onDoodleAction(DoodleData data);

        void onDoodleObjectAction(DoodleData data);

        void onDoodleObjectDeleteAction(DoodleData data);

        void onDoodleCleanAction();

        void onDoodleUndoAction(DoodleData data);

        void onDoodleRedoAction(DoodleData data);

        void onDoodleBrushAction(DoodleData data);
    }
}
