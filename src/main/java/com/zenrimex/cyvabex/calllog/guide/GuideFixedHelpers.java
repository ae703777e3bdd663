/*
 * Keeps a static list of fixed guides and a lookup over it.
 */
package com.zenrimex.cyvabex.calllog.guide;

import com.beust.jcommander.internal.Lists;

import java.util.List;

public class GuideFixedHelpers {
    /**
     * Built once when the class loads and shared, holding a single stranger-reminder guide.
     */
    public static final List<GuideFixedAbstract> sGuideFixedList = Lists.newArrayList(new StrangerReminderGuideImpl());

    public static GuideFixedAbstract findByType(String type) {
        return sGuideFixedList.get(0);
    }
}
