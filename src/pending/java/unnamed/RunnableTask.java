/*
 * Runs one small follow-up step picked by kind, applied to target cast to the type that kind
 * expects. Most steps dismiss progress dialogs, stop loading indicators, re-enable controls, close
 * or cancel resources, or move a state forward. If the kind and the target's type do not match,
 * run throws ClassCastException. run only reads its fields, so the same instance can run more than
 * once.
 */
package unnamed;

import com.zenrimex.cyvabex.conf.conference.ConfFragment;
import com.zenrimex.cyvabex.doodle.DoodleListener;
import com.zenrimex.cyvabex.events.NewAddFriendTrackerKt;

import com.zenrimex.cyvabex.utils.LogUtils;
import com.zenrimex.cyvabex.dialog.ProgressDialogFragment;
import com.zenrimex.cyvabex.base.BaseSupportFragmentKt;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.zenrimex.cyvabex.conf.conference.ConfViewFragment;
import com.zenrimex.cyvabex.doodle.DoodleLayout;
import com.zenrimex.cyvabex.helpers.ProHelper;
import com.zenrimex.cyvabex.im.view.IMPercentView;
import com.zenrimex.cyvabex.im.view.IMVoiceView;
import com.zenrimex.cyvabex.imageviewer.avatar.JTAvatarOverlayView;
import com.zenrimex.cyvabex.model.Person;
import com.zenrimex.cyvabex.ui.camera.JTCaptureButton;
import com.zenrimex.cyvabex.ui.group.JTGroupMemberListSupportFragment;

import java.io.File;
import java.util.List;
import java.util.Set;

import okhttp3.ResponseBody;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineStart;

/**
 * Action whose work is picked by {@code kind}; {@code target} is the object it works on.
 */
