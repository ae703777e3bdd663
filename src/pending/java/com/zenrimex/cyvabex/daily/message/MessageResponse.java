/*
 * Gson-mapped reply body, where isOk is true only for result "ok" and is false for null.
 */
package com.zenrimex.cyvabex.daily.message;

import java.util.List;

public class MessageResponse {
    public String result;
    public List<Message> data;

    public boolean isOk() {
        return "ok".equals(result);
    }
}
