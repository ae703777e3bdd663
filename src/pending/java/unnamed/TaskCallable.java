/*
 * Bundles many small background jobs into one Callable and chooses the job by an integer code
 * given at construction. Each branch casts the shared payload to the type it expects and returns
 * that job's result. The jobs cover packing log files, reading a JSON file, a Realm
 * lookup-and-update, a nudge worker step, starting a purchase flow, and wrapping WebView or
 * Bluetooth objects. A payload of the wrong type for its code fails with ClassCastException when
 * call runs.
 */
package unnamed;

import android.bluetooth.BluetoothGatt;
import android.content.Context;

import com.zenrimex.cyvabex.helpers.ProHelper;
import com.zenrimex.cyvabex.parental.parentalcontrols.manager.JTKidsParentControlManager$JTKidsParentControlFrom;
import com.zenrimex.cyvabex.parental.parentalcontrols.worker.JTParentalControlNudgeWorker;
import com.zenrimex.cyvabex.settings.AdvancedSettingsActivity;
import com.zenrimex.cyvabex.vip.model.JTIAPProductInfo;
import com.cyvabex.cloud.lemon.MtcAcv;
import com.cyvabex.cloud.lemon.MtcConstants;

import io.realm.RealmQuery;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.concurrent.Callable;

import org.chromium.support_lib_boundary.JsReplyProxyBoundaryInterface;
import org.chromium.support_lib_boundary.WebViewNavigationBoundaryInterface;
import org.chromium.support_lib_boundary.WebViewPageBoundaryInterface;
import org.chromium.support_lib_boundary.WebViewRendererBoundaryInterface;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import io.realm.Case;

public final class TaskCallable implements Callable {

    /**
     * Selects the branch in call. Codes 0 to 17 have their own case, and every other value falls
     * to the default.
     */
    public final int type;

    public final Object payload;

    public TaskCallable(Object payload, int type) {
        this.type = type;
        this.payload = payload;
    }

    @Override
    public final Object call() throws Exception {
        switch (type) {
            // Returns the packed log File when Mtc_AcvPack reports ZOK, and null otherwise after
            // logging the failure.
            case 0: {
                AdvancedSettingsActivity.AdvancedSettingsFragment fragment = (AdvancedSettingsActivity.AdvancedSettingsFragment) payload;
                File logFile = LogFileFactory.c();
                JSONObject paths = new JSONObject();
                // Builds {"Paths":[path]} with the single path taken from the fragment's context.
                paths.put("Paths", new JSONArray().put(MtcDelegate.f(fragment.getContext())));
                if (MtcAcv.Mtc_AcvPack(logFile.getAbsolutePath(), paths.toString()) == MtcConstants.ZOK) {
                    return logFile;
                } else {
                    DispatchAdapter2.h("Mtc_AcvPack failed");
                    return null;
                }
            }
            case 1: {
                ws1 storage = (ws1) payload;
                // Holds the storage object's monitor for the whole read, so callers that lock the
                // same object run one at a time.
                synchronized (storage) {
                    FileInputStream stream = null;
                    try {
                        stream = storage.a.openFileInput(storage.b);
                        // The buffer is sized from available(), and its bytes are decoded as UTF-8
                        // before JSON parsing.
                        int available = stream.available();
                        byte[] bytes = new byte[available];
                        stream.read(bytes, 0, available);
                        String json = new String(bytes, "UTF-8");
                        return hs1.a(new JSONObject(json));
                    } catch (JSONException | FileNotFoundException e) {
                        return null;
                    } finally {
                        if (stream != null) {
                            stream.close();
                        }
                    }
                }
            }
            case 2:
                return (ur9) ((ff1) ((t52) payload).l).get();
            case 3: {
                String imdnId = (String) payload;
                // The Realm instance is closed on both the normal and the throwing path.
                r69 realm = RealmManager.b();
                Boolean b;
                try
                {
                    RealmQuery query = realm.l0(ROKidsParentControl.class);
                    // Case-sensitive match, so imdnId values that differ only in letter case do
                    // not find each other.
                    query.l("imdnId", imdnId, Case.SENSITIVE);
                    ROKidsParentControl control = (ROKidsParentControl) query.o();
                    boolean result = true;
                    // Returns Boolean false and logs when no record has this imdnId. Otherwise it
                    // runs TransactionTask code 23 on the record and returns true.
                    if (control == null) {
                        // Error by imdnId not found
                        AppLog.b("JTKidsParentControlManager", "approveAskParentsOpen.fail:" + imdnId + ", ROKidsParentControl not found");
                        result = false;
                    } else {
                        realm.d0(new TransactionTask(control, 23));
                    }

                    b = result;
                } catch (Throwable th) {
                    try {
                        realm.close();
                    } catch (Throwable th2) {
                        th.addSuppressed(th2);
                    }
                    throw th;
                }
                realm.close();
                return b;
            }
            case 4: {
                JTParentalControlNudgeWorker nudgeWorker = (JTParentalControlNudgeWorker) payload;
                try {
                    // Missing accountUid or imdnId inputs become "" and a missing level becomes 0
                    // before the helper is called.
                    String accountUid = nudgeWorker.b.b.b("accountUid");
                    if (accountUid == null) accountUid = "";
                    String imdnId = nudgeWorker.b.b.b("imdnId");
                    if (imdnId == null) imdnId = "";
                    ParentalControlNudgeHelper.h(nudgeWorker.b.b.a("level", 0), accountUid, imdnId);

                    // Any throwable from the helper turns the result into tu6 instead of uu6, and
                    // the worker call itself does not throw.
                    vu6 success = new uu6();
                    return success;
                } catch (Throwable th) {
                    AppLog.c("ParentalControlNudge", "Parental control nudge failed", th);

                    vu6 retry = new tu6();
                    return retry;
                }
            }
            case 5:
                return requestPurchase((VipPurchaseSupportFragment) payload);
            case 6: {
                JsReplyProxyBoundaryInterface boundaryInterface = (JsReplyProxyBoundaryInterface) payload;
                return new vb6(boundaryInterface);
            }
            case 7: {
                WebViewNavigationBoundaryInterface webViewNavigationBoundaryInterface = (WebViewNavigationBoundaryInterface) payload;
                qw7 bc = new qw7();
                bc.a = webViewNavigationBoundaryInterface;
                return bc;
            }
            case 8: {
                WebViewPageBoundaryInterface webViewPageBoundaryInterface = (WebViewPageBoundaryInterface) payload;
                return new xh8(webViewPageBoundaryInterface);
            }
            case 9:
                return tgg.c((File) payload, false);
            case 10:
                return ((wd9) payload).b("firebase");
            case 11: {
                BluetoothGatt gatt = (BluetoothGatt) payload;
                return new xr9(gatt.getServices());
            }
            case 12: {
                WebViewRendererBoundaryInterface boundary = (WebViewRendererBoundaryInterface) payload;
                szb withAdapter = new szb();
                withAdapter.a = boundary;
                return withAdapter;
            }
            case 13:
                return ((dramerex.hi3) payload).b();
            case 14:
                return ((dramerex.jg) payload).b();
            case 15:
                return ((dramerex.jl0) payload).c();
            case 16:
                return ((dramerex.ls0) payload).c();
            case 17:
                return ((dramerex.ul0) payload).b();
            // Any type not listed lands here, so the payload must then be a ValueSupplier.
            default:
                return (dramerex.ak) ((ValueSupplier) payload).get();
        }
    }

