package unnamed;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.cyvabex.R;

/**
 * Binding of the layout fragment_vip_purchase (the app mapper's class for it): its views with ids, nothing to bind.
 */
public class FragmentVipPurchaseBinding extends ViewDataBinding {
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.agreement_text, 1);
        sViewsWithIds.put(R.id.auto_renew_text, 2);
        sViewsWithIds.put(R.id.bottom_layout, 3);
        sViewsWithIds.put(R.id.gift_layout, 4);
        sViewsWithIds.put(R.id.gift_left_image, 5);
        sViewsWithIds.put(R.id.gift_right_image, 6);
        sViewsWithIds.put(R.id.gift_title_text, 7);
        sViewsWithIds.put(R.id.inapp_group, 8);
        sViewsWithIds.put(R.id.monthly_option, 9);
        sViewsWithIds.put(R.id.monthly_price_text, 10);
        sViewsWithIds.put(R.id.monthly_trial_text, 11);
        sViewsWithIds.put(R.id.monthly_year_price_text, 12);
        sViewsWithIds.put(R.id.note_text, 13);
        sViewsWithIds.put(R.id.privacy_text, 14);
        sViewsWithIds.put(R.id.purchase_button, 15);
        sViewsWithIds.put(R.id.purchase_button_text, 16);
        sViewsWithIds.put(R.id.purchase_info_text, 17);
        sViewsWithIds.put(R.id.save_text, 18);
        sViewsWithIds.put(R.id.subs_switch, 19);
        sViewsWithIds.put(R.id.toolbar, 20);
        sViewsWithIds.put(R.id.vip_status_text, 21);
        sViewsWithIds.put(R.id.yearly_month_price_text, 22);
        sViewsWithIds.put(R.id.yearly_option, 23);
        sViewsWithIds.put(R.id.yearly_price_text, 24);
        sViewsWithIds.put(R.id.yearly_save_text, 25);
        sViewsWithIds.put(R.id.yearly_trial_text, 26);
    }

    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView agreementText;

    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView autoRenewText;

    @NonNull
    public final android.view.View bottomLayout;

    @NonNull
    public final android.view.View giftLayout;

    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView giftLeftImage;

    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView giftRightImage;

    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView giftTitleText;

    @NonNull
    public final android.view.View inappGroup;

    @NonNull
    public final android.view.View monthlyOption;

    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView monthlyPriceText;

    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView monthlyTrialText;

    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView monthlyYearPriceText;

    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView noteText;

    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView privacyText;

    @NonNull
    public final android.widget.FrameLayout purchaseButton;

    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView purchaseButtonText;

    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView purchaseInfoText;

    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView saveText;

    @NonNull
    public final androidx.appcompat.widget.SwitchCompat subsSwitch;

    @NonNull
    public final com.google.android.material.appbar.MaterialToolbar toolbar;

    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView vipStatusText;

    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView yearlyMonthPriceText;

    @NonNull
    public final android.view.View yearlyOption;

    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView yearlyPriceText;

    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView yearlySaveText;

    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView yearlyTrialText;

    public FragmentVipPurchaseBinding(@NonNull View root) {
        this(null, root);
    }

    public FragmentVipPurchaseBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 27, sIncludes, sViewsWithIds));
    }

    private FragmentVipPurchaseBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.agreementText = (androidx.appcompat.widget.AppCompatTextView) bindings[1];
        this.autoRenewText = (androidx.appcompat.widget.AppCompatTextView) bindings[2];
        this.bottomLayout = (android.view.View) bindings[3];
        this.giftLayout = (android.view.View) bindings[4];
        this.giftLeftImage = (androidx.appcompat.widget.AppCompatImageView) bindings[5];
        this.giftRightImage = (androidx.appcompat.widget.AppCompatImageView) bindings[6];
        this.giftTitleText = (androidx.appcompat.widget.AppCompatTextView) bindings[7];
        this.inappGroup = (android.view.View) bindings[8];
        this.monthlyOption = (android.view.View) bindings[9];
        this.monthlyPriceText = (androidx.appcompat.widget.AppCompatTextView) bindings[10];
        this.monthlyTrialText = (androidx.appcompat.widget.AppCompatTextView) bindings[11];
        this.monthlyYearPriceText = (androidx.appcompat.widget.AppCompatTextView) bindings[12];
        this.noteText = (androidx.appcompat.widget.AppCompatTextView) bindings[13];
        this.privacyText = (androidx.appcompat.widget.AppCompatTextView) bindings[14];
        this.purchaseButton = (android.widget.FrameLayout) bindings[15];
        this.purchaseButtonText = (androidx.appcompat.widget.AppCompatTextView) bindings[16];
        this.purchaseInfoText = (androidx.appcompat.widget.AppCompatTextView) bindings[17];
        this.saveText = (androidx.appcompat.widget.AppCompatTextView) bindings[18];
        this.subsSwitch = (androidx.appcompat.widget.SwitchCompat) bindings[19];
        this.toolbar = (com.google.android.material.appbar.MaterialToolbar) bindings[20];
        this.vipStatusText = (androidx.appcompat.widget.AppCompatTextView) bindings[21];
        this.yearlyMonthPriceText = (androidx.appcompat.widget.AppCompatTextView) bindings[22];
        this.yearlyOption = (android.view.View) bindings[23];
        this.yearlyPriceText = (androidx.appcompat.widget.AppCompatTextView) bindings[24];
        this.yearlySaveText = (androidx.appcompat.widget.AppCompatTextView) bindings[25];
        this.yearlyTrialText = (androidx.appcompat.widget.AppCompatTextView) bindings[26];
        setRootTag(root);
        requestRebind();
    }

    @Override
    public void invalidateAll() {
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
    }
}
