/*
 * Pairs a type string with a name string and an isNew flag. The two-argument constructor leaves
 * isNew false, and the three-argument one sets it. The getters and setters carry More in their
 * names but read and write the plain type and name fields.
 */
package com.zenrimex.cyvabex.bean;

import androidx.annotation.Keep;

@Keep
public class ImMoreBean {
    private String type;
    private String name;
    private boolean isNew = false;

    public ImMoreBean(String type, String name) {
        this.type = type;
        this.name = name;
    }

    public ImMoreBean(String type, String name, boolean isNew) {
        this.type = type;
        this.name = name;
        this.isNew = isNew;
    }

    public String getMoreName() {
        return name;
    }

    public String getMoreType() {
        return type;
    }

    public boolean isNew() {
        return isNew;
    }

    public void setMoreName(String name) {
        this.name = name;
    }

    public void setMoreType(String type) {
        this.type = type;
    }

    public void setNew(boolean aNew) {
        isNew = aNew;
    }
}
