/*
 * Shows a theme picker inside the sign-up, login or VIP purchase activities, lets the user choose
 * and confirm a theme, then routes to the next screen. Lazy fields read the fragment arguments and
 * build the theme lists once. The chosen theme lives in a Compose MutableState, and
 * getSelectedTheme supplies a fallback while it is null. onViewCreatedSupport restores a saved
 * choice, builds the picker in a ComposeView and sends confirm taps through a PublishSubject:
 * throttled, checked for premium access, then passed to onThemeConfirmed. onThemeConfirmed tracks
 * and applies the theme, then opens the icon guide or the notification guide, or closes the flow,
 * depending on device checks and the host activity. Lazies that call requireArguments or
 * requireContext must first be read while the fragment is attached.
 */
package unnamed;

import com.cyvabex.databinding.FragmentSupportThemeGuideBinding;
import me.yokeyword.fragmentation.SupportFragmentDelegate;

import kotlin.jvm.internal.PropertyReference1Impl;
import com.zenrimex.cyvabex.events.Tracker;
import com.zenrimex.cyvabex.rx.lifecycle.FragmentEvent;
import com.zenrimex.cyvabex.base.BaseSupportFragmentKt;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;

import com.zenrimex.cyvabex.MainSupportActivity;
import com.zenrimex.cyvabex.profile.ProfileManager;
import com.zenrimex.cyvabex.helpers.ProHelper;
import com.zenrimex.cyvabex.ui.login.JTLoginSupportActivity;
import com.zenrimex.cyvabex.ui.signup.JTSignUpSupportActivity;
import com.zenrimex.cyvabex.vip.ui.activity.JTVipPurchaseSupportActivity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import kotlin.jvm.internal.Intrinsics;
import io.reactivex.internal.functions.Functions;
import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.reflect.KProperty;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.SnapshotStateKt;
import com.cyvabex.R;
import kotlin.Lazy;
import kotlin.LazyKt;

public final class ThemeGuideFragment extends BaseSupportFragmentKt {

    // The lazies' lines (the R8-merged FragmentArgumentSupplier's cases, each at its own site).

    public final Lazy backEnabled = LazyKt.lazy(() -> Boolean.valueOf(requireArguments().getBoolean("arg_can_go_back", false)));
    /**
     * Falls back to "signup" when "arg_from" is absent or holds null, which happens when
     * newInstance is given a null from.
     */
    public final Lazy fromSource = LazyKt.lazy(() -> requireArguments().getString("arg_from", "signup"));
    /**
     * True unless CameraUtils.checkFeature passes and at least one of these holds:
     * BuildFlags.enabled is false, the manufacturer check fails, or the user is pro.
     */
    public final Lazy previewEnabled = LazyKt.lazy(() -> Boolean.valueOf(!((!BuildFlags.enabled || !DeviceChecks.isNotBlockedManufacturer() || ProfileManager.getInstance().isProUser()) && CameraUtils.checkFeature(requireContext()))));
    /**
     * Null when BuildFlags.enabled is false; each reader in this class treats null as an empty
     * extra list.
     */
    public final Lazy themeList = LazyKt.lazy(() -> BuildFlags.enabled ? ProHelper.getInstance().getCuteThemeResBeans(requireContext()) : null);
    /**
     * Example: local themes [A, B, C] and seasonal themes [S] give [A, S, B, C].
     * CollectionsKt.first throws if createLocalThemes returns an empty list.
     */
    public final Lazy defaultThemeList = LazyKt.lazy(() -> {
        ArrayList themes = ThemeManager.createLocalThemes(requireContext());
        ArrayList arrayList = new ArrayList();
        // getClass() here and on the first theme throws NullPointerException on a null holder or a
        // null first theme, before anything is added.
        ThemeManagerHolder.DEFAULT.getClass();
        // The first theme leads, followed by the extra themes and then the remaining ones
        Object first = CollectionsKt.first((List) themes);
        first.getClass();
        arrayList.add(first);
        arrayList.addAll(ThemeManager.createSeasonalThemes(requireContext()));
        arrayList.addAll((Collection) CollectionsKt.drop(themes, 1));
        return arrayList;
    });
    /**
     * The theme the default ThemeManager reports as current, fixed at the first read.
     */
    public final Lazy defaultTheme = LazyKt.lazy(() -> {
        String themeKey = ThemeManager.DEFAULT_THEME_KEY;
        return ThemeManagerHolder.DEFAULT.getTheme(requireContext());
    });
    /**
     * Stays null until a tap or onViewCreatedSupport sets it, so read it through getSelectedTheme.
     * Under structural equality, setting an equal theme does not notify Compose readers.
     */
    public final MutableState selectedTheme = SnapshotStateKt.mutableStateOf(null, SnapshotStateKt.structuralEqualityPolicy());
    /**
     * Computed from the host activity at first access and cached after that.
     */
    public final Lazy isVipTheme = LazyKt.lazy(() -> Boolean.valueOf((getActivity() instanceof JTSignUpSupportActivity) || (getActivity() instanceof JTVipPurchaseSupportActivity)));
    /**
     * True only under JTLoginSupportActivity; onThemeConfirmed relies on this when it casts the
     * activity.
     */
    public final Lazy showVipGuide = LazyKt.lazy(() -> Boolean.valueOf(getActivity() instanceof JTLoginSupportActivity));

