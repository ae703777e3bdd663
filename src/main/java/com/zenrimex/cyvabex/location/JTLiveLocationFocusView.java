/*
 * Shows a sheet for one focused live location sharing: the recipient's name, the address with its
 * update time, the distance from this device's last fix, and buttons to start or stop sharing. The
 * host fragment supplies the context, the list adapter and reloads. focusSharing is the mutable
 * state. updateFocusSharing, onMySharingsUpdated and changeSharingStatus swap it, and the first
 * two then refresh all views. Start and stop each go through a confirmation dialog. A successful
 * start reports the old and new sharing to sharingChangeListener, and onSharingLost tells the
 * owner the focused sharing is gone or was refused.
 */
package com.zenrimex.cyvabex.location;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import com.zenrimex.cyvabex.dialog.rx.RxBasicConfirmDialog;
import com.cyvabex.R;
import com.google.android.gms.maps.model.LatLng;
import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.zenrimex.cyvabex.http.model.livelocation.JTLiveLocation;
import com.zenrimex.cyvabex.http.model.livelocation.JTLiveLocationSharing;
import com.zenrimex.cyvabex.profile.ProfileManager;

import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import unnamed.ApiRequests;
import androidx.databinding.DataBindingUtil;
import com.cyvabex.ui.MtcThemeColor;
import com.cyvabex.databinding.LiveLocationFocusSheetBinding;
import com.zenrimex.cyvabex.utils.ExtendFragmentKt;
import kotlin.collections.CollectionsKt;
import unnamed.FriendNameKt;
import unnamed.JTLiveLocationSupportFragment;
import unnamed.LiveLocationMonitor;
import unnamed.LocationFormatter;
import kotlin.jvm.internal.Intrinsics;
import com.zenrimex.cyvabex.utils.JTPermissions;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

@SuppressLint({"ViewConstructor"})
public final class JTLiveLocationFocusView extends ConstraintLayout {
    public static final int $stable = 0;

    public final JTLiveLocationSupportFragment host;
    // Replaced rather than mutated whenever fresh data arrives; every view refresh reads from it.
    public JTLiveLocationSharing focusSharing;
    // Called with the old sharing and its replacement before focusSharing is swapped.
    public final Function2<JTLiveLocationSharing, JTLiveLocationSharing, Unit> sharingChangeListener;
    public final Function1<JTLiveLocationSharing, Unit> sharingListener;
    // Invoked when the focused recipient is missing from a new list, or when the start request
    // returns false.
    public final Function0<Unit> onSharingLost;
    public final LiveLocationFocusSheetBinding binding;

