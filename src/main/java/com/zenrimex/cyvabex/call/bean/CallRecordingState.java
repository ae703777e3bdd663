/*
 * Lists three call recording states, with ordinals 0 to 2 in the order declared.
 */
package com.zenrimex.cyvabex.call.bean;

public enum CallRecordingState {
    // 请求中
    CallRecordingStateRequesting,
    // 正在录像
    CallRecordingStateRecording,
    // 停止录像
    CallRecordingStateStopped,
}
