/*
 * Shows the Discover tab as a RecyclerView list of DiscoverItem cards, filled with a single
 * QR-code scan item. Unless PlusHelper reports a plus user, an invite banner sits above the list
 * as a header. Tapping a row hands the click to that item's own onClick, and the QR item asks
 * DiscoverNavigator to open the scanner behind a camera permission check. Permission results come
 * back through onRequestPermissionsResult to the navigator. Tapping the banner starts an SnsShare
 * invite.
 */
package com.zenrimex.cyvabex.discover;

import android.content.Intent;
import android.support.v4.widget.TextViewCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.common.util.collect.ListFactory;
import com.zenrimex.cyvabex.MainActivity;
import com.zenrimex.cyvabex.PermissionDialogs;
import com.zenrimex.cyvabex.ScanQRActivity;
import com.zenrimex.cyvabex.plus.PlusHelper;
import com.zenrimex.cyvabex.snsshare.ShareContent;
import com.zenrimex.cyvabex.snsshare.ShareContent2;
import com.zenrimex.cyvabex.snsshare.SnsShare;
import com.zenrimex.cyvabex.view.BadgeView;
import com.cyvabex.R;
import com.cyvabex.ui.DeviceUtils;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.r;

import java.util.List;

public class DiscoverFragment extends BaseDiscoverFragment implements BaseQuickAdapter.OnItemClickListener {

    /**
     * Assigned in DiscoverFragment_ViewBinding.
     */
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    /**
     * Items shown in the list; initView adds them once.
     */
    private List<DiscoverItem> items = ListFactory.newArrayList();
    private DiscoverAdapter adapter;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_discover;
    }

    @Override
    protected int getTabType() {
        return MainActivity.TAB_DISCOVER;
    }

    @Override
    protected void initView() {
        super.initView();

        // The item gets 5, the QR icon, a title and a subtitle string, 0L and false; its onClick
        // override keeps the base behaviour through super before starting the permission-checked
        // scan.
        items.add(new DiscoverItem(getContext(), 5, R.drawable.ic_discover_qrcode,
                R.string.QRcode, R.string.Scan_friend_QRcode, 0L, false) {
            @Override
            protected void onClick() {
                super.onClick();
                DiscoverNavigator.openScanQrWithPermissionCheck(DiscoverFragment.this);
            }
        });

        adapter = new DiscoverAdapter(items);
        // Plus users get no banner; everyone else sees the invite banner above the items.
        if (!PlusHelper.isPlus(getContext())) {
            adapter.setHeaderView(createBannerView());
        }
        adapter.setOnItemClickListener(this);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Calls super first, then forwards the request code and grant results to DiscoverNavigator
        // together with this fragment.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        DiscoverNavigator.handlePermissionResult(this, requestCode, grantResults);
    }

    @Override
    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    /**
     * Starts ScanQRActivity with no extras.
     */
    void openScanQr() {
        Intent intent = new Intent(getContext(), ScanQRActivity.class);
        startActivity(intent);
    }

    /**
     * Shows the camera rationale dialog with the QR-specific message, passing null as the last
     * argument.
     */
    void requestCameraPermission() {
        PermissionDialogs.showPermissionRationale(requireActivity(),
                getString(R.string.Permission_camera),
                getString(R.string.Permission_content_qr), null);
    }

    private View createBannerView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.discover_banner, null, false);
        view.setOnClickListener(this::onInviteClick);
        // Banner height is 0.532 of the screen width, truncated to int: a 1080 px wide screen
        // gives 1080 × 0.532 = 574.56, so 574 px.
        int width = DeviceUtils.getScreenWidth(getContext());
        float scale = 0.532F;
        int height = (int) (width * scale);
        // Loads bg_discover_share into the banner's iv_cyvabex_premium view, passing the computed
        // width and height to the request.
        Picasso.get().load(R.drawable.bg_discover_share).a(r.NO_CACHE, r.NO_STORE)
                .a(width, height).d().into((ImageView) view.findViewById(R.id.iv_cyvabex_premium));
        return view;
    }

    private void onInviteClick(View view) {
        // Builds the same invite share as the INVITE click in DiscoverWebFragment, with 2, the
        // string discoverBannerAddFriends and the default title and text.
        SnsShare.share(requireActivity(), getString(R.string.Invite),
                new ShareContent.Builder(2, "discoverBannerAddFriends",
                        new ShareContent2.Builder(ShareContent2.defaultTitle(), ShareContent2.defaultText()).build())
                        .build());
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Looks the row up in the adapter passed to the callback and ignores the click when no
        // item exists at that position.
        DiscoverItem item = (DiscoverItem) adapter.getItem(position);
        if (item == null) return;
        item.onClick();
    }

    public class DiscoverAdapter extends BaseQuickAdapter<DiscoverItem, BaseViewHolder> {
        DiscoverAdapter(List<DiscoverItem> data) {
            super(R.layout.item_card_discover, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, DiscoverItem item) {
            bindItem(helper, item);
        }

        protected void bindItem(BaseViewHolder holder, DiscoverItem item) {
            // Sets the title; bvNewFeature's visibility follows isNewFeature, and bvUnread's
            // follows whether the unread count is above zero. The badge count is set even when it
            // is zero.
            holder.setText(R.id.tvContent, item.getTitle())
                    .setGone(R.id.bvNewFeature, item.isNewFeature())
                    .setGone(R.id.bvUnread, item.getUnreadCount() > 0);
            BadgeView bvUnread = holder.getView(R.id.bvUnread);
            bvUnread.setBadgeCount(item.getUnreadCount());

            TextView tvContent = holder.getView(R.id.tvContent);
            // Puts the item icon on the start side, so it flips in right-to-left layouts; the
            // zeros mean no top, end or bottom drawable.
            TextViewCompat.setCompoundDrawablesRelativeWithIntrinsicBounds(tvContent, item.getIconResId(), 0, 0, 0);
        }
    }

}
