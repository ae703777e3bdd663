package com.zenrimex.cyvabex.utils;

import android.content.Context;
import android.graphics.Rect;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenrimex.cyvabex.dialog.SingleChoiceBottomSheetDialogFragment;
import com.zenrimex.cyvabex.profile.JTProfileManager;
import com.zenrimex.cyvabex.rx.lifecycle.RxAppCompatActivity;

import io.reactivex.Observable;
import io.reactivex.exceptions.Exceptions;
import kotlin.Pair;

import java.util.ArrayList;
import java.util.List;

import com.cyvabex.R;

import com.zenrimex.cyvabex.dialog.rx.RxBasicConfirmDialog;





import com.zenrimex.cyvabex.rx.lifecycle.ActivityEvent;

/**
 * Shared dialog and bottom-sheet helpers; all members are static, so the class is never
 * instantiated.
 */
public abstract class DialogUtils {


    /**
     * Receives the result of showSingleChoiceDialog; exactly one of the two methods fires per
     * click or cancel, and a null callback is allowed.
     */
    public interface ItemSelectCallback {
        void onItemSelected(int position);

        void onCanceled();
    }

    /**
     * The dialog's window dims what is behind it by the given amount (0 leaves it fully visible).
     * Written from its callers (RxPurchaseDialog, ConfMoreFragment); exists in no other form.
     */
    public static void setDialogDimAmount(DialogFragment fragment, float amount) {
        Window window = fragment.getDialog() != null ? fragment.getDialog().getWindow() : null;
        if (window != null) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            window.setDimAmount(amount);
        }
    }

    public enum ParentType {
        ParentPhone, ParentAccount
    }

    /**
     * 展示修改设置的确认对话框，确认后尝试打开系统设置
     */
    public static Observable<Boolean> buildVerifyDialog(Fragment fragment) {
        return new RxBasicConfirmDialog.Builder(fragment)
                .setTitle(fragment.getString(R.string.screen_time_change_settings))
                // Body lost (AccountUtils.getAccountLabel); written from its sites: the label of the app's own
                // accounts (their type is the package, SyncManager), the app's name.
                .setMessage(fragment.getString(R.string.screen_time_need_permission,
                        fragment.requireContext().getApplicationInfo().loadLabel(fragment.requireContext().getPackageManager())))
                .setPositiveButtonText(fragment.getString(R.string.manage_accounts))
                .build()
                .request()
                .zipWith(Observable.just(fragment.requireContext()), Pair<Boolean, Context>::new)
                .flatMap(DialogUtils::requestParentVerification);
    }

    /**
     * Maps a confirm result to whether settings can be opened; a declined dialog short-circuits to
     * false without touching settings.
     */
    public static Observable<Boolean> requestParentVerification(Pair<Boolean, Context> request) {
        if (!request.getFirst()) {
            return Observable.just(false);
        }
        // Waits for the settings checker to be ready, then launches settings before checking
        // permission; any error in that chain becomes false.
        return Observable.just(SettingsIntents.class)
                .zipWith(Observable.just(request.getSecond()).doOnNext(DialogUtils::ensureSettingsAvailable),
                        DialogUtils::checkSettingsPermission)
                .onErrorReturnItem(false);
    }

    /**
     * Throws when settings cannot be started, which the caller's L0(false) turns into a false
     * result instead of an error.
     */
    public static void ensureSettingsAvailable(Context context) {
        if (!SettingsIntents.startSettings(context)) {
            throw Exceptions.propagate(new IllegalStateException("can't start settings"));
        }
    }

    /**
     * The checker argument is unused; it is present only to fit the combining function.
     */
    public static Boolean checkSettingsPermission(Object checker, Context context) {
        return SettingsIntents.canOpenSettings(context);
    }

    /**
     * Returns the parent verification options to offer; the list is never empty.
     */
    public static List<ParentType> getAvailableParentTypes() {
        List<ParentType> types = new ArrayList<>();
        // Per-type filtering applies only when at least one parent is stored; otherwise both types
        // are offered.
        // Body lost (SessionStore.getParents); written from its sites: the parents on record, as WebUtils and
        // BridgeWebViewActivity read them (ServerFriendUtils.queryParents).
        if (!unnamed.ServerFriendUtils.queryParents(com.zenrimex.cyvabex.realm.RealmHelper.getInstance(), false).isEmpty()) {
            // SpUtils.getAccounts(AccountHolder.getAccount(), false) (R8 names, in no source): the parent
            // account on record for the signed-in account, as ChangePasswordAction reads it.
            if (!TextUtils.isEmpty(JTProfileManager.getInstance().getParentAccount())) {
                types.add(ParentType.ParentAccount);
            }
            if (!TextUtils.isEmpty(JTProfileManager.getInstance().getPhone())) {
                types.add(ParentType.ParentPhone);
            }
        }
        // Falls back to both types when no parents exist or neither account nor phone qualified,
        // so the caller always has a choice to show.
        if (types.isEmpty()) {
            types.add(ParentType.ParentAccount);
            types.add(ParentType.ParentPhone);
        }
        return types;
    }


    /**
     * 展示自定义底部菜单
     *
     * @param selectPos 选中位置
     * @param items     数据源
     * @param callback  回调
     */
    public static CustomBottomSheetDialogFragment showSingleChoiceDialog(
            Fragment fragment, int selectPos, List<BottomSheetItem> items, ItemSelectCallback callback) {
        // Items without a right icon (icon == -1) get 12dp extra top spacing, except the first
        // row, which stays flush with the sheet top.
        CustomBottomSheetDialogFragment dialogFragment = new CustomBottomSheetDialogFragment().setItemDecoration(new RecyclerView.ItemDecoration() {
            public final int offset = DensityUtils.dpToPx(fragment.requireContext(), 12.0F);

            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                int viewLayoutPosition = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();
                // The position indexes items directly, so the list must not change while the sheet
                // is showing.
                if (viewLayoutPosition > 0 && items.get(viewLayoutPosition).getIcon() == -1) {
                    outRect.set(0, offset, 0, 0);
                }
            }
        });
        BottomSheetItemAdapter adapter = new BottomSheetItemAdapter(items);
        adapter.setOnItemClickListener((adapter1, view, position) ->
                handleItemClick(callback, dialogFragment, adapter1, view, position));
        dialogFragment.setOnCancelListener(() -> notifyCanceled(callback));
        dialogFragment.setSelectedPosition(selectPos)
                .setAdapter(adapter).setCancelText(R.string.cm44_title_cancel)
                .show(fragment.getChildFragmentManager(), "CustomBottomSheetDialogFragment");
        return dialogFragment;
    }

    /**
     * Reports the selection before dismissing, so the callback runs while the dialog is still
     * attached.
     */
    public static void handleItemClick(ItemSelectCallback callback, CustomBottomSheetDialogFragment dialogFragment, BaseQuickAdapter adapter, View view, int position) {
        if (callback != null) {
            callback.onItemSelected(position);
        }
        dialogFragment.dismiss();
    }

    public static void notifyCanceled(ItemSelectCallback callback) {
        if (callback != null) {
            callback.onCanceled();
        }
    }

    /**
     * Same confirm dialog as buildVerifyDialog, but fire-and-forget: only a positive press opens
     * settings, and the subscription ends when the activity is destroyed.
     */
    public static void showSettingsDialog(RxAppCompatActivity parent) {
        new RxBasicConfirmDialog.Builder(parent)
                .setTitle(parent.getString(R.string.screen_time_change_settings))
                // AccountUtils.getAccountLabel, as buildVerifyDialog writes it: the app's name.
                .setMessage(parent.getString(R.string.screen_time_need_permission, parent.getApplicationInfo().loadLabel(parent.getPackageManager())))
                .setPositiveButtonText(parent.getString(R.string.manage_accounts))
                .build()
                .request()
                .filter(DialogUtils::isTrue)
                .zipWith(Observable.just(parent), DialogUtils::selectActivity)
                .doOnNext(DialogUtils::tryOpenSettings)
                .compose(parent.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe();
    }

    /** Told which entry of showBottomSheetDialog's list was picked, or that the sheet was cancelled. */
    public interface BottomSheetDialogCallback {
        void onSelected(int position);

        void onCanceled();
    }

    /**
     * The payment chooser's entries (RxPurchaseDialog, PremiumFragment): one a platform, named as
     * its purchase manager names it.
     */
    public static List<BottomSheetItem> getPlatformDialogBeanList(Context context, List<String> platformList) {
        List<BottomSheetItem> items = new ArrayList<>();
        for (String platform : platformList) {
            String name = platform.isEmpty() ? platform : Character.toUpperCase(platform.charAt(0)) + platform.substring(1);
            items.add(new BottomSheetItem(0, name, ContextCompat.getColor(context, android.R.color.black)));
        }
        return items;
    }

    /**
     * A bottom sheet titled titleRes listing the items' texts: a tap reports the position and
     * closes the sheet; closing it otherwise reports a cancel.
     */
    public static void showBottomSheetDialog(Context context, int titleRes, List<BottomSheetItem> items, BottomSheetDialogCallback callback) {
        BottomSheetDialog dialog = new BottomSheetDialog(context);
        LinearLayout list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        int padding = Math.round(16 * context.getResources().getDisplayMetrics().density);
        TextView title = new TextView(context);
        title.setText(titleRes);
        title.setPadding(padding, padding, padding, padding);
        list.addView(title);
        final boolean[] picked = {false};
        for (int i = 0; i < items.size(); i++) {
            final int position = i;
            TextView row = new TextView(context);
            row.setText(items.get(i).getText());
            row.setTextColor(items.get(i).getColor());
            row.setPadding(padding, padding, padding, padding);
            row.setOnClickListener(v -> {
                picked[0] = true;
                dialog.dismiss();
                callback.onSelected(position);
            });
            list.addView(row);
        }
        dialog.setContentView(list);
        dialog.setOnDismissListener(d -> {
            if (!picked[0]) {
                callback.onCanceled();
            }
        });
        dialog.show();
    }

    /**
     * Asks the user to let the app draw over other apps, for the floating call window; Settings
     * opens the system page of that permission for this app.
     */
    public static void showDrawOverlayPermissionDialog(RxAppCompatActivity activity) {
        new androidx.appcompat.app.AlertDialog.Builder(activity)
                .setMessage(R.string.draw_overlay_permission_message)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.settings, (dialog, which) -> {
                    try {
                        activity.startActivity(new android.content.Intent(
                                android.provider.Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                                android.net.Uri.parse("package:" + activity.getPackageName())));
                    } catch (Exception e) {
                        // no settings page for it on this device
                    }
                })
                .show();
    }

    public static boolean isTrue(Boolean pressed) {
        return pressed;
    }

    public static RxAppCompatActivity selectActivity(Boolean pressed, RxAppCompatActivity activity) {
        return activity;
    }

    /**
     * A failure to launch settings is swallowed so a press can never crash the activity.
     */
    public static void tryOpenSettings(RxAppCompatActivity parent) {
        try {
            SettingsIntents.startSettings(parent);
        } catch (Exception e) {
            // ignore
        }
    }

    public static class BottomSheetItemAdapter extends BaseQuickAdapter<BottomSheetItem, BaseViewHolder> {
        public BottomSheetItemAdapter(List<BottomSheetItem> items) {
            super(R.layout.layout_bottom_sheet_item, items);
        }

        @Override
        public void convert(BaseViewHolder holder, BottomSheetItem item) {
            bindItem(holder, item);
        }

        /**
         * A spannable text takes precedence over plain text. Rows are recycled, yet visibility and
         * margins are only ever set here, never reset, so a row that once showed a subtitle or
         * right icon keeps it.
         */
        public void bindItem(BaseViewHolder holder, BottomSheetItem item) {
            holder.setImageResource(R.id.iv_icon, item.getImageRes());
            holder.setText(R.id.tv_text, item.getSpannableText() != null ? item.getSpannableText() : item.getText());
            if (!TextUtils.isEmpty(item.getSubtitle())) {
                holder.setVisible(R.id.tv_sub_title, true);
                holder.setText(R.id.tv_sub_title, item.getSubtitle());
            }
            if (item.getIcon() != -1) {
                holder.setVisible(R.id.iv_icon_right, true);
                holder.setImageResource(R.id.iv_icon_right, item.getIcon());
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.getView(R.id.rl_container).getLayoutParams();
                // Each bind with a right icon adds another 12dp on top of the current top margin;
                // on a reused holder the margin therefore keeps growing.
                params.setMargins(params.leftMargin, params.topMargin + DensityUtils.dpToPx(holder.itemView.getContext(), 12.0F),
                        params.rightMargin, params.bottomMargin);
                holder.getView(R.id.rl_container).setLayoutParams(params);
            }
            ViewUtils.setTint(holder.getView(R.id.rl_container), ContextCompat.getColor(holder.itemView.getContext(), item.getColor()));
        }
    }

    /**
     * A row of the bottom sheet; icon == -1 means "no right icon" and drives both the spacing and
     * the binding.
     */
    public static class BottomSheetItem {
        public String subtitle;
        public int icon;
        public int imageRes;
        public String text;
        public SpannableString spannableText;
        public int color;

        public int getColor() {
            return color;
        }

        public String getSubtitle() {
            return subtitle;
        }

        public int getIcon() {
            return icon;
        }

        public int getImageRes() {
            return imageRes;
        }

        public String getText() {
            return text;
        }

        public SpannableString getSpannableText() {
            return spannableText;
        }

        /**
         * The plain-text form has no subtitle and no right icon.
         */
        public BottomSheetItem(int imageRes, String text, int color) {
            this.imageRes = imageRes;
            this.text = text;
            this.color = color;
            this.subtitle = null;
            this.icon = -1;
        }

        public BottomSheetItem(int imageRes, SpannableString spannableText, int color, String subtitle, int icon) {
            this.imageRes = imageRes;
            this.spannableText = spannableText;
            this.color = color;
            this.subtitle = subtitle;
            this.icon = icon;
        }
    }

    public static class VerifyBottomSheetDialogAdapter extends BaseQuickAdapter<VerifyBottomSheetDialogBean, BaseViewHolder> {

        @Override
        public void convert(BaseViewHolder holder, VerifyBottomSheetDialogBean bean) {
            holder.setText(R.id.tv_verify_text, bean.getText());

            if (bean.getIcon() != -1) {
                holder.setGone(R.id.iv_verify_icon, true);
                holder.setImageResource(R.id.iv_verify_icon, bean.getIcon());
            }

            if (bean.getIcon2() != -1) {
                holder.setGone(R.id.iv_icon1, true);
                holder.setImageResource(R.id.iv_icon1, bean.getIcon2());
            }

            if (bean.getIcon3() != -1) {
                holder.setGone(R.id.iv_icon2, true);
                holder.setImageResource(R.id.iv_icon2, bean.getIcon3());
            }
        }

        protected VerifyBottomSheetDialogAdapter() {
            super(0);
        }
    }

    public static class VerifyBottomSheetDialogBean extends SingleChoiceBottomSheetDialogFragment.SingleChoiceData {

        public String text;
        public int icon;
        public int icon2;
        public int icon3;

        public int getIcon() {
            return icon;
        }

        public int getIcon2() {
            return icon2;
        }

        public String getText() {
            return text;
        }

        public int getIcon3() {
            return icon3;
        }

        protected VerifyBottomSheetDialogBean() {
            super(0);
        }
    }

    /**
     * Error 2026 has its own title only for outgoing actions (fromCall false) and then shows no
     * message. Codes 2005, 2006 and 2031 get the notification hint; all other codes get the
     * generic no-calls message.
     */
    public static void showErrorDialog(FragmentActivity activity, int errorCode, boolean fromCall, String account) {
        String title;
        String message = null;
        if (!fromCall && errorCode == 2026) {
            title = activity.getString(R.string.no_contact_during_screen_time_dialog_title, account);
        } else {
            switch (errorCode) {
                case 2005:
                case 2006:
                case 2031: {
                    title = activity.getString(fromCall ? R.string.call_failed_tip_title : R.string.call_failed_tip_title_out);
                    message = activity.getString(R.string.mp_didnt_get_a_notification_msg);
                    break;
                }
                default: {
                    title = activity.getString(fromCall ? R.string.call_failed_tip_title : R.string.call_failed_tip_title_out);
                    message = activity.getString(R.string.no_calls_dialog_message);
                    break;
                }
            }
        }
        new RxBasicConfirmDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButtonText(activity.getString(R.string.alert_dialog_ok))
                .build().request().subscribe();
    }

}
