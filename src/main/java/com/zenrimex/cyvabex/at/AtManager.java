/*
 * Keeps the @-mention segments in AtContactsModel aligned with edits to a text field.
 * onTextChanged records each change, and afterTextChanged replays it into the model, deletion
 * first, and then checks for a freshly typed "@". Mentions are written through
 * AtTextChangeListener with ignoreTextChange set, so watcher callbacks caused by those writes only
 * move curPosition while the model is updated directly. A single-character delete that the model
 * matches to a mention segment removes the whole mention.
 */
package com.zenrimex.cyvabex.at;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.zenrimex.cyvabex.model.Person;
import com.zenrimex.cyvabex.utils.MtcExtUtils;

import java.util.List;

public class AtManager implements TextWatcher {

    public final AtContactsModel atContactsModel = new AtContactsModel();
    public int editTextStart;
    public int editTextCount;
    public int editTextBefore;
    public AtTextChangeListener listener;
    public AtKeywordChangedListener atKeywordChangedListener;
    public boolean ignoreTextChange = false;
    public int curPosition;
    /**
     * Exclusive end of the last inserted mention text, used to chain inserts one after another.
     */
    private int lastInsertEnd;

    public void setTextChangeListener(AtTextChangeListener listener) {
        this.listener = listener;
    }

    public void setAtKeywordChangedListener(AtKeywordChangedListener atKeywordChangedListener) {
        this.atKeywordChangedListener = atKeywordChangedListener;
    }

    public boolean hasValidAtBlock() {
        return atContactsModel.hasValidAtBlock();
    }

    public List<AtSegmentInfo> getAtSegmentInfoList() {
        return atContactsModel.getAtSegmentInfoList();
    }

    public void reset() {
        atContactsModel.reset();
        ignoreTextChange = false;
        curPosition = 0;
    }

    public void handleAtBlockData(List<Person> mSelectedMember, boolean fromSelectMember, int insertPosition) {
        for (int i = 0; i < mSelectedMember.size(); i++) {
            Person contact = mSelectedMember.get(i);
            String uid = contact.getUid();
            String name = contact.getDisplayName();
            if (!MtcExtUtils.Mtc_GroupIsValidGroupId(contact.getUid())) {
                // The member's alias in the group (Person.memberAlias), when it has one.
                if (contact.memberAlias != null) {
                    name = contact.memberAlias;
                }
            }
            // Only the first person, when fromSelectMember is false, is written without its own
            // "@". With an explicit position, each next mention starts where the previous one
            // ended: "@Al " written at 5 moves the position to 9.
            if (insertPosition < 0) {
                insertAtBlockInner(uid, name, curPosition, i > 0 || fromSelectMember);
            } else {
                insertAtBlockInner(uid, name, insertPosition, i > 0 || fromSelectMember);
                insertPosition = lastInsertEnd;
            }

        }
    }

    public final void insertAtBlockInner(String uid, String name, int pos, boolean containAt) {
        //有个逻辑点，如果上一个字符是@，则不用再加@
        String str = (containAt ? "@" : "") + name + " ";
        if (listener != null) {
            ignoreTextChange = true;
            //cursor 逻辑，如果@前面是@，会触发checkEndWithAt
            if (!containAt) {
                int move = listener.onCheckEndWithAt(curPosition);
                curPosition -= move;
                pos -= move;
            }

            listener.onAddText(str, pos, str.length());
            ignoreTextChange = false;
        }
        atContactsModel.onInsertText(pos, str);
        lastInsertEnd = pos + str.length();

        int start = pos;
        // Without its own "@", the block starts one index earlier, at the "@" already before pos:
        // "Bo " written at 6 gives start 5.
        if (!containAt) {
            start -= 1;
        }

        atContactsModel.addAtBlock(uid, name, start);
    }

    public final boolean deleteSegment(int pos, int len) {
        //只有删除单个字符时，才把整段@内容删掉
        if (len != 1) {
            return false;
        }

        // This runs before the model hears of the deletion, so segment offsets still refer to the
        // text as it was before the keystroke.
        AtBlock.AtSegment segment = atContactsModel.findAtSegmentByEndPos(pos);
        if (segment != null) {
            int start = segment.start;
            // count includes the character already removed, so only count - 1 remain: backspacing
            // the space of "@Bo " at [5,8] gives pos 9 and count 4, and deletes 3 characters from
            // 5.
            int count = pos - start;

            if (listener != null) {
                ignoreTextChange = true;
                listener.onDeleteText(start, count - 1);
                ignoreTextChange = false;
            }

            atContactsModel.onDeleteText(pos, count);
        } else {
            return false;
        }
        return true;
    }


    public final void afterTextChanged(Editable s, int start, int count, boolean deleted) {
        // Set before the ignore check, so programmatic edits still move the cursor.
        curPosition = deleted ?  start : (start + count);

        if (ignoreTextChange) {
            return;
        }

        if (deleted) {
            int pos = start + count;
            if (deleteSegment(pos, count)) {
                return;
            }

            atContactsModel.onDeleteText(pos, count);
        } else {
            if (count <= 0) {
                return;
            }

            if (s.length() < start + count) {
                return;
            }

            CharSequence subSequence = s.subSequence(start, start + count);
            if (TextUtils.isEmpty(subSequence)) {
                return;
            }

            atContactsModel.onInsertText(start, subSequence.toString());
        }

        checkKeyword(s, deleted);
    }

    public final void checkKeyword(Editable s, boolean deleted) {
        if (atKeywordChangedListener == null) {
            return;
        }
        String textStr = s.toString();
        if (textStr.isEmpty()) {
            atKeywordChangedListener.onKeywordNotFound();
            return;
        }
        // Finds the last "@" at or before curPosition; a hit exactly at curPosition is the
        // character after the cursor, so the search restarts one index earlier.
        int lastIndex = textStr.lastIndexOf("@", curPosition);
        if (lastIndex == curPosition) {
            //在一个末尾@插入，会导致找到同一个index
            if (curPosition == 0) {
                return;
            }
            lastIndex = textStr.lastIndexOf("@", curPosition - 1);
        }
        if (lastIndex == -1) {
            atKeywordChangedListener.onKeywordNotFound();
        } else {
            if (!deleted) {
                // Only an "@" directly before the cursor after an insert reports an empty keyword:
                // typing "@" after "hi " gives curPosition 4 and lastIndex 3.
                if (lastIndex + 1 == curPosition) {
                    atKeywordChangedListener.onKeywordChanged("");
                }
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        editTextStart = start;
        editTextCount = count;
        editTextBefore = before;
    }

    @Override
    public void afterTextChanged(Editable s) {
        //先刷新删除，再刷新添加
        if (editTextBefore > 0) {
            // A replacement arrives as one change with both counts set; replacing 2 characters at
            // 3 with 3 new ones becomes a deletion ending at 5, then an insertion of 3 at 3.
            afterTextChanged(s, editTextStart, editTextBefore, true);
        }
        if (editTextCount > 0) {
            afterTextChanged(s, editTextStart, editTextCount, false);
        }
    }
}
