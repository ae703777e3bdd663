package unnamed;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;

import com.zenrimex.cyvabex.vip.model.JTVipBenefitDetailDialogFragmentInfo;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposables;

/**
 * Shows the benefit detail sheet (VipBenefitDetailDialogFragment) with the two arguments it reads
 * ("arg_benefit_dialog_info", "arg_force_hide_btn") and emits the sheet once it is shown, so the
 * benefit pages can set up its action.
 */
public final class BenefitDetailDialogObservable extends Observable<VipBenefitDetailDialogFragment> {
    public final FragmentManager fm;
    public final JTVipBenefitDetailDialogFragmentInfo info;
    public final boolean forceHideButton;

    public BenefitDetailDialogObservable(FragmentManager fm, JTVipBenefitDetailDialogFragmentInfo info, boolean forceHideButton) {
        this.fm = fm;
        this.info = info;
        this.forceHideButton = forceHideButton;
    }

    @Override
    protected void subscribeActual(Observer<? super VipBenefitDetailDialogFragment> observer) {
        // Nothing to cancel: the sheet is shown and the stream ends within this call.
        observer.onSubscribe(Disposables.empty());
        // A new sheet on every subscription; subscribing twice shows two sheets.
        VipBenefitDetailDialogFragment fragment = new VipBenefitDetailDialogFragment();
        Bundle args = new Bundle();
        args.putParcelable("arg_benefit_dialog_info", info);
        args.putBoolean("arg_force_hide_btn", forceHideButton);
        fragment.setArguments(args);
        // Shown at once, so its views exist when the subscriber reads them.
        fragment.showNow(fm, "VipBenefitDetailDialogFragment");
        observer.onNext(fragment);
        // Completes right after its one item.
        observer.onComplete();
    }
}
