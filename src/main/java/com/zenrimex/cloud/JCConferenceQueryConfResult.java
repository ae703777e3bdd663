/*
 * Result pair: a list of reserved conference infos plus a map of named integer counts.
 */
package com.zenrimex.cloud;

import java.util.List;
import java.util.Map;

public class JCConferenceQueryConfResult {
    public List<JCConferenceReserveInfo> listReserveInfo;
    public Map<String, Integer> mapCount;
}