    public ThemeGuideFragment() {
        super(R.layout.fragment_support_theme_guide);
    }

    /** The theme guide opened from a flow ("signup", "login", "appLaunch"); it reads the rest from defaults. */
    public static ThemeGuideFragment newInstance(String from) {
        ThemeGuideFragment fragment = new ThemeGuideFragment();
        // Only "arg_from" is set, so backEnabled reads false for fragments built here: back
        // presses are swallowed and the navigation icon is removed.
        fragment.setArguments(androidx.core.os.BundleKt.bundleOf(new kotlin.Pair("arg_from", from)));
        return fragment;
    }

    @NonNull
    public final String getFromSource() {
        return (String) fromSource.getValue();
    }

    public final boolean isVip() {
        return (boolean) isVipTheme.getValue();
    }

    /**
     * Never stores its fallback, so each call repeats the search until selectedTheme is set. Under
     * the sign-up or VIP purchase host, the search is skipped and defaultTheme is returned.
     */
    @NonNull
    public final StyleAttributes getSelectedTheme() {
        StyleAttributes styleAttributes = (StyleAttributes) selectedTheme.getValue();
        if (styleAttributes == null) {
            if (isVip()) {
                return (StyleAttributes) defaultTheme.getValue();
            }
            // 依次查找：首个推荐主题、首个会员主题，最后取默认主题
            // (StyleAttributes: enabled is the premium flag, as the theme page's VIP check reads
            // it; clickable, its other flag, the preferred one.)
            List<?> themes = (List<?>) themeList.getValue();
            if (themes != null) {
                for (Object item : themes) {
                    if (((StyleAttributes) item).clickable) {
                        return (StyleAttributes) item;
                    }
                }
            }
            // All clickable searches run before any enabled search. With themeList null and
            // defaultThemeList [A enabled, B clickable], B is returned.
            for (Object item : (List<?>) defaultThemeList.getValue()) {
                if (((StyleAttributes) item).clickable) {
                    return (StyleAttributes) item;
                }
            }
            List<?> premiumCandidates = (List<?>) themeList.getValue();
            if (premiumCandidates != null) {
                for (Object item : premiumCandidates) {
                    if (((StyleAttributes) item).enabled) {
                        return (StyleAttributes) item;
                    }
                }
            }
            for (Object item : (List<?>) defaultThemeList.getValue()) {
                if (((StyleAttributes) item).enabled) {
                    return (StyleAttributes) item;
                }
            }
            // Reached only when no theme in either list is clickable or enabled.
            styleAttributes = (StyleAttributes) defaultTheme.getValue();
        }
        return styleAttributes;
    }

    @Override
    public final String getClassName() {
        return "JTThemeGuideSupportFragment";
    }

    @NonNull
    @Override
    public final Toolbar getSupportToolbar() {
        // Every binding read in this class goes through viewBindingProperty, with
        // BINDING_DELEGATES[0] as the property key.
        return ((FragmentSupportThemeGuideBinding) viewBindingProperty.getValue(this, BINDING_DELEGATES[0])).toolbar;
    }

    @Override
    public final boolean getSupportHideSoftInput() {
        return false;
    }

