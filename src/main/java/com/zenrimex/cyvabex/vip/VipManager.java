/*
 * Bridges VIP server calls and local storage. getVipInfos and getSecondPhone fetch through
 * ApiClientHelper and store each response in the tier managers or JTProfileManager as a side
 * effect. Each then reduces the outcome to a Boolean, and any error becomes false rather than
 * being propagated. showPurchaseToServerFailDialog wraps a non-cancelable confirm dialog as an
 * Observable that lets only true answers through. The get...Date helpers read one due time from
 * whichever of three holder types is passed in.
 */
package com.zenrimex.cyvabex.vip;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.zenrimex.cyvabex.dialog.rx.RxBasicConfirmDialog;
import com.zenrimex.cyvabex.friend.ServerFriend;
import com.zenrimex.cyvabex.http.ApiClientHelper;
import com.zenrimex.cyvabex.http.model.GetVipInfosResponse;
import com.zenrimex.cyvabex.model.Person;
import com.zenrimex.cyvabex.profile.JTProfileManager;
import com.zenrimex.cyvabex.utils.ChannelHelper;
import com.zenrimex.cyvabex.vip.kids.KidsVipManager;
import com.cyvabex.R;

import io.reactivex.Observable;

public class VipManager {
    /**
     * 商品支付购买成功返回购买信息到服务端失败提示窗口
     */
    public static Observable<Boolean> showPurchaseToServerFailDialog(Context context, String detail) {
        // The cast requires context to be a FragmentActivity; any other Context throws
        // ClassCastException here. Because of filter(b -> b), the subscriber receives an item only
        // when the dialog emits true; a false answer is dropped and nothing is delivered for it.
        return new RxBasicConfirmDialog.Builder((FragmentActivity) context)
                .setMessage(context.getString(R.string.Purchase_to_server_fail_title_format, detail))
                .setPositiveButtonText(context.getString(R.string.Reconnect))
                .setNegativeButtonText(context.getString(R.string.Cancel))
                .setCancelable(false)
                .build()
                .request()
                .filter(b -> b);
    }

    public static Observable<Boolean> getVipInfos() {
        // All storage happens in doOnNext, before true is emitted. A failure from the request or
        // from any save call is swallowed by onErrorReturnItem and surfaces as a single false.
        return ApiClientHelper.Companion.getINSTANCE().getVipInfos(null)
                .doOnNext(vipInfoBeans -> {
                    for (GetVipInfosResponse.VipInfoBean bean : vipInfoBeans) {
                        // Routing is split by channel: premium and plus are stored only outside
                        // the kids channel, kidsPremium and parentOutCall only inside it, and edu
                        // in both. Unrecognised types are skipped. A null vipType makes the String
                        // switch throw, which also ends as false.
                        switch (bean.getVipType()) {
                            case "premium":
                                if (!ChannelHelper.isKids()) {
                                    PremiumManager.saveSubscription(bean.getExpireTime(), bean.isVip());
                                }
                                break;
                            case "plus":
                                if (!ChannelHelper.isKids()) {
                                    PlusManager.saveSubscription(bean.getExpireTime(), bean.isVip());
                                }
                                break;
                            case "edu":
                                EducationManager.saveExpireTime(bean.getExpireTime(), bean.isVip());
                                break;
                            case "kidsPremium":
                                if (ChannelHelper.isKids()) {
                                    KidsVipManager.saveSubscription(bean.getExpireTime(), bean.isVip());
                                }
                                break;
                            case "parentOutCall":
                                if (ChannelHelper.isKids()) {
                                    HttpPurchaseManagerKt.saveParentOutCallVipInfo(bean.getExpireTime(), bean.isVip());
                                }
                                break;
                        }
                    }
                })
                .map(result -> true)
                .onErrorReturnItem(false);
    }

    public static Observable<Boolean> getSecondPhone() {
        return ApiClientHelper.Companion.getINSTANCE().getSecondPhone()
                .doOnNext(secondPhoneResponse -> {
                    // Both lists are replaced from the same response; a failed request leaves the
                    // stored lists untouched.
                    JTProfileManager.getInstance().setOutCallList(secondPhoneResponse.getOutCallList());
                    JTProfileManager.getInstance().setSecondPhoneList(secondPhoneResponse.getSecondPhoneList());
                })
                .map(secondPhoneResponse -> true)
                .onErrorReturnItem(false);
    }

    /**
     * Each get...Date helper reads a field for Person and a getter for ServerFriend or
     * JTProfileManager. Null or any other type falls through every branch and returns 0.
     */
    public static long getFamilyDate(Object item) {
        long date = 0;
        if (item instanceof ServerFriend) {
            date = ((ServerFriend) item).getFamilyDue();
        } else if (item instanceof Person) {
            date = ((Person) item).familyDate;
        } else if (item instanceof JTProfileManager) {
            date = ((JTProfileManager) item).getFamilyDue();
        }
        return date;
    }

    public static long getPremiumDate(Object item) {
        long date = 0;
        if (item instanceof ServerFriend) {
            date = ((ServerFriend) item).getPremiumDue();
        } else if (item instanceof Person) {
            date = ((Person) item).premiumDate;
        }else if (item instanceof JTProfileManager) {
            date = ((JTProfileManager) item).getPremiumDue();
        }
        return date;
    }

    public static long getPlusDate(Object item) {
        long date = 0;
        if (item instanceof ServerFriend) {
            date = ((ServerFriend) item).getPlusDue();
        } else if (item instanceof Person) {
            date = ((Person) item).plusDate;
        }else if (item instanceof JTProfileManager) {
            date = ((JTProfileManager) item).getPlusDue();
        }
        return date;
    }

    public static long getEducationDate(Object item) {
        long date = 0;
        if (item instanceof ServerFriend) {
            date = ((ServerFriend) item).getEducationDue();
        } else if (item instanceof Person) {
            date = ((Person) item).educationDate;
        }else if (item instanceof JTProfileManager) {
            date = ((JTProfileManager) item).getEducationDue();
        }
        return date;
    }
}
