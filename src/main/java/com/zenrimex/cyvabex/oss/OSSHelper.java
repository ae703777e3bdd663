/*
 * Base class holding a static list of storage provider names. The list puts aliyun first when
 * ChannelHelper.isCnPro() is true and aws first otherwise.
 */
package com.zenrimex.cyvabex.oss;

import com.beust.jcommander.internal.Lists;
import com.zenrimex.cyvabex.utils.ChannelHelper;

import java.util.List;

public abstract class OSSHelper {

    public final static List<String> sSupportOSSList;
    static {
        sSupportOSSList =
                ChannelHelper.isCnPro()
                        ? Lists.newArrayList("aliyun", "aws")
                        : Lists.newArrayList("aws", "aliyun");
    }
}