    @Override
    public final String getTrackFrom() {
        return "themeGuide";
    }

    /**
     * Always reports back as handled: the fragment pops only when "arg_can_go_back" was true, and
     * otherwise the press does nothing.
     */
    @Override
    public final boolean onBackPressedSupport() {
        if ((boolean) backEnabled.getValue()) {
            pop();
        }
        return true;
    }

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The sign-up or VIP host reports true and the login host reports false; any other host
        // reports no page show.
        if (isVip()) {
            SignUpAnalytics.trackOnboardingThemePageShow(true);
        } else if ((boolean) showVipGuide.getValue()) {
            SignUpAnalytics.trackOnboardingThemePageShow(false);
        }
        Map pageParams = Collections.singletonMap("from", getFromSource());
        Tracker.track("newThemeChoice_page", pageParams);
        LogUploader.sendLog(12, "newThemeChoice_page", pageParams);
        // The page path: from-path + "/" + page, as the tracker joins them (body lost, written from its site).
        Map themePageParams = Collections.singletonMap("from", getFromSource() + "/" + "theme");
        Tracker.track("newTheme_page", themePageParams);
        LogUploader.sendLog(12, "newTheme_page", themePageParams);
        // Stores 261015 under themeGuideShownVersion and saves it before the VIP guide check.
        ProfileManager.getInstance().putInt(261015, "themeGuideShownVersion");
        ProfileManager.getInstance().save();
        // updateVipGuide runs only while vipGuideShowCount reads 0.
        if (ProfileManager.getInstance().data.optInt("vipGuideShowCount") == 0) {
            ProfileManager.getInstance().updateVipGuide();
        }
    }

    @Override
    public final void onSaveInstanceState(@NonNull Bundle outState) {
        // Saves only the label, which is the fallback theme's label if nothing was chosen.
        // onViewCreatedSupport matches this label across both lists to restore the choice.
        outState.putString("selected_theme_key", getSelectedTheme().label);
        delegate.onSaveInstanceState(outState);
    }

    /**
     * The single property reference, used as the key for each binding lookup.
     */
    public static final KProperty[] BINDING_DELEGATES = {new PropertyReference1Impl(ThemeGuideFragment.class, "binding", "getBinding()Lcom/cyvabex/databinding/FragmentSupportThemeGuideBinding;", 0)};

    public static final ThemeGuideCompanion Companion = new ThemeGuideCompanion();

    /** The Kotlin companion object; newInstance is static on the fragment. */
    public static final class ThemeGuideCompanion {
    }

    public final ViewBindingDelegate viewBindingProperty = new ViewBindingDelegate(7);

    @Override
    public final void onViewCreatedSupport(@NonNull View view, @Nullable Bundle savedInstanceState) {

        // 不可返回时隐藏导航图标
        if (!(boolean) backEnabled.getValue()) {
            ((FragmentSupportThemeGuideBinding) viewBindingProperty.getValue(this, BINDING_DELEGATES[0])).toolbar.setNavigationIcon(null);
        }

        // 恢复选中的主题
        if (((StyleAttributes) selectedTheme.getValue()) == null) {
            // Without saved state, or when no label matches, the computed fallback becomes the
            // stored selection.
            final String selectedKey = savedInstanceState != null ? savedInstanceState.getString("selected_theme_key") : null;
            List<?> themes = (List<?>) themeList.getValue();
            Collection<?> extraThemes = themes == null ? CollectionsKt.emptyList() : themes;
            // defaultThemeList comes first, so if a label appears in both lists, the copy from
            // defaultThemeList wins.
            List<?> allThemes = CollectionsKt.plus((Collection) defaultThemeList.getValue(), (Iterable) extraThemes);
            StyleAttributes restoredTheme = null;
            for (Object item : allThemes) {
                if (Intrinsics.areEqual(((StyleAttributes) item).label, selectedKey)) {
                    restoredTheme = (StyleAttributes) item;
                    break;
                }
            }
            // Storing a theme here ends the repeated fallback search in later getSelectedTheme
            // calls.
            selectedTheme.setValue(restoredTheme == null ? getSelectedTheme() : restoredTheme);
        }

        // The confirm clicks' subject (R8's CallState here; AppIconGuide's twin chain is a PublishSubject).
        final io.reactivex.subjects.PublishSubject destroy = io.reactivex.subjects.PublishSubject.create();

        // Only the first confirm tap in any 500 ms window passes, so a double tap confirms once.
        Observable throttled = destroy.throttleFirst(500L, TimeUnit.MILLISECONDS);
        // R8's DoOnEachOperator/LambdaAdapter, FunctionAdapter and FilterOperator as RxJava (as AppIconGuide's twin chain).
        // ThemeGuideActions #0/#1 and SharedPredicate #3: bodies lost, written from the chain (and its
        // twin, AppIconGuideSupportFragment.confirmSelectedIcon): #0's click event is in no source (left
        // out); #1 lets a premium theme (enabled) pass only with VIP access (the VIP purchase step is
        // lost: the check stays in force and answers unpaid); the predicate passes the answer as it is.
        Observable first = throttled;
        // Reads the selection at the moment of the tap, not at subscription time. A theme that is
        // not enabled always maps to true.
        Observable mapped = first.flatMap(v -> (ObservableSource) Observable.just(!getSelectedTheme().enabled || VipStatusHelper.hasVipAccess()));
        // A false value stops that tap before onThemeConfirmed is reached.
        Observable filtered = mapped.filter(v -> (Boolean) v);
        // The chain is disposed at DESTROY_VIEW, so no action reaches a fragment without a view.
        // The last action is the confirmation (onThemeConfirmed, named by no other site).
        filtered.doOnNext(v -> onThemeConfirmed(this))
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe();

        final FragmentSupportThemeGuideBinding binding = (FragmentSupportThemeGuideBinding) viewBindingProperty.getValue(this, BINDING_DELEGATES[0]);

        // Ties the composition's disposal to the view tree's lifecycle rather than to window
        // detach.
        binding.composeView.setViewCompositionStrategy(androidx.compose.ui.platform.ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed.INSTANCE);

        // ComposeContent #5 (the theme picker's composable content; body lost, written from its sites):
        // the themes as plain views inside the ComposeView (createThemesView).
        binding.composeView.setContent((kotlin.jvm.functions.Function2) androidx.compose.runtime.internal.ComposableLambdaKt.composableLambdaInstance(-634778336, true,
                (kotlin.jvm.functions.Function2<androidx.compose.runtime.Composer, Integer, kotlin.Unit>) (composer, changed) -> {
                    // When changed & 3 equals 2 and the composer is skipping, the existing content
                    // is kept as is.
                    if ((changed & 3) == 2 && composer.getSkipping()) {
                        composer.skipToGroupEnd();
                    } else {
                        // AndroidView calls the factory to build the picker. With no update
                        // callback, row highlighting is kept by the click listeners, not by
                        // recomposition.
                        androidx.compose.ui.viewinterop.AndroidView_androidKt.AndroidView(
                                (kotlin.jvm.functions.Function1<android.content.Context, View>) context -> createThemesView(context, destroy),
                                null, null, composer, 0, 6);
                    }
                    return kotlin.Unit.INSTANCE;
                }));
    }

    // The theme picker (ComposeContent #5's screen; body lost, written from its sites: the default and
    // extra theme lists, the selected theme's state, the confirm clicks' subject): a tap on a theme
    // selects it, the confirm button sends a click.
    private View createThemesView(android.content.Context context, io.reactivex.subjects.PublishSubject clicks) {
        // One row per theme, defaultThemeList first and then themeList, followed by a confirm
        // button as the last child.
        final android.widget.LinearLayout column = new android.widget.LinearLayout(context);
        column.setOrientation(android.widget.LinearLayout.VERTICAL);
        List<?> extra = (List<?>) themeList.getValue();
        for (Object item : CollectionsKt.plus((Collection) defaultThemeList.getValue(), (Iterable) (extra == null ? CollectionsKt.emptyList() : extra))) {
            final StyleAttributes theme = (StyleAttributes) item;
            final android.widget.TextView row = new android.widget.TextView(context);
            // A titleResId of 0 means there is no title resource, so the row shows the raw label
            // instead.
            if (theme.titleResId != 0) {
                row.setText(theme.titleResId);
            } else {
                row.setText(theme.label);
            }
            // Places the icon on the start side; an iconResId of 0 leaves that side empty.
            row.setCompoundDrawablesRelativeWithIntrinsicBounds(theme.iconResId, 0, 0, 0);
            // Compares by identity against the selection, which may be the computed fallback.
            row.setSelected(theme == getSelectedTheme());
            row.setOnClickListener(v -> {
                selectedTheme.setValue(theme);
                // Clears the selected state on every child, including the confirm button, and sets
                // it only on the tapped row.
                for (int i = 0; i < column.getChildCount(); i++) {
                    column.getChildAt(i).setSelected(column.getChildAt(i) == v);
                }
            });
            column.addView(row);
        }
        final android.widget.Button confirm = new android.widget.Button(context);
        confirm.setText(com.cyvabex.R.string.confirm);
        // Each tap emits Unit into the subject; throttling and the premium check happen downstream
        // in onViewCreatedSupport.
        confirm.setOnClickListener(v -> clicks.onNext(kotlin.Unit.INSTANCE));
        column.addView(confirm);
        return column;
    }

    /**
     * Called only for taps that pass the throttle and the premium check. It reads the selection
     * again rather than receiving it.
     */
    public static void onThemeConfirmed(@NonNull ThemeGuideFragment fragment) {
        final SupportFragmentDelegate delegate = fragment.delegate;

        final StyleAttributes selectedTheme = fragment.getSelectedTheme();

        // 追踪选择的主题
        final Map params = MapsKt.mapOf(
                new Pair("action", selectedTheme.label),
                new Pair("vip", selectedTheme.enabled ? "premium" : "none"),
                new Pair("from", fragment.getFromSource())
        );
        // The vip value is "premium" for enabled themes and "none" otherwise; the same map goes to
        // both sinks.
        Tracker.track("newThemeChoice_action", params);
        LogUploader.sendLog(12, "newThemeChoice_action", params);

        // 应用主题
        final String themeManagerTag = ThemeManager.DEFAULT_THEME_KEY;
        final ThemeManager themeManager = ThemeManagerHolder.DEFAULT;
        // A theme is applied only when its type differs from the current theme's type; a theme of
        // the same type goes straight to routing.
        if (themeManager.getTheme(fragment.getContext()).type != fragment.getSelectedTheme().type) {
            themeManager.selectTheme(fragment.getSelectedTheme());
            themeManager.reset();
            com.hjq.toast.ToastUtils.show(fragment.getString(R.string.theme_confirmed));
            // Under MainSupportActivity, this restarts that activity in a new task, clears the old
            // task and skips routing. Other hosts fall through with the theme already applied.
            if (fragment.getActivity() instanceof MainSupportActivity) {
                final Uri launchUri = MainSupportActivity.launchUri;
                final Intent intent = new Intent(fragment.requireContext(), MainSupportActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                fragment.startActivity(intent);
                return;
            }
        }

        final FragmentActivity activity = fragment.getActivity();

        // The icon guide opens when the manufacturer check passes and either the host is sign-up
        // or VIP purchase, or the profile is incomplete.
        if (DeviceChecks.isNotBlockedManufacturer()
                && (fragment.isVip() || !ProfileManager.getInstance().isProfileCompleted())
        ) {
            delegate.startForResult(
                    AppIconGuideSupportFragment.newSensitiveFragment(
                            fragment.getFromSource(),
                            fragment.isVip()
                    ),
                    1
            );
        } else {
            // The notification guide is chosen only when the camera-feature check fails. Otherwise
            // the host activity finishes with its own exit, or the fragment pops.
            if (!CameraUtils.checkFeature(fragment.requireContext())) {
                delegate.startForResult(
                        NotificationGuideFragment.newInstance(fragment.isVip(), null),
                        1
                );
            } else {
                if (activity instanceof JTSignUpSupportActivity) {
                    ((JTSignUpSupportActivity) activity).returnPathAndFinish(fragment.getTrackFromPath());
                } else if ((boolean) fragment.showVipGuide.getValue()) {
                    ((JTLoginSupportActivity) activity).finishWithPath(fragment.getTrackFromPath());
                } else if (activity instanceof JTVipPurchaseSupportActivity) {
                    ((JTVipPurchaseSupportActivity) activity).finishWithDefaultAnimation();
                } else {
                    // Any host other than sign-up, login or VIP purchase just pops this fragment.
                    fragment.pop();
                }
            }
        }
    }
}