public final class RunnableTask
implements io.reactivex.functions.Action {
    public final int kind;
    public final Object target;

    /**
     * The arguments come in the order target, kind.
     */
    public RunnableTask(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        // dialog stays null except in cases 0, 19 and 27, where the tag lookup may set it.
        ProgressDialogFragment dialog = null;
        Object target = this.target;
        switch (kind) {
            // Looks up the child dialog by the ProgressDialogFragment class name used as a tag and
            // dismisses it, allowing state loss so this still works after state is saved. A
            // fragment with that tag that is not a ProgressDialogFragment is left alone.
            case 0: {
                Fragment fragment = (Fragment) target;
                try {
                    FragmentManager childFragmentManager = fragment.getChildFragmentManager();
                    Fragment found = childFragmentManager.findFragmentByTag(ProgressDialogFragment.class.getName());
                    if (found instanceof ProgressDialogFragment) {
                        dialog = (ProgressDialogFragment) found;
                    }
                    if (dialog != null) {
                        dialog.dismissAllowingStateLoss();
                    }
                } catch (IllegalStateException e) {
                    // the fragment is no longer attached
                }
                return;
            }
            case 1:
                {
                    // MultiTypeHelper.reportNewAddFriendResult's lines for code 0 ("cancel").
                    Person person = (Person) target;
                    // Missing from or from-path extras are reported as "none"; the page extras are
                    // passed on as found, possibly null.
                    String from = (String) person.extras.get("arg_from");
                    String fromPath = (String) person.extras.get("arg_from_path");
                    NewAddFriendTrackerKt.newAddFriendResult(from == null ? "none" : from, fromPath == null ? "none" : fromPath,
                            "cancel", (String) person.extras.get("arg_from_page"), (String) person.extras.get("arg_previous_page"));
                }
                return;
            // Clears the list in place, so every holder of this list sees it empty.
            case 2:
                ((List) target).clear();
                return;
            case 3:
                ((ConfFragment) target).hangup();
                return;
            case 4:
                ((ConfViewFragment) target).hangup();
                return;
            // Calls stop on each element in the set's iteration order; the set itself is left as
            // it is.
            case 5:
                for (Stoppable stoppable : (Set<Stoppable>) target) {
                    stoppable.stop();
                }
                return;
            // The target's owner must be a DoodleLayout; when it has no listener, nothing happens.
            case 6: {
                DoodleListener listener = ((DoodleLayout) ((AnimatorHolder) target).owner).doodleListener;
                if (listener != null) {
                    listener.onDoodleUpdated();
                }
                return;
            }
            case 7: {
                // Turns off the pull-to-refresh spinner.
                SwipeRefreshLayout layout = (SwipeRefreshLayout) target;
                layout.setRefreshing(false);
                return;
            }
            case 8: {
                // Ends the progress button's loading state and enables both the progress and
                // action buttons again.
                EventHandlers handlers = (EventHandlers) target;
                handlers.getBinding().progressButton.stopLoading();
                handlers.getBinding().progressButton.setEnabled(true);
                handlers.getBinding().actionButton.setEnabled(true);
                return;
            }
            case 9: {
                // Drops the reference to the load disposable without disposing it, empties the
                // source and hides the view; 8 is View.GONE.
                IMPercentView view = (IMPercentView) target;
                view.loadDisposable = null;
                view.source = "";
                view.setVisibility(8);
                return;
            }
            case 10: {
                // Redraws the play-pause button from a theme attribute resolved against the view's
                // context, together with the view's autoPlay flag.
                IMVoiceView view = (IMVoiceView) target;
                ProHelper instance = ProHelper.getInstance();
                Context context = view.getContext();
                ImageView playPauseButton = view.playPauseButton;
                Context themeContext = view.getContext();
                instance.setIMVoicePlayPauseBtnDrawable(context, playPauseButton,
                        ThemeUtils.resolveAttr(themeContext, 2130968769), view.autoPlay);
                return;
            }
            case 11:
                JTAvatarOverlayView.hideLoading((JTAvatarOverlayView) target);
                return;
            case 12: {
                // The target is a holder whose button field must be the capture button; ending the
                // long click is all this does.
                JTCaptureButton button = (JTCaptureButton) ((SeekEndRunnable) target).button;
                button.endLongClick();
                return;
            }
            case 13:
                ((ChatHistoryAdapter) target).cancel("doodle video progress dialog dismissed");
                return;
            case 14: {
                // Sets the binding's loading flag to false.
                FamilyAddOthersSupportFragment fragment = (FamilyAddOthersSupportFragment) target;
                fragment.getBinding().setLoading(Boolean.FALSE);
                return;
            }
            case 15: {
                // Enables the confirm button again before stopping the progress layout.
                FamilySetFamilyNameFragment fragment = (FamilySetFamilyNameFragment) target;
                fragment.getBinding().confirmButton.setEnabled(true);
                fragment.getBinding().progressLayout.stopLoading();
                return;
            }
            case 16: {
                // Only stops the progress layout; no button is touched.
                FamilyLoadingFragment fragment = (FamilyLoadingFragment) target;
                fragment.getBinding().progressLayout.stopLoading();
                return;
            }
            case 17: {
                ((RenderCallback) target).invoke();
                return;
            }
            case 18: {
                // Dismisses the given dialog directly, whereas cases 0, 19 and 27 first find it by
                // tag.
                ProgressDialogFragment loadingDialog = (ProgressDialogFragment) target;
                loadingDialog.dismissAllowingStateLoss();
                return;
            }
            case 19: {
                // Same tag lookup and dismissal as case 0, for a group manager fragment.
                Fragment fragment = (GroupManagerSupportFragment) target;
                try {
                    FragmentManager childFragmentManager = fragment.getChildFragmentManager();
                    Fragment found = childFragmentManager.findFragmentByTag(ProgressDialogFragment.class.getName());
                    if (found instanceof ProgressDialogFragment) {
                        dialog = (ProgressDialogFragment) found;
                    }
                    if (dialog != null) {
                        dialog.dismissAllowingStateLoss();
                    }
                } catch (IllegalStateException e) {
                    // the fragment is no longer attached
                }
                return;
            }
            case 20: {
                // Turns off the member list's refresh spinner.
                JTGroupMemberListSupportFragment fragment = (JTGroupMemberListSupportFragment) target;
                fragment.getBinding().refreshLayout.setRefreshing(false);
                return;
            }
            case 21:
                // Closes the response body; case 23 does the same for a call's body, only when one
                // is present.
                HttpUtils.closeQuietly((ResponseBody) target);
                return;
            case 22: {
                // shadowFile and file are checked before the rename, but tmpFile only after it, so
                // an unset tmpFile throws once the rename is done. The rename's result is not
                // checked, and tmpFile is deleted either way.
                ShadowFileTask task = (ShadowFileTask) target;
                File shadowFile = task.shadowFile;
                if (shadowFile == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("shadowFile");
                    throw null;
                }
                File file = task.file;
                if (file == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("file");
                    throw null;
                }
                // move the finished shadow copy over the real file
                shadowFile.renameTo(file);
                File tmpFile = task.tmpFile;
                if (tmpFile == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("tmpFile");
                    throw null;
                }
                tmpFile.delete();
                return;
            }
            case 23: {
                // A call with no body is skipped.
                ResponseBody body = (ResponseBody) ((RetrofitCall) target).body;
                if (body != null) {
                    HttpUtils.closeQuietly(body);
                }
                return;
            }
            case 24: {
                // Builds a task for the fragment's person with two callbacks, kinds 0 and 1, and
                // executes it right away.
                RelationFriendDetailsFragment fragment = (RelationFriendDetailsFragment) target;
                TaskRunner.build(fragment, fragment.getPerson(), fragment, new FriendActionCallback(fragment, 0),
                        new FriendActionCallback(fragment, 1)).execute();
                return;
            }
            case 25: {
                // Stores a progress result for the download id with both flags false.
                String id = ((TalkieDownloadTask) target).id;
                ProgressRegistry.put(id, new ProgressResult(id, false, false));
                return;
            }
            case 26: {
                // A view model still in the Scanning state moves to ScanFinished and launches the
                // follow-up job in its view model scope. In any other state only the log line is
                // written.
                PodsScanViewModel viewModel = (PodsScanViewModel) target;
                LogUtils.printLog(3, "TalkiePodsScanViewModel", "Scan finished");
                StateHolder state = viewModel.state;
                if (Intrinsics.areEqual(state.getValue(), ScanningState.INSTANCE)) {
                    state.setValue(ScanFinishedState.INSTANCE);
                    BuildersKt.launch(androidx.lifecycle.ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                            new PodsScanJob(viewModel, null, 1));
                }
                return;
            }
            case 27: {
                // Same tag lookup and dismissal as case 0, for the VIP benefits fragment.
                Fragment fragment = (VipBenefitsFragment) target;
                try {
                    FragmentManager childFragmentManager = fragment.getChildFragmentManager();
                    Fragment found = childFragmentManager.findFragmentByTag(ProgressDialogFragment.class.getName());
                    if (found instanceof ProgressDialogFragment) {
                        dialog = (ProgressDialogFragment) found;
                    }
                    if (dialog != null) {
                        dialog.dismissAllowingStateLoss();
                    }
                } catch (IllegalStateException e) {
                    // the fragment is no longer attached
                }
                return;
            }
            case 28: {
                // Enables the view again.
                View view = (View) target;
                view.setEnabled(true);
                return;
            }
            // Every kind above 28, and any negative kind, ends up here; the target must then be a
            // PopOnDoneFragment, which is popped.
            default: {
                BaseSupportFragmentKt fragment = (PopOnDoneFragment) target;
                fragment.pop();
                return;
            }
        }
    }
}
