/*
 * Records a file name and path for a call. Its id counter is separate from StreamDataBean's, so a
 * data bean and a file bean can have the same id.
 */
package com.zenrimex.cyvabex.call.bean;

import java.util.concurrent.atomic.AtomicInteger;

public class StreamFileBean {

    public static AtomicInteger idGetter = new AtomicInteger();

    /**
     * The id is taken from the shared counter before the constructor body runs, giving 1, 2, 3 and
     * so on in creation order within a process.
     */
    public int id = idGetter.incrementAndGet();

    public int callId;

    public String fileName;

    public String filePath;

    public StreamFileBean(int callId, String fileName, String filePath) {
        this.callId = callId;
        this.fileName = fileName;
        this.filePath = filePath;
    }

    public int getCallId() {
        return callId;
    }

    public String getFileName() {
        return fileName;
    }

    public String getFilePath() {
        return filePath;
    }
}
