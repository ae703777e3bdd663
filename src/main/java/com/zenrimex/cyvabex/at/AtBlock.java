/*
 * Tracks where one mention's text, "@" plus the name plus a space, sits in an edited string, as
 * segments with inclusive bounds. Callers report insertions through moveRight and deletions
 * through moveLeft. An edit that lands inside a segment marks it broken, and only unbroken
 * segments count for lookup and validity.
 */
package com.zenrimex.cyvabex.at;

import androidx.annotation.NonNull;

import com.beust.jcommander.internal.Lists;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public class AtBlock {

    public String text;
    public List<AtSegment> segments;

    public AtBlock(String name) {
        segments = Lists.newArrayList();
        text = "@" + name + " ";
    }

    public AtSegment addSegment(int start) {
        // Bounds are inclusive: for name "Bo" the text "@Bo " has 4 characters, so start 10 gives
        // end 13.
        int end = start + text.length() - 1;
        AtSegment segment = new AtSegment(start, end);
        segments.add(segment);
        return segment;
    }

    public void moveRight(int start, String text) {
        if (text == null) {
            return;
        }

        int len = text.length();

        // Inserting at a segment's start only shifts it, inserting inside it stretches the end and
        // breaks it, and inserting after its end changes nothing; for [10,13], one character
        // inserted at 12 gives a broken [10,14].
        for (AtSegment segment : segments) {
            //在段落内
            if (start > segment.start && start <= segment.end) {
                segment.end += len;
                segment.broken = true;
            } else if (start <= segment.start) {
                //在段落前
                segment.start += len;
                segment.end += len;
            }
        }
    }

    public void moveLeft(int start, int len) {
        // start is the index just past the removed range and end is its first index, so removing 2
        // characters that ended at 12 gives end 10.
        int end = start - len;

        Iterator<AtSegment> iterator = segments.iterator();

        while (iterator.hasNext()) {
            AtSegment segment = iterator.next();
            //在段落内
            if (start > segment.start) {
                // A deletion that covers the segment's first character drops the whole segment.
                if (end <= segment.start) {
                    iterator.remove();
                } else if (end <= segment.end) {
                    segment.broken = true;
                    //调整段落
                    segment.end -= len - (start - segment.end - 1);
                }
            } else {
                //在段落前
                segment.start -= len;
                segment.end -= len;
            }
        }
    }

    public AtSegment findLastSegmentByEnd(int end) {
        // end is exclusive here, so segment [10,13] matches end 14; the first unbroken match in
        // list order wins.
        int pos = end - 1;
        for (AtSegment segment : segments) {
            if (!segment.broken && segment.end == pos) {
                return segment;
            }
        }
        return null;
    }

    public boolean valid() {
        if (segments.size() == 0) {
            return false;
        }
        boolean valid = false;
        for (AtSegment segment : segments) {
            if (!segment.broken) {
                valid = true;
                break;
            }
        }
        return valid;
    }

    @NonNull
    @Override
    public String toString() {
        return "AtBlock{" +
                "text='" + text + '\'' +
                ", segments=" + Arrays.toString(segments.toArray(new AtSegment[0])) +
                '}';
    }

    public static class AtSegment {
        public int start;
        public int end;
        public boolean broken;

        public AtSegment(int start, int end) {
            this.start = start;
            this.end = end;
            broken = false;
        }

        @NonNull
        @Override
        public String toString() {
            return "AtSegment{" +
                    "start=" + start +
                    ", end=" + end +
                    ", broken=" + broken +
                    '}';
        }
    }
}
