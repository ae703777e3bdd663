/*
 * Runs one of seven callback behaviours for a create-family screen, picked by the index fixed at
 * construction. Index 4 handles the create click: it logs an event, then either finishes at once
 * when a family group already exists, or builds a reactive chain that creates the group. That
 * chain uses new instances of this same class, with indices 0, 1, 2, 5 and 6, as its success,
 * error, dialog and subscribe callbacks. All of those instances get the same fragment, so every
 * step acts on one screen.
 */
package unnamed;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.zenrimex.cyvabex.MainSupportActivity;
import com.zenrimex.cyvabex.db.ServerGroup;
import com.zenrimex.cyvabex.ui.signup.JTSignUpSupportActivity;

import kotlin.jvm.functions.Function1;
import io.reactivex.internal.functions.Functions;
import kotlin.Unit;

/**
 * Kotlin callback whose index picks one step of the create-family flow.
 */
public final class FamilyActionHandler implements Function1 {
    /**
     * Picks the branch in invoke: values 0 to 5 each have their own case, and any other value
     * falls to the progress branch.
     */
    public final int index;

    /**
     * Neither argument is checked here, so a null fragment only fails when a branch first calls
     * into it.
     */
    public FamilyActionHandler(CreateFamilyFragment fragment, int i) {
        this.index = i;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = this.index;
        Unit unit = Unit.INSTANCE;
        CreateFamilyFragment fragment = this.fragment;
        // The argument's type depends on the index: Boolean for 0, Throwable for 1 and 2,
        // ResponseResult for 3, View for 4, ServerGroup for 5 and SubscriptionHandle otherwise.
        // Any other type throws a class cast exception.
        switch (i) {
            case 0: {
                Boolean bool = (Boolean) obj;
                PropertyRef[] kProperty = CreateFamilyFragment.delegatedProperties;
                FragmentActivity requireActivity = fragment.requireActivity();
                // requireActivity throws if the fragment is not attached, so a late callback fails
                // here instead of delivering a result.
                requireActivity.getClass();
                // Reports "ok" to the hosting activity.
                ResultHelper.deliver(requireActivity, "ok");
                break;
            }
            case 1: {
                Throwable th = (Throwable) obj;
                PropertyRef[] kProperty2 = CreateFamilyFragment.delegatedProperties;
                FragmentActivity requireActivity = fragment.requireActivity();
                requireActivity.getClass();
                // Reports "fail" to the host at once, while the error dialog is built separately
                // by the index 2 handler further down the chain.
                ResultHelper.deliver(requireActivity, "fail");
                break;
            }
            case 2: {
                Throwable th = (Throwable) obj;
                PropertyRef[] kProperty3 = CreateFamilyFragment.delegatedProperties;
                // Makes a null throwable throw here before any dialog is built.
                th.getClass();
                AlertBuilder builder = new AlertBuilder(fragment);
                // Builds an error dialog after failure and returns it as a stream for the chain to
                // continue with.
                builder.title = fragment.getString(2132018991);
                builder.message = fragment.getString(2132017876);
                builder.positiveButton = fragment.getString(2132017927);
                return AbstractKey.convertToStream(builder);
            }
            case 3: {
                ResponseResult rVar = (ResponseResult) obj;
                PropertyRef[] kProperty4 = CreateFamilyFragment.delegatedProperties;
                int n = JTSignUpSupportActivity.ZERO;
                // The result's contents are not read, so any result starts the sign-up flow.
                SignUpHelper.launchSignUp(fragment);
                break;
            }
            case 4: {
                View view = (View) obj;
                PropertyRef[] kProperty5 = CreateFamilyFragment.delegatedProperties;
                FragmentActivity requireActivity2 = fragment.requireActivity();
                requireActivity2.getClass();

                // The "from" value comes from the host activity type: home, signup, otherwise
                // request.
                EventTracker.track("newFamilyCreate_click","from",requireActivity2 instanceof MainSupportActivity ? "home" : requireActivity2 instanceof JTSignUpSupportActivity ? "signup" : "request");
                // If a family group already exists, creation is skipped: the same toast and "ok"
                // result are given and the screen closes.
                if (GroupMapper.find(RealmManager.get()) != null) {
                    ToastHelper.show(2132017515);
                    FragmentActivity requireActivity3 = fragment.requireActivity();
                    requireActivity3.getClass();
                    ResultHelper.deliver(requireActivity3, "ok");
                    // Closes right after "ok" is delivered, so the host already has the result
                    // when the screen goes.
                    fragment.closeScreen();
                } else {
                     // Chain order: create group, on success toast and close (index 5), then
                     // report ok (0); on error report fail (1) and show the dialog (2); on
                     // subscribe show progress (6). Binding to view destruction stops it when the
                     // view goes away.
                     new ObservableCallable(
                        new ObservableOperator(
                            new ReactiveSourceSubscription(
                                new DeferredTaskAction(
                                    new DeferredTaskAction(
                                        ConversationRepository.createGroup(fragment.getContext(), (String) fragment.groupName.getValue(), "family", null),
                                        (io.reactivex.functions.Consumer<Object>) new FamilyActionHandler(fragment, 5)::invoke,
                                        Functions.emptyConsumer(),
                                        Functions.EMPTY_ACTION
                                    ).map(new DispatchFunction(new UserPropMapper(10),5)),
                                    (io.reactivex.functions.Consumer<Object>) new FamilyActionHandler(fragment, 0)::invoke,
                                    Functions.emptyConsumer(),
                                    Functions.EMPTY_ACTION
                                ).doOnError((io.reactivex.functions.Consumer<Object>) new FamilyActionHandler(fragment, 1)::invoke),
                                new DispatchFunction(new FamilyActionHandler(fragment, 2),4),
                                1
                            ),
                            (io.reactivex.functions.Consumer<Object>) new FamilyActionHandler(fragment, 6)::invoke,
                            Functions.EMPTY_ACTION,
                            2
                        ),
                        new RunnableTask(fragment,16),
                        2
                    ).compose(fragment.bindUntilEvent(LifecycleEvent2.DESTROY_VIEW)).subscribe();
                }
                break;
            }
            case 5: {
                ServerGroup group = (ServerGroup) obj;
                PropertyRef[] kProperty6 = CreateFamilyFragment.delegatedProperties;
                // The created group is not read. The screen closes here before the index 0 handler
                // reports "ok", since both run on the same emitted item in chain order.
                ToastHelper.show(2132017515);
                fragment.closeScreen();
                break;
            }
            default: {
                SubscriptionHandle disposable = (SubscriptionHandle) obj;
                PropertyRef[] kProperty7 = CreateFamilyFragment.delegatedProperties;
                // Index 6 and any other value land here and show progress.
                fragment.getViewModel().progress.show();
            }
        }
        // Index 2 is the only branch that returns something other than Unit, so the dialog stream
        // is the only value the chain gets back from these handlers.
        return unit;
    }

    /**
     * Set once in the constructor and passed on unchanged to each handler that case 4 creates.
     */
    public final CreateFamilyFragment fragment;
}
