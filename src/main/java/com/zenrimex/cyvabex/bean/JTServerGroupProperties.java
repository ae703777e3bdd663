/*
 * Holds a server group's property record: top-level base and update times, an Rid with an integer
 * type, and a nested PropertiesBean with permission, name, control, link, type, tag and
 * update-method values. Both classes are plain getter/setter holders with no logic. @Keep stops
 * code shrinking from removing or renaming them, so their field names survive for any code that
 * reads them by name.
 */
package com.zenrimex.cyvabex.bean;

import androidx.annotation.Keep;

import unnamed.NameAlias;

@Keep
public class JTServerGroupProperties {

    public static final String TAG_KEY = "Group.Sync.Tag";

    private long BaseTime;
    private PropertiesBean Properties;
    private String Rid;
    private int RidType;
    private long UpdateTime;

    public long getBaseTime() {
        return BaseTime;
    }

    public void setBaseTime(long BaseTime) {
        this.BaseTime = BaseTime;
    }

    public PropertiesBean getProperties() {
        return Properties;
    }

    public void setProperties(PropertiesBean Properties) {
        this.Properties = Properties;
    }

    public String getRid() {
        return Rid;
    }

    public void setRid(String Rid) {
        this.Rid = Rid;
    }

    public int getRidType() {
        return RidType;
    }

    public void setRidType(int RidType) {
        this.RidType = RidType;
    }

    public long getUpdateTime() {
        return UpdateTime;
    }

    public void setUpdateTime(long UpdateTime) {
        this.UpdateTime = UpdateTime;
    }

    @Keep
    public static class PropertiesBean {

        private int Permission;
        private String Name;
        private int PropertyControl;
        private boolean Linked;
        private int Type;
        @NameAlias(TAG_KEY)
        private String tag;
        private int UpdateMethod;

        public int getPermission() {
            return Permission;
        }

        public void setPermission(int Permission) {
            this.Permission = Permission;
        }

        public String getName() {
            return Name;
        }

        public void setName(String Name) {
            this.Name = Name;
        }

        public int getPropertyControl() {
            return PropertyControl;
        }

        public void setPropertyControl(int PropertyControl) {
            this.PropertyControl = PropertyControl;
        }

        public boolean isLinked() {
            return Linked;
        }

        public void setLinked(boolean Linked) {
            this.Linked = Linked;
        }

        public int getType() {
            return Type;
        }

        public void setType(int Type) {
            this.Type = Type;
        }

        public String getTag() {
            return tag;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }

        public int getUpdateMethod() {
            return UpdateMethod;
        }

        public void setUpdateMethod(int UpdateMethod) {
            this.UpdateMethod = UpdateMethod;
        }
    }
}
