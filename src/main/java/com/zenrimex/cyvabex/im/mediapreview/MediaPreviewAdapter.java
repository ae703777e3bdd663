/*
 * Supplies the preview pager with one fragment per message, choosing a video, long-image or
 * ordinary image fragment by message type and thumbnail shape. Item ids are the message log ids,
 * and createFragment records each id it builds in createdIds, which containsItem then consults.
 * Each fragment receives its message and the on-screen region of its thumbnail, found by matching
 * the log id against viewIdList.
 */
package com.zenrimex.cyvabex.im.mediapreview;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.beust.jcommander.internal.Sets;
import com.zenrimex.cyvabex.calllog.CallLog;
import com.zenrimex.cyvabex.utils.ExtendContextKt;
import com.cyvabex.ui.MtcUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.json.JSONObject;

public class MediaPreviewAdapter extends FragmentStateAdapter {

    public final Context context;
    public final List<CallLog> data;
    public final List<List<Integer>> originTransitionsRegion;
    public final List<Integer> viewIdList;
    public final Set<Integer> createdIds = Sets.newHashSet();
    public final int widthPixels;
    public final int heightPixels;

    public MediaPreviewAdapter(@NonNull FragmentActivity context, List<CallLog> data,
                               List<List<Integer>> originTransitionsRegion, List<Integer> viewIdList) {
        super(context);
        this.context = context;
        this.data = data;
        this.originTransitionsRegion = originTransitionsRegion;
        this.viewIdList = viewIdList;
        widthPixels = MtcUtils.getScreenWidth(context);
        heightPixels = MtcUtils.getScreenHeight(context);
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        int logId = data.get(position).getLogId();
        createdIds.add(logId);
        int currentIndex = getCurrentIndexInViews(logId);
        Fragment fragment;
        switch (getItemViewType(position)) {
            case 2:
                fragment = new LongImagePreviewFragment();
                break;
            case 3:
                fragment = new VideoPreviewFragment();
                break;
            default:
                fragment = new ImagePreviewFragment();
                break;
        }
        Bundle bundle = new Bundle();
        bundle.putParcelable("key_call_log", data.get(position));
        // The cast requires each entry of originTransitionsRegion to be an ArrayList; a log id
        // missing from viewIdList falls back to region 0.
        bundle.putIntegerArrayList("key_origin_position", (ArrayList<Integer>) originTransitionsRegion.get(currentIndex));
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public long getItemId(int position) {
        return data.get(position).getLogId();
    }

    @Override
    public boolean containsItem(long itemId) {
        // Only ids that createFragment has already produced count as present.
        return createdIds.contains((int) itemId);
    }

    @Override
    public int getItemViewType(int position) {
        CallLog callLog = data.get(position);
        if ("Movie".equals(callLog.getType())) {
            // video
            return 3;
        }
        try {
            JSONObject jsonObject = new JSONObject(callLog.getContent());
            int width = ExtendContextKt.dp2px(context, jsonObject.optInt("thumbnailWidth"));
            int height = ExtendContextKt.dp2px(context, jsonObject.optInt("thumbnailHeight"));

            // long image: taller than wide and noticeably taller than the screen ratio
            if (height > width && height > 212.8 && (width * heightPixels * 1.33) < (height * widthPixels)) {
                return 2;
            }
        } catch (Throwable t) {
        }

        // image
        return 1;
    }

    /**
     * Linear search over viewIdList; an id that is not found yields index 0.
     */
    public final int getCurrentIndexInViews(int id) {
        for (int index = 0; index < viewIdList.size(); index++) {
            if (viewIdList.get(index) == id) {
                return index;
            }
        }
        return 0;
    }
}
