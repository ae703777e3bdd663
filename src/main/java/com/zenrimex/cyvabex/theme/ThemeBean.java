package com.zenrimex.cyvabex.theme;

/**
 * A theme the user can pick; a Plus theme needs Plus, the membership or a reward kept under the
 * theme's name (VipUtils.isThemeGranted).
 */
public class ThemeBean {

    /**
     * The name is also the key a reward for the theme is kept under.
     */
    private String name;
    /**
     * False by default: a theme is free unless set.
     */
    private boolean plus;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isPlus() {
        return plus;
    }

    public void setPlus(boolean plus) {
        this.plus = plus;
    }
}
