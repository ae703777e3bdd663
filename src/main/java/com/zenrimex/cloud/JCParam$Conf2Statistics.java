/*
 * Parameter holder with a conference id and a user uri list that starts empty.
 */
package com.zenrimex.cloud;

import java.util.ArrayList;
import java.util.List;

/** 查询与会人员质量统计*/
public class JCParam$Conf2Statistics {
    public int confId;
    public List<String> uris = new ArrayList<>();
}
