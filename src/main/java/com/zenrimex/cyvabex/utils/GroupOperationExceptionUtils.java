/*
 * Parses a group-add error string into pairs of user id and reason.
 */
package com.zenrimex.cyvabex.utils;

import java.util.ArrayList;
import java.util.List;

public class GroupOperationExceptionUtils {

    public static class GroupOperationExceptionBean {

        public String Uid;
        public String reason;

        public GroupOperationExceptionBean(String uid, String reason) {
            Uid = uid;
            this.reason = reason;
        }

        public String getUid() {
            return Uid;
        }

        public String getReason() {
            return reason;
        }
    }

    public static List<GroupOperationExceptionBean> formatGroupAddException(String addException) {
        // Everything up to the first colon is dropped; with no colon the whole string is parsed.
        String rs = addException.substring(addException.indexOf(":") + 1);
        String[] entries = rs.split(";");
        List<GroupOperationExceptionBean> list = new ArrayList<>();
        for (String entry : entries) {
            String[] parts = entry.split("/");
            GroupOperationExceptionBean stringBean;
            // Example: "err:1001/code:blocked;1002" yields 1001 with reason "blocked" and 1002
            // with the default "stranger_forbid". An empty input still yields one bean with an
            // empty uid.
            if (parts.length > 1) {
                stringBean = new GroupOperationExceptionBean(parts[0], parts[1].substring(parts[1].indexOf(":") + 1));
            } else {
                stringBean = new GroupOperationExceptionBean(parts[0], "stranger_forbid");
            }
            list.add(stringBean);
        }
        return list;
    }
}
