package com.zenrimex.cyvabex.daily;

/**
 * 记录日常业务相关的一些事件
 */
public class DailyEvents {

    // 拒绝免责声明
    public static class DeclineDisclaimerEvent {}

}