    private static Object requestPurchase(VipPurchaseSupportFragment fragment) {
        // When currentLength is 0 and a purchase record exists for the UI helper's value, the
        // family dialog flow is returned in place of a new purchase.
        if (Helpers.currentLength() == 0 && VipPurchaseManager.findPurchaseRecord(fragment.getUiHelper().g(), true) != null) {
            final Context requireContext = fragment.requireContext();
            requireContext.getClass();
            final androidx.fragment.app.w childFragmentManager = fragment.getChildFragmentManager();
            childFragmentManager.getClass();
            d58 n = VipPurchaseManager.buildFamilyDialog(requireContext, childFragmentManager, fragment.getUiHelper().g());
            VipPurchaseFunction action = new VipPurchaseFunction(fragment, 12);
            CallbackAdapter callback = new CallbackAdapter(20, action);
            // The dialog result is handed to the VipPurchaseFunction through CallbackAdapter code
            // 20, and the result is wrapped in x58 with code 2.
            a68 observable = new a68(n, callback, hhd.d, hhd.c);
            return new x58(observable, 2);
        }

        // Index 0 when view t is selected, else 1. For example, t unselected with r checked picks
        // subsProducts[1]. Each array therefore needs at least two entries when t is not selected.
        final int index = fragment.getBinding().t.isSelected() ? 0 : 1;
        final JTIAPProductInfo[] iAPProductInfos = fragment.getBinding().r.isChecked() ?
            fragment.subsProducts :
            fragment.inappProducts;
        iAPProductInfos.getClass();
        final JTIAPProductInfo product = iAPProductInfos[index];
        // The purchase runs only after the parental-control request emits. q chains
        // ProductPurchaseAction for the chosen product onto that Boolean result.
        s48<Boolean> n2 = ProHelper.getInstance().requestParentalControl(fragment, JTKidsParentControlManager$JTKidsParentControlFrom.Purchase);
        ProductPurchaseAction action2 = new ProductPurchaseAction(fragment, product);
        return n2.q(new ActionCallback(15, action2));
    }
}
