/*
 * Function1 whose selector picks one of many small callbacks around VIP membership, purchases,
 * permissions, skip tracking and view creation. Selectors 0–28 each run one case, and any other
 * value runs the default branch. That branch applies a list of VIP info records to local profile
 * state and then notifies listeners. Pairs 3/6, 4/5, 8/14, 9/15, 10/16, 11/17, 12/18, 13/19 and
 * 23/26 run the same code.
 */
package unnamed;

import com.zenrimex.cyvabex.events.Tracker;

import com.zenrimex.cyvabex.utils.LogUtils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.zenrimex.cyvabex.db.ServerGroup;
import com.zenrimex.cyvabex.http.model.BaseResponse;
import com.zenrimex.cyvabex.http.model.GetVipInfosResponse;
import com.zenrimex.cyvabex.http.model.PurchaseBody;
import com.zenrimex.cyvabex.http.model.PurchaseResponse;
import com.zenrimex.cyvabex.model.Person;
import com.zenrimex.cyvabex.profile.ProfileManager;
import com.cyvabex.cloud.lemon.MtcCli;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineStart;
import kotlin.Unit;

// Each selector value is a separate lambda body.
public final class VipActionStep implements Function1 {
    public final int selector;

    public VipActionStep(final int selector) {
        this.selector = selector;
    }

