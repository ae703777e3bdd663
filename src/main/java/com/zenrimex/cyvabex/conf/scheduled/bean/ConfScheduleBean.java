/*
 * Wraps either a scheduled log or a header string as one entry of a sectioned list.
 */
package com.zenrimex.cyvabex.conf.scheduled.bean;

import com.chad.library.adapter.base.entity.SectionEntity;
import com.zenrimex.cyvabex.conf.scheduled.ConfScheduledLog;

public class ConfScheduleBean extends SectionEntity<ConfScheduledLog> {

    public ConfScheduleBean(String header) {
        // The true flag marks this entry as a section header.
        super(true, header);
    }

    public ConfScheduleBean(ConfScheduledLog logs) {
        super(logs);
    }
}
