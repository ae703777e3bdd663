package com.zenrimex.cyvabex.ui.camera;

/**
 * Callbacks from WechatCaptureButton; all of them are called on the thread that delivers the
 * view's events or its countdown.
 */
public interface WechatCaptureButtonClickListener {
    /**
     * 单击拍摄按钮返回
     */
    void onClicked();

    /**
     * 长按拍摄按钮启动
     *
     * @return 是否成功启动
     */
    boolean onLongClickStart();

    /**
     * 长按拍摄按钮结束
     *
     * @param recordedTime 录制时间(ms)
     * @param handle 是否处理这个视频
     */
    void onLongClickEnd(long recordedTime, boolean handle);

    /**
     * 长按时手指移动
     * @param offsetY 相对于拍摄按钮控件顶部的垂直位移
     */
    void onMoveWhenLongClick(float offsetY);
}