    @Override
    public final Object invoke(final Object o) {
        final int selector = this.selector;
        final String s = "cancel";
        final Unit unit = Unit.INSTANCE;
        // Declared outside the switch, but only the default branch sets or reads it.
        boolean vipChanged = false;
        switch (selector) {
            default: {
                final List list = (List)o;
                // getClass() throws NullPointerException on a null argument; the other cases use
                // it the same way.
                list.getClass();
                boolean membershipChanged = false;
                boolean refreshNeeded = false;
                // Each record's type is matched against the VipType values in turn, and a type
                // that matches none is skipped.
                for (final GetVipInfosResponse.VipInfoBean vipInfoBean : (List<GetVipInfosResponse.VipInfoBean>)list) {
                    final String vipType = vipInfoBean.getVipType();
                    if (Intrinsics.areEqual(vipType, VipType.Premium.getValue())) {
                        if (BuildFlags.isPremiumEnabled()) {
                            PremiumState.update(vipInfoBean.getExpireTime(), vipInfoBean.isVip());
                        }
                        continue;
                    }
                    if (Intrinsics.areEqual(vipType, VipType.KidsPremium.getValue())) {
                        if (BuildFlags.kids) {
                            // Kids due is read before and after the update; only a later due while
                            // still active sets vipChanged. For example, due 1000 becoming 2000
                            // while active sets it, without triggering the membership or refresh
                            // steps.
                            final long kidsDue = ProfileManager.getInstance().getKidsPremiumDue();
                            KidsPremiumState.update(vipInfoBean.getExpireTime(), vipInfoBean.isVip());
                            if (ProfileManager.getInstance().getKidsPremiumDue() > kidsDue && KidsPremiumState.isActive()) {
                                vipChanged = true;
                            }
                        }
                        continue;
                    }
                    if (Intrinsics.areEqual(vipType, VipType.Plus.getValue())) {
                        if (BuildFlags.isPremiumEnabled()) {
                            ProfileUtils.updatePlusState(vipInfoBean.getExpireTime(), vipInfoBean.isVip());
                        }
                        continue;
                    }
                    if (Intrinsics.areEqual(vipType, VipType.Family.getValue())) {
                        final long familyDue = ProfileManager.getInstance().getFamilyDue();
                        FamilyModeHelper.setFamilyDue(vipInfoBean.getExpireTime(), vipInfoBean.isVip());
                        // Family and platinum family records that extend an active due fall
                        // through and set all three flags below.
                        if (ProfileManager.getInstance().getFamilyDue() <= familyDue || !FamilyModeHelper.isFamilyActive()) {
                            continue;
                        }
                    }
                    else {
                        if (!Intrinsics.areEqual(vipType, VipType.PlatinumFamily.getValue())) {
                            if (Intrinsics.areEqual(vipType, VipType.Education.getValue()) && !BuildFlags.educationDisabled) {
                                final long expireTime = vipInfoBean.getExpireTime();
                                final boolean vip = vipInfoBean.isVip();
                                // An education record matching both the stored due and
                                // isEducationActive changes nothing.
                                if (expireTime == ProfileManager.getInstance().getEducationDue()
                                        && vip == ProfileManager.getInstance().values.optBoolean("isEducationActive")) {
                                    continue;
                                }
                                // The active flag is stored before reportVipType runs and the due
                                // only after it, so the report sees the new flag with the old due.
                                ProfileManager.getInstance().put(vip, "isEducationActive");
                                VipUtils.reportVipType();
                                ProfileManager.getInstance().put(expireTime, "educationDue");
                            }
                            continue;
                        }
                        final long platinumFamilyDue = ProfileManager.getInstance().getPlatinumFamilyDue();
                        NetworkCheck.setPlatinumFamilyDue(vipInfoBean.getExpireTime(), vipInfoBean.isVip());
                        if (ProfileManager.getInstance().getPlatinumFamilyDue() <= platinumFamilyDue || !NetworkCheck.isPlatinumFamilyActive()) {
                            continue;
                        }
                    }
                    membershipChanged = true;
                    refreshNeeded = true;
                    vipChanged = true;
                }
                final CopyOnWriteArrayList callbacks = MtcDelegate.callbacks;
                // VIP_TYPE is pushed on every pass, even when no record changed anything.
                MtcCli.Mtc_CliSetProperty("DeviceInfo.VIP_TYPE", VipUtils.getVipType());
                if (vipChanged) {
                    ApiProvider.onVipChanged();
                }
                if (membershipChanged) {
                    ApiProvider.onMembershipChanged();
                }
                // Only a family or platinum family gain starts this reload on the app scope.
                if (refreshNeeded) {
                    BuildersKt.launch(CoroutineScope2.appScope(), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new RealmLoadSuspendLambda(2, null, 1));
                }
                return unit;
            }
            case 28: {
                LogUtils.d("JTVip", "restore fail:" + (Throwable)o);
                return unit;
            }
            // Returns TRUE for any non-null response.
            case 27: {
                ((PurchaseResponse)o).getClass();
                return Boolean.TRUE;
            }
            case 26: {
                final BaseResponse baseResponse = (PurchaseResponse)o;
                // Any result other than 1 becomes an ApiException, thrown wrapped as a runtime
                // exception.
                if (baseResponse.getResult() != 1) {
                    throw ExceptionUtils.wrapRuntime(new ApiException(baseResponse.getResult(), baseResponse.getReason()));
                }
                return unit;
            }
            case 25: {
                final BaseResponse baseResponse3 = (PurchaseResponse)o;
                // Premium state comes straight from the response's VipData; case 24 does the same
                // for Plus.
                PremiumState.update(((PurchaseResponse.VipData)baseResponse3.getData()).getExpireTime(),
                        ((PurchaseResponse.VipData)baseResponse3.getData()).isVip());
                return unit;
            }
            case 24: {
                final BaseResponse baseResponse2 = (PurchaseResponse)o;
                ProfileUtils.updatePlusState(((PurchaseResponse.VipData)baseResponse2.getData()).getExpireTime(),
                        ((PurchaseResponse.VipData)baseResponse2.getData()).isVip());
                return unit;
            }
            case 23: {
                final BaseResponse baseResponse4 = (PurchaseResponse)o;
                if (baseResponse4.getResult() != 1) {
                    throw ExceptionUtils.wrapRuntime(new ApiException(baseResponse4.getResult(), baseResponse4.getReason()));
                }
                return unit;
            }
            case 22: {
                final PurchaseBody purchaseBody2 = (PurchaseBody)o;
                purchaseBody2.getClass();
                // Order of the chain: wrap the body, pass it through
                // AlertShower.showLoading(false, ...), map the result via ApiResponseMapper(1),
                // run GroupSyncTask(9) on success, then apply withoutCancellation to the whole
                // task.
                final SingleTask loading = AlertShower.showLoading(false, SingleTask.of(purchaseBody2));
                final ApiResponseMapper apiResponseMapper = new ApiResponseMapper(1);
                final SingleTask mapped = loading.mapResult(new FunctionAdapter(19, apiResponseMapper));
                final LinkedHashMap disposablesByKey2 = DisposableRegistry.disposablesByKey;
                return Helpers.withoutCancellation(mapped.onSuccess(new GroupSyncTask(9)));
            }
            case 21: {
                final PurchaseBody purchaseBody = (PurchaseBody)o;
                purchaseBody.getClass();
                // Same request without the loading and mapping steps.
                final SingleTask purchase = ApiRequests.purchase(purchaseBody);
                final LinkedHashMap disposablesByKey = DisposableRegistry.disposablesByKey;
                return Helpers.withoutCancellation(purchase);
            }
            case 20: {
                EventReporter.report("newDiscountPurchase", "count",
                        String.valueOf(ProfileManager.getInstance().values.optInt("vipDiscountCount", -2)));
                return unit;
            }
            case 19: {
                final PermissionEntry permission = (JtPermission)o;
                permission.getClass();
                return permission.state;
            }
            case 18: {
                final ServerGroup group = (ServerGroup)o;
                group.getClass();
                return Person.fromServerGroup(group);
            }
            case 17: {
                o.getClass();
                return Boolean.TRUE;
            }
            case 16: {
                Tracker.track("skip");
                return unit;
            }
            case 15: {
                final Boolean flag = (Boolean)o;
                flag.getClass();
                // Returns the negation, boxed.
                return !flag;
            }
            case 14: {
                final Boolean flag = (Boolean)o;
                // Unboxing throws on null; false reports "ok" and true reports "cancel".
                EventTracker.trackResult("skip", !flag.booleanValue() ? "ok" : s);
                return unit;
            }
            case 13: {
                final PermissionEntry permission = (JtPermission)o;
                permission.getClass();
                return permission.state;
            }
            case 12: {
                final ServerGroup group = (ServerGroup)o;
                group.getClass();
                return Person.fromServerGroup(group);
            }
            case 11: {
                o.getClass();
                return Boolean.TRUE;
            }
            case 10: {
                Tracker.track("skip");
                return unit;
            }
            case 9: {
                final Boolean flag = (Boolean)o;
                flag.getClass();
                return !flag;
            }
            case 8: {
                final Boolean flag = (Boolean)o;
                EventTracker.trackResult("skip", !flag.booleanValue() ? "ok" : s);
                return unit;
            }
            case 7: {
                final ConfigEntry entry = (ConfigEntry)o;
                entry.getClass();
                // Mutates the entry in place and returns Unit.
                entry.enabled = true;
                return unit;
            }
            case 6: {
                final Boolean flag = (Boolean)o;
                flag.getClass();
                // Returns the flag unchanged once it is known to be non-null.
                return flag;
            }
            case 5: {
                final ResponseResult result = (ResponseResult)o;
                result.getClass();
                // True only when the code is -1.
                return result.code == -1;
            }
            case 4: {
                final ResponseResult result = (ResponseResult)o;
                result.getClass();
                return result.code == -1;
            }
            case 3: {
                final Boolean flag = (Boolean)o;
                flag.getClass();
                return flag;
            }
            case 2: {
                final Context context = (Context)o;
                context.getClass();
                // Built with default style attribute 2130969107 and given id 2131362137 before the
                // fill background is applied.
                final View appCompatTextView = new AppCompatTextView(context, null, 2130969107);
                appCompatTextView.setId(2131362137);
                CardBackgrounds.applyPrimaryFillBackground(appCompatTextView);
                return appCompatTextView;
            }
            case 1: {
                final Context context2 = (Context)o;
                context2.getClass();
                // Inflated with a null root and attachToRoot false, so the view is detached; the
                // bound holder's root is returned as a FrameLayout.
                return (FrameLayout)StateHolder.bind(LayoutInflater.from(context2).inflate(2131559089, null, false)).root;
            }
            case 0: {
                final StyleFeatureAttributes styleFeatureAttributes = (StyleFeatureAttributes)o;
                styleFeatureAttributes.getClass();
                final String text = styleFeatureAttributes.text;
                // Both the attributes object and its text must be non-null.
                text.getClass();
                return text;
            }
        }
    }
}
