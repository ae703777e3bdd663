/*
 * Binds each JTROStoreContent in the list to a row showing its resolved name, a badge image, and
 * its cover image loaded with rounded corners.
 */
package com.zenrimex.cyvabex.store.game;

import com.zenrimex.cyvabex.loader.GlideApp;
import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyvabex.R;
import com.zenrimex.cyvabex.helpers.ProHelper;
import com.zenrimex.cyvabex.store.content.JTROStoreContent;

import java.util.List;

import unnamed.ApiRequests;
import unnamed.CornerTransformation;
import unnamed.StoreContentText;
import kotlin.text.StringsKt;

public class ChooseGameAdapter extends BaseQuickAdapter<JTROStoreContent, BaseViewHolder> {
  public ChooseGameAdapter(int layoutResId, List<JTROStoreContent> data) {
    super(layoutResId, data);
  }

  @Override
  public final void convert(BaseViewHolder helper, JTROStoreContent item) {
    AppCompatImageView iv = (AppCompatImageView) helper.getView(R.id.iv);
    // The badge view tv_price gets the VIP badge icon, and its visibility depends on whether the
    // item's tags contain "paid".
    helper.setText(R.id.tv_name, StoreContentText.resolveName(item))
        .setImageResource(R.id.tv_price, ProHelper.getInstance().getVipBadgeIcon("any"))
        .setGone(R.id.tv_price, item.getTags().contains("paid"));
    CornerTransformation transformation = new CornerTransformation(mContext, 40);
    GlideApp.with(mContext)
        .load(ApiRequests.getOfficialFileUrl(StringsKt.removePrefix(item.getCoverUrl(), "jt-official://")))
        .transform(transformation)
        .optionalTransform(transformation)
        .into(iv);
  }
}
