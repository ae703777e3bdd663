/*
 * Sets YandexDailyFragment's feed and cover view fields from the inflated layout after the base
 * binding runs. unbind nulls both fields before it delegates to the base binding.
 */
package com.zenrimex.cyvabex.daily;

import android.view.View;

import butterknife.internal.Utils;

import com.zenrimex.cyvabex.base.BaseTabFragment_ViewBinding;
import com.cyvabex.R;
import com.yandex.zenkit.feed.ZenTopView;

public class YandexDailyFragment_ViewBinding extends BaseTabFragment_ViewBinding {
    private YandexDailyFragment target;

    public YandexDailyFragment_ViewBinding(YandexDailyFragment target, View source) {
        super(target, source);

        this.target = target;

        // Both lookups are required and throw if the layout lacks the id, naming the field in the
        // message.
        target.zenTopView = Utils.findRequiredViewAsType(source, R.id.zen_top_view, "field 'zenTopView'", ZenTopView.class);
        target.mViewCover = Utils.findRequiredView(source, R.id.view_cover, "field 'mViewCover'");
    }

    @Override
    public void unbind() {
        YandexDailyFragment target = this.target;
        // Clearing target makes a second unbind fail here instead of nulling the fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.zenTopView = null;
        target.mViewCover = null;

        super.unbind();
    }
}
