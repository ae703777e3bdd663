/*
 * Parameter holder for an action on conference users. It has one uri and display name, plus a uri
 * list and a list of Invite entries, both starting empty.
 */
package com.zenrimex.cloud;

import java.util.ArrayList;
import java.util.List;

/** 用户操作 */
public class JCParam$Conf2UserDeal {
    public long confId;
    public int type;
    public String uri;
    public String displayName;
    public boolean mute;
    public boolean videoEnabled;
    public List<String> uris = new ArrayList<>();
    public List<Invite> userInfo = new ArrayList<>();

    public static class Invite {
        public String displayName;
        public String uri;
        public String expand;
    }
}
