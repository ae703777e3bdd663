/*
 * Carries five string fields, from, name, action, bannerPage and routerPath, each null until set.
 * Its fluent setters return this, so a sender can fill an instance in one chain. There is no
 * validation, equals or toString, so two instances compare by identity.
 */
package com.zenrimex.cyvabex.bean;

import androidx.annotation.Keep;

@Keep
public class H5ToKidsInfo {

    private String from;
    private String name;
    private String action;
    private String bannerPage;
    private String routerPath;

    public String getAction() {
        return action;
    }

    public String getBannerPage() {
        return bannerPage;
    }

    public String getFrom() {
        return from;
    }

    public String getName() {
        return name;
    }

    public String getRouterPath() {
        return routerPath;
    }

    public H5ToKidsInfo setAction(String action) {
        this.action = action;
        return this;
    }

    public H5ToKidsInfo setBannerPage(String bannerPage) {
        this.bannerPage = bannerPage;
        return this;
    }

    public H5ToKidsInfo setFrom(String from) {
        this.from = from;
        return this;
    }

    public H5ToKidsInfo setName(String name) {
        this.name = name;
        return this;
    }

    public H5ToKidsInfo setRouterPath(String routerPath) {
        this.routerPath = routerPath;
        return this;
    }
}
