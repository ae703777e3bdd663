/*
 * Keeps the drawing history of a shared doodle in two index-aligned lists, one of raw JSON events
 * and one of parsed strokes. Each stroke is also sorted into my side (non-empty uid) or the peer
 * side (empty uid), and each side has a cursor at its last applied stroke. Undo and redo only move
 * a cursor. cleanUndoDoodleData drops the strokes past a cursor so that new strokes can be
 * recorded after it. save writes the JSON of applied strokes only, and canUndo and canRedo weigh
 * my strokes against the peer's type 7 strokes by their addedNo.
 */
package com.zenrimex.cyvabex.doodle;

import android.os.SystemClock;

import androidx.annotation.NonNull;

import com.beust.jcommander.internal.Lists;
import com.zenrimex.cyvabex.exception.MtcException;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DoodleRecorder {
    /**
     * Elapsed-realtime stamp of the last recorded JSON event; 0 means nothing has been recorded
     * yet, which makes the next interval 0.
     */
    public long mLastDrawTime;
    /**
     * Index i here must describe the same stroke as index i of mDataList, because removals and
     * save address both lists by one shared index.
     */
    public List<JSONObject> mJsonList = Lists.newArrayList();// json数据，base文件里面的json字符串
    public List<List<DoodleData>> mDataList = Lists.newArrayList();// 绘制数据，剥离自json数据
    public List<List<DoodleData>> mMyDataList = Lists.newArrayList();// 区分我的和对方的
    public List<List<DoodleData>> mPeerDataList = Lists.newArrayList();
    /**
     * Index of my last applied stroke in mMyDataList; entries after it are undone, and -1 means
     * none is applied. mPeerDataCursor works the same way for mPeerDataList.
     */
    public int mMyDataCursor = -1;// 游标
    public int mPeerDataCursor = -1;

    public static JSONObject createJSONData(String action, String value, String uid, int seqNo, int interval)
            throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("action", action);
        jsonObject.put("value", value);
        jsonObject.put("uid", uid);
        jsonObject.put("seqNo", seqNo);
        jsonObject.put("interval", interval);
        return jsonObject;
    }

    /**
     * Discards one side's undone strokes so new strokes extend that side's history. Every stroke
     * list must be non-empty, and seqNo must grow along each list, because removal stops at the
     * first stroke not above the cursor's seqNo.
     */
    public void cleanUndoDoodleData(boolean my) {
        if (my) {
            if (mMyDataCursor == mMyDataList.size() - 1) {
                return;
            }
            // Every stroke of my side is undone, so all of them go from the side list and from
            // both combined lists; iterating backwards keeps the remaining indexes valid.
            if (mMyDataCursor == -1) {
                mMyDataList.clear();
                for (int i = mDataList.size() - 1; i >= 0; i--) {
                    List<DoodleData> doodleDataList = mDataList.get(i);
                    if (doodleDataList.get(0).uid.length() > 0) {
                        mDataList.remove(i);
                        mJsonList.remove(i);
                    }
                }
                return;
            }
            // Example: my seqNos 1,2,3,4 with cursor 1 (seqNo 2) drop 4 and 3 from the tail. The
            // combined lists lose the same strokes while peer strokes between them are skipped,
            // and the cursor ends at 1.
            int cursorSeqNo = mMyDataList.get(mMyDataCursor).get(0).seqNo;
            for (int i = mMyDataList.size() - 1; i >= 0; i--) {
                if (mMyDataList.get(i).get(0).seqNo > cursorSeqNo) {
                    mMyDataList.remove(i);
                } else {
                    break;
                }
            }
            for (int i = mDataList.size() - 1; i >= 0; i--) {
                List<DoodleData> data = mDataList.get(i);
                if (data.get(0).uid.length() == 0) {
                    continue;
                }
                if (data.get(0).seqNo > cursorSeqNo) {
                    mDataList.remove(i);
                    mJsonList.remove(i);
                } else {
                    break;
                }
            }
            mMyDataCursor = mMyDataList.size() - 1;
        } else {
            if (mPeerDataCursor == mPeerDataList.size() - 1) {
                return;
            }
            // Mirror of the branch above for peer strokes, which are the ones with an empty uid.
            if (mPeerDataCursor == -1) {
                mPeerDataList.clear();
                for (int i = mDataList.size() - 1; i >= 0; i--) {
                    List<DoodleData> doodleDataList = mDataList.get(i);
                    if (doodleDataList.get(0).uid.length() == 0) {
                        mDataList.remove(i);
                        mJsonList.remove(i);
                    }
                }
                return;
            }
            int cursorSeqNo = mPeerDataList.get(mPeerDataCursor).get(0).seqNo;
            for (int i = mPeerDataList.size() - 1; i >= 0; i--) {
                if (mPeerDataList.get(i).get(0).seqNo > cursorSeqNo) {
                    mPeerDataList.remove(i);
                } else {
                    break;
                }
            }
            for (int i = mDataList.size() - 1; i >= 0; i--) {
                List<DoodleData> data = mDataList.get(i);
                if (data.get(0).uid.length() > 0) {
                    continue;
                }
                if (data.get(0).seqNo > cursorSeqNo) {
                    mDataList.remove(i);
                    mJsonList.remove(i);
                } else {
                    break;
                }
            }
            mPeerDataCursor = mPeerDataList.size() - 1;
        }
    }

    /**
     * Adds only the JSON event; the parsed stroke goes in through the other overload, and both
     * must be called for each stroke to keep the lists aligned. The interval is the milliseconds
     * since the previous event, cast to int; for example, events at 1000 and 1350 ms give 350.
     */
    public void recordDoodleData(String action, String value, @NonNull String uid, int seqNo) throws JSONException {
        int interval;
        if (mLastDrawTime == 0) {
            interval = 0;
            mLastDrawTime = SystemClock.elapsedRealtime();
        } else {
            long now = SystemClock.elapsedRealtime();
            interval = (int) (now - mLastDrawTime);
            mLastDrawTime = now;
        }
        JSONObject jsonObject = createJSONData(action, value, uid, seqNo, interval);
        mJsonList.add(jsonObject);
    }

    /**
     * Sorts the stroke by its first element's uid, so data must not be empty. The cursor lands on
     * the new entry only if it was at the end before, which cleanUndoDoodleData ensures.
     */
    public void recordDoodleData(List<DoodleData> data) {
        mDataList.add(data);
        if (data.get(0).uid.length() > 0) {
            mMyDataList.add(data);
            mMyDataCursor++;
        } else {
            mPeerDataList.add(data);
            mPeerDataCursor++;
        }
    }

    /**
     * The getters hand out the live lists, so changes made through them change this recorder's
     * state.
     */
    public List<JSONObject> getJsonList() {
        return mJsonList;
    }

    public List<List<DoodleData>> getDataList() {
        return mDataList;
    }

    public List<List<DoodleData>> getMyDataList() {
        return mMyDataList;
    }

    public List<List<DoodleData>> getPeerDataList() {
        return mPeerDataList;
    }

    public int getMyDataCursor() {
        return mMyDataCursor;
    }

    public int getPeerDataCursor() {
        return mPeerDataCursor;
    }

    /**
     * Adopts the lists and cursors held by data in place of the current ones; mLastDrawTime is
     * left as it is.
     */
    public void setData(DoodleDelegateData data) {
        mJsonList = data.getJsonList();
        mDataList = data.getDataList();
        mMyDataList = data.getMyDataList();
        mPeerDataList = data.getPeerDataList();
        mMyDataCursor = data.getMyDataCursor();
        mPeerDataCursor = data.getPeerDataCursor();
    }

    /**
     * Writes a JSON array of the applied events. A side's strokes are skipped when their seqNo is
     * above that side's cursor seqNo, which is -1 when nothing on that side is applied.
     */
    public void save(File baseFile) throws MtcException {
        int myCursorSeqNo = -1;
        if (mMyDataCursor >= 0) {
            myCursorSeqNo = mMyDataList.get(mMyDataCursor).get(0).seqNo;
        }
        int peerCursorSeqNo = -1;
        if (mPeerDataCursor >= 0) {
            peerCursorSeqNo = mPeerDataList.get(mPeerDataCursor).get(0).seqNo;
        }
        JSONArray jsonArray = new JSONArray();
        for (int i = 0; i < mDataList.size(); i++) {
            DoodleData data = mDataList.get(i).get(0);
            if (data.uid.length() > 0 && data.seqNo > myCursorSeqNo) {
                continue;
            }
            if (data.uid.length() == 0 && data.seqNo > peerCursorSeqNo) {
                continue;
            }
            // type 7 clears the canvas, so everything recorded before it is dropped
            if (data.type == 7) {
                jsonArray = new JSONArray();
            } else {
                // Takes the JSON at the same index as the stroke, relying on the two lists staying
                // aligned.
                jsonArray.put(mJsonList.get(i));
            }
        }
        try (FileOutputStream outputStream = new FileOutputStream(baseFile)) {
            // The string is encoded with the platform default charset; any failure, including
            // opening the file, becomes an MtcException carrying the cause's message.
            outputStream.write(jsonArray.toString().getBytes());
            outputStream.flush();
        } catch (Exception e) {
            throw new MtcException("saveToFile fail:" + e.getMessage());
        }
    }

    /**
     * My last stroke may be undone unless a peer type 7 stroke was added at or after it. Example:
     * my stroke with addedNo 5 and a peer type 7 with addedNo 8 before the peer cursor give false;
     * with my addedNo at 9 the loop passes and the result is true.
     */
    public boolean canUndo() {
        if (mMyDataCursor < 0) {
            return false;
        }
        // No peer stroke is applied, so no peer type 7 stroke can block mine.
        if (mPeerDataList.size() == 0 || mPeerDataCursor == -1) {
            return true;
        }
        DoodleData myFirst = mMyDataList.get(mMyDataCursor).get(0);
        DoodleData peerFirst = mPeerDataList.get(mPeerDataCursor).get(0);
        if (peerFirst.type == 7) {
            return myFirst.addedNo > peerFirst.addedNo;
        }
        // The entry at the cursor was already checked above, so this scan covers only earlier peer
        // strokes.
        for (int i = 0; i < mPeerDataCursor; i++) {
            if (myFirst.addedNo <= mPeerDataList.get(i).get(0).addedNo
                    && mPeerDataList.get(i).get(0).type == 7) {
                return false;
            }
        }
        return true;
    }

    /**
     * On my side the cursor steps back without checking seqNo or bounds, so canUndo is the guard
     * for that path. A peer undo is taken only when seqNo matches the peer's current stroke;
     * otherwise it returns false and changes nothing.
     */
    public boolean undo(String uid, int seqNo) {
        if (uid.length() > 0) {
            --mMyDataCursor;
        } else {
            if (mPeerDataCursor == -1) {
                return false;
            }
            if (mPeerDataList.get(mPeerDataCursor).get(0).seqNo == seqNo) {
                --mPeerDataCursor;
            } else {
                return false;
            }
        }
        return true;
    }

    /**
     * Redo of my next stroke is allowed unless the peer's current stroke is type 7 and was added
     * after it; for example, my next addedNo 4 against a peer type 7 with addedNo 6 gives false.
     */
    public boolean canRedo() {
        if (mMyDataCursor == mMyDataList.size() - 1) {
            return false;
        }
        if (mPeerDataList.size() == 0 || mPeerDataCursor == -1) {
            return true;
        }
        DoodleData peerFirst = mPeerDataList.get(mPeerDataCursor).get(0);
        if (peerFirst.type == 7) {
            return mMyDataList.get(mMyDataCursor + 1).get(0).addedNo > peerFirst.addedNo;
        }
        return true;
    }

    /**
     * Same contract as undo in the other direction: my side moves forward unchecked, and the peer
     * side moves only when seqNo matches the next peer stroke.
     */
    public boolean redo(String uid, int seqNo) {
        if (uid.length() > 0) {
            ++mMyDataCursor;
        } else {
            if (mPeerDataCursor == mPeerDataList.size() - 1) {
                return false;
            }
            if (mPeerDataList.get(mPeerDataCursor + 1).get(0).seqNo == seqNo) {
                ++mPeerDataCursor;
            } else {
                return false;
            }
        }
        return true;
    }
}
