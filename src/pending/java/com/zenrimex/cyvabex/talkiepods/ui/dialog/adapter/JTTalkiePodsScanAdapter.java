/*
 * Binds each scan result to a list row by writing the result's name, without a leading "LE-"
 * prefix, into the row's name view.
 */
package com.zenrimex.cyvabex.talkiepods.ui.dialog.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyvabex.R;

import unnamed.LongParser;
import unnamed.ScanResult;

public final class JTTalkiePodsScanAdapter extends BaseQuickAdapter<ScanResult, BaseViewHolder> {
    public JTTalkiePodsScanAdapter() {
        super(2131558732, null);
    }

    @Override // com.chad.library.adapter.base.BaseQuickAdapter
    public final void convert(BaseViewHolder helper, ScanResult item) {
        // A null name leaves the row text null.
        String name = item.getName(false);
        String substring = null;
        if (name != null) {
            // Hide the "LE-" prefix of the advertised name
            if (LongParser.startsWith(name, "LE-", false)) {
                // Dropping three characters removes exactly the matched prefix, so "LE-Pods" is
                // shown as "Pods" and a bare "LE-" becomes an empty string.
                substring = name.substring(3);
            } else {
                substring = name;
            }
        }
        helper.setText(R.id.name, substring);
    }
}