    public JTLiveLocationFocusView(JTLiveLocationSupportFragment host, JTLiveLocationSharing sharing, Function2<JTLiveLocationSharing, JTLiveLocationSharing, Unit> sharingChangeListener, Function1<JTLiveLocationSharing, Unit> sharingListener, Function0<Unit> onSharingLost) {
        super(host.requireContext());
        this.host = host;
        focusSharing = sharing;
        this.sharingChangeListener = sharingChangeListener;
        this.sharingListener = sharingListener;
        this.onSharingLost = onSharingLost;
        // Inflates with attach-to-root true, so the sheet layout becomes this view's child and the
        // binding fields are usable before updateViews runs below.
        this.binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.live_location_focus_sheet, this, true);
        setId(R.id.focus_view);
        setBackgroundResource(R.drawable.live_location_container_bg);
        // FocusClickListener exists nowhere: each button's body is written from its
        // name; the action button starts or stops my sharing as its label says (fromUser's status)
        binding.sharingStartButton.setOnClickListener(v -> clickSharingStart());
        final View stopButton = binding.sharingStopButton;
        stopButton.setOnClickListener(v -> clickSharingStop());
        stopButton.setBackground(MtcThemeColor.getListItemBackground(getContext()));
        // The action button reads my outgoing status (fromUser) at click time, so it follows
        // whatever updateViews or changeSharingStatus last set.
        final TextView textView = binding.actionButton;
        textView.setOnClickListener(v -> {
            if (Intrinsics.areEqual(focusSharing.getFromUser().getShareStatus(), "start")) {
                clickSharingStop();
            } else {
                clickSharingStart();
            }
        });
        textView.setBackground(MtcThemeColor.getListItemBackground(getContext()));
        updateViews();
    }

    // The confirm dialog whose confirm asks for the location permission and starts my sharing
    public final void clickSharingStart() {
        // The message names the focused recipient by display name. The outcome of the dialog is
        // handled by FocusSharingStartFunction, not by this subscribe call.
        new RxBasicConfirmDialog.Builder(host)
                .setMessage(host.getString(R.string.live_location_start_sharing_confirm,
                        FriendNameKt.getDisplayName(focusSharing.getToUser().getServerFriend(), null)))
                .setPositiveButtonText(host.getString(R.string.live_location_share))
                .setNegativeButtonText(host.getString(R.string.Cancel))
                .setButtonClickFunction(new FocusSharingStartFunction(host, this))
                .build().request().subscribe();
    }

    // The confirm dialog whose confirm stops my sharing with the focused user
    public final void clickSharingStop() {
        // Unlike the start dialog, the message names nobody and the button function gets only this
        // view, not the host.
        new RxBasicConfirmDialog.Builder(host)
                .setMessage(host.getString(R.string.live_location_stop_sharing_confirm))
                .setPositiveButtonText(host.getString(R.string.live_location_stop))
                .setNegativeButtonText(host.getString(R.string.Cancel))
                .setButtonClickFunction(new FocusSharingStopFunction(this))
                .build().request().subscribe();
    }

    // Request that switches the focused user's sharing status to "start"
    public static final Observable<Boolean> startSharingRequest(JTLiveLocationFocusView view) {
        // Asks the server to set the share status toward the focused recipient to "start". The
        // request runs on the IO scheduler and its result arrives on the main thread, so the
        // callbacks may touch views.
        Observable<Boolean> request = ApiRequests.updateLiveLocationStatus(view.focusSharing.getToUser().getUid(), "start");
        // ObservableFunctionFive#1 and MappingFunction4#27 exist nowhere: a started
        // share turns the action button to "stop"; a refused one leaves the focus (onSharingLost)
        return request.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .doOnNext(started -> {
                    if (started) {
                        // Swaps in a temporary copy with status "start" and flips the action
                        // button before the reload brings server data.
                        view.changeSharingStatus(view.host, "start");
                        // a share begun runs the location updates (the page's share does the same)
                        LiveLocationMonitor.startLocationUpdates();
                        view.host.loadSharings();
                    } else {
                        view.onSharingLost.invoke();
                    }
                })
                .map(started -> Boolean.TRUE);
    }

    /**
     * After a share is stopped: with no other share of the user's still running, the location
     * updates end (LiveLocationMonitor.unregisterUserActivity stops the service); the page's list
     * holds the user's shares.
     */
    public final void endUpdatesWhenNoShare() {
        JTLiveLocationAdapter adapter = host.getAdapter();
        if (adapter != null) {
            List<JTLiveLocationSharing> sharings = adapter.getData();
            // Index 0 holds my own sharing and is skipped. Any recipient other than the focused
            // one with my outgoing share started keeps updates running. Example: with rows [me, A
            // started, B] and focus on B, A differs and is started, so the method returns early.
            // With rows [me, A] and focus on A, nothing else qualifies, so updates end. A null
            // adapter also ends them.
            for (int i = 1; i < sharings.size(); i++) {
                JTLiveLocationSharing sharing = sharings.get(i);
                if (!Intrinsics.areEqual(sharing.getToUser().getUid(), focusSharing.getToUser().getUid())
                        && Intrinsics.areEqual(sharing.getFromUser().getShareStatus(), "start")) {
                    return;
                }
            }
        }
        LiveLocationMonitor.unregisterUserActivity();
    }

    public final void updateViews() {
        // When the focused recipient is the signed-in user, the distance stays blank and both the
        // stop and action buttons are set to GONE further down.
        boolean isMySharing = Intrinsics.areEqual(focusSharing.getToUser().getUid(), ProfileManager.getInstance().uid);
        boolean showAction = false;
        if (Intrinsics.areEqual(focusSharing.getToUser().getShareStatus(), "start")) {
            final JTLiveLocation location = focusSharing.getToUser().getLocation();
            if (location != null) {
                final String addressLong = location.getAddressLong();
                if (addressLong != null) {
                    // Puts the long address on the first line and the formatted update time on the
                    // second.
                    binding.addressText.setText(String.format(Locale.US, "%1s\n%2s", addressLong, LocationFormatter.formatUpdateTime(host.requireContext(), location.getUpdateTime())));
                } else {
                    binding.addressText.setText(R.string.unknown_address);
                }
                // The distance uses the monitor's last fix of this device, not a list row, and is
                // blank when no fix exists yet.
                final JTLiveLocation liveLocation = isMySharing ? null : LiveLocationMonitor.lastLiveLocation;
                if (liveLocation != null) {
                    binding.distanceText.setText(LocationFormatter.formatDistance(host.requireContext(), new LatLng(liveLocation.getLatitude(), liveLocation.getLongitude()), new LatLng(location.getLatitude(), location.getLongitude())));
                } else {
                    binding.distanceText.setText("");
                }
                // Stop is enabled only for a started share with a known location; every other
                // branch disables it.
                binding.sharingStopButton.setEnabled(true);
            } else {
                int textRes;
                if (isMySharing) {
                    // Only my own sharing checks permissions. Fine or coarse granted gives the
                    // waiting text, otherwise the no-permission text, which other recipients
                    // always get.
                    textRes = JTPermissions.Companion.checkSelfPermissionImpl(host.requireContext(), "android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION") ? R.string.waiting_for_location_update : R.string.no_permissions_no_location;
                } else {
                    textRes = R.string.no_permissions_no_location;
                }
                binding.addressText.setText(textRes);
                binding.distanceText.setText("");
                binding.sharingStopButton.setEnabled(false);
            }
        } else {
            binding.addressText.setText(R.string.sharing_stopped);
            binding.distanceText.setText("");
            binding.sharingStopButton.setEnabled(false);
        }
        // The action button reflects my outgoing share (fromUser), separately from the recipient's
        // status used above. It shows the error colour and the stop label while started, and the
        // primary text colour and the start label otherwise.
        if (Intrinsics.areEqual(focusSharing.getFromUser().getShareStatus(), "start")) {
            binding.actionButton.setTextColor(ExtendFragmentKt.getAttrColor(host, R.attr.colorError));
            binding.actionButton.setText(R.string.stop_sharing_my_location);
        } else {
            binding.actionButton.setTextColor(ExtendFragmentKt.getAttrColor(host, android.R.attr.textColorPrimary));
            binding.actionButton.setText(R.string.start_sharing_my_location);
        }
        LiveLocationFocusSheetBinding focusViewBinding = binding;
        View stopButton = focusViewBinding.sharingStopButton;
        // 8 is View.GONE and 0 is View.VISIBLE; both buttons are hidden together for my own
        // sharing.
        stopButton.setVisibility(isMySharing ? 8 : 0);
        TextView textView = focusViewBinding.actionButton;
        if (!isMySharing) {
            showAction = true;
        }
        textView.setVisibility(showAction ? 0 : 8);
        focusViewBinding.nameText.setText(FriendNameKt.getDisplayName(focusSharing.getToUser().getServerFriend(), null));
        focusViewBinding.nameText.setStatusObject(focusSharing.getToUser().getServerFriend());
    }

    public final JTLiveLocationSharing getFocusSharing() {
        return focusSharing;
    }

    // Acts only when the focus is my own sharing, and then takes the first list entry as the new
    // focus. An empty list makes Kotlin's first throw NoSuchElementException.
    public final void onMySharingsUpdated(List<? extends JTLiveLocationSharing> mySharings) {
        if (Intrinsics.areEqual(focusSharing.getToUser().getUid(), ProfileManager.getInstance().uid)) {
            focusSharing = (JTLiveLocationSharing) CollectionsKt.first(mySharings);
            updateViews();
        }
    }

    // Linear search for the first sharing whose recipient uid equals the focused one; any later
    // duplicates are ignored. No match calls onSharingLost and leaves focusSharing unchanged.
    public final void updateFocusSharing(List<? extends JTLiveLocationSharing> sharings) {
        Object obj;
        Iterator iterator = sharings.iterator();
        while (true) {
            if (!iterator.hasNext()) {
                obj = null;
                break;
            }
            obj = iterator.next();
            if (Intrinsics.areEqual(((JTLiveLocationSharing) obj).getToUser().getUid(), focusSharing.getToUser().getUid())) {
                break;
            }
        }
        JTLiveLocationSharing sharing = (JTLiveLocationSharing) obj;
        if (sharing != null) {
            this.focusSharing = sharing;
            updateViews();
        } else {
            this.onSharingLost.invoke();
        }
    }

    public final void changeSharingStatus(JTLiveLocationSupportFragment host, String status) {
        // Builds a copy carrying the new status so the sheet reflects the change at once, and the
        // listener sees old and new before the swap. Only the action button is redrawn here, not
        // the address or stop button. Any status other than "start" shows the start label.
        JTLiveLocationSharing createTempCopySharing = JTLiveLocationSharing.Companion.createTempCopySharing(this.focusSharing, status);
        this.sharingChangeListener.invoke(this.focusSharing, createTempCopySharing);
        this.focusSharing = createTempCopySharing;
        if (!status.equals("start")) {
            binding.actionButton.setTextColor(ExtendFragmentKt.getAttrColor(host, android.R.attr.textColorPrimary));
            binding.actionButton.setText(R.string.start_sharing_my_location);
            return;
        }
        binding.actionButton.setTextColor(ExtendFragmentKt.getAttrColor(host, R.attr.colorError));
        binding.actionButton.setText(R.string.stop_sharing_my_location);
    }
}
