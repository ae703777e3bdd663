package com.zenrimex.cyvabex.at;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The mentions in the chat input (AtManager's model): one AtBlock per mentioned uid, each with the
 * places its "@name " text stands. Edits move the places; a block none of whose places is left
 * whole is dropped.
 */
public class AtContactsModel {
    /**
     * Keyed by uid in the order each uid was first mentioned. getAtSegmentInfoList sorts by place
     * regardless.
     */
    private final Map<String, AtBlock> blocks = new LinkedHashMap<>();

    public void reset() {
        blocks.clear();
    }

    /** Records the mention of uid, as "@name ", at start. */
    public void addAtBlock(String uid, String name, int start) {
        // A later mention of the same uid only adds a place. The name from the first mention is
        // kept.
        AtBlock block = blocks.get(uid);
        if (block == null) {
            block = new AtBlock(name);
            blocks.put(uid, block);
        }
        block.addSegment(start);
    }

    /** Text was inserted at start: the places after it move right. */
    public void onInsertText(int start, String text) {
        Iterator<Map.Entry<String, AtBlock>> iterator = blocks.entrySet().iterator();
        while (iterator.hasNext()) {
            AtBlock block = iterator.next().getValue();
            block.moveRight(start, text);
            // Once no place in a block is whole, the block is removed, so later lookups skip it.
            if (!block.valid()) {
                iterator.remove();
            }
        }
    }

    /** count characters before start were deleted: the places after them move left. */
    public void onDeleteText(int start, int count) {
        Iterator<Map.Entry<String, AtBlock>> iterator = blocks.entrySet().iterator();
        while (iterator.hasNext()) {
            AtBlock block = iterator.next().getValue();
            block.moveLeft(start, count);
            if (!block.valid()) {
                iterator.remove();
            }
        }
    }

    /** The whole mention that ends just before end, or null. */
    public AtBlock.AtSegment findAtSegmentByEndPos(int end) {
        // Blocks are searched in map order, and the first match is returned.
        for (AtBlock block : blocks.values()) {
            AtBlock.AtSegment segment = block.findLastSegmentByEnd(end);
            if (segment != null) {
                return segment;
            }
        }
        return null;
    }

    public boolean hasValidAtBlock() {
        for (AtBlock block : blocks.values()) {
            if (block.valid()) {
                return true;
            }
        }
        return false;
    }

    /** Every whole mention, in the order of its place in the text. */
    public List<AtSegmentInfo> getAtSegmentInfoList() {
        List<AtSegmentInfo> list = new ArrayList<>();
        for (Map.Entry<String, AtBlock> entry : blocks.entrySet()) {
            AtBlock block = entry.getValue();
            // The block's text is "@" + name + " ".
            String name = block.text.substring(1, block.text.length() - 1);
            for (AtBlock.AtSegment segment : block.segments) {
                // Broken places are skipped, even in a block that still has whole ones.
                if (!segment.broken) {
                    list.add(new AtSegmentInfo(segment.start, segment.end, entry.getKey(), name));
                }
            }
        }
        // The sort is needed because one uid's places can lie after those of a uid added later.
        list.sort((a, b) -> Integer.compare(a.start, b.start));
        return list;
    }
}
