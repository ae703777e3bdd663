/*
 * Keeps stream data beans in a first-in, first-out queue backed by a linked list.
 */
package com.zenrimex.cyvabex.call.bean;

import com.beust.jcommander.internal.Lists;

import java.util.Queue;

public class StreamDataStorage {

    public final Queue<StreamDataBean> dataList = Lists.newLinkedList();

    public void saveData(int callId, String dataName, String value) {
        // offer on a linked list always succeeds, so nothing here is ever rejected for capacity.
        dataList.offer(new StreamDataBean(callId, dataName, value));
    }

    public void saveData(StreamDataBean bean) {
        dataList.offer(bean);
    }

    public StreamDataBean pollNextData() {
        // Returns null when the queue is empty, while peakNextData looks at the head without
        // removing it.
        return dataList.poll();
    }

    public StreamDataBean peakNextData() {
        return dataList.peek();
    }

    public int size() {
        return dataList.size();
    }

    public void clear() {
        dataList.clear();
    }
}
