package com.zenrimex.cyvabex.bean;

/** A game of the call's game list; a premium one needs the membership (VipUtils.isCallGameGranted). */
public class GameListBean {

    /**
     * False unless set, so a game never marked needs no membership.
     */
    private boolean needPremium;

    public boolean isNeedPremium() {
        return needPremium;
    }

    public void setNeedPremium(boolean needPremium) {
        this.needPremium = needPremium;
    }
}
