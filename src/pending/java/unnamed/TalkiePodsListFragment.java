/*
 * Shows a Realm-backed list of device records in a quick adapter, optionally topped by a banner
 * whose JSON is chosen in the constructor. onViewCreatedSupport builds the banner header and a
 * text empty view from that JSON and binds the adapter to the recycler. It also registers this
 * fragment as the change listener on the results and observes three view-model streams.
 * onDestroyView undoes the adapter binding and the listener. A tapped record is copied into the
 * pods view model, which then starts a coroutine or emits an event.
 */
package unnamed;

import com.zenrimex.cyvabex.realm.RealmHelper;


import com.zenrimex.cyvabex.base.BaseSupportFragmentKt;
import com.cyvabex.R;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.appbar.MaterialToolbar;
import com.zenrimex.cyvabex.talkiepods.realm.ROTalkiePods;

import io.realm.internal.OsCollectionChangeSet;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlin.text.StringsKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineStart;
import kotlin.Lazy;
import kotlin.LazyKt;

public final class TalkiePodsListFragment extends BaseSupportFragmentKt implements BaseQuickAdapter.OnItemClickListener, EventObserver {
    /**
     * Holds one property reference, the key for reading the view binding from bindingDelegate;
     * index 0 is its only entry.
     */
    public static final BindingProperty[] bindingProperties;
    public final ViewBindingDelegate bindingDelegate = new ViewBindingDelegate(7);
    /**
     * Parsed banner JSON, or null when no non-empty string was found or parsing failed. With null,
     * no header is added and the empty view is centred.
     */
    public final JSONObject bannerConfig;
    public final Lazy adapterHolder;
    /**
     * Result set that drives the list and reports its changes to onChange.
     */
    public final Lazy realmListHolder;
    /**
     * Both view-model holders resolve their instance only when getValue is called.
     */
    public final StateHolder podsViewModel;
    public final StateHolder supportViewModel;

    static {
        // The descriptor names the binding getter and class that bindingDelegate resolves for this
        // fragment.
        BindingPropertyRef binding = new BindingPropertyRef("binding", "getBinding()Lcom/cyvabex/databinding/FragmentSupportTalkiepodsListBinding;", TalkiePodsListFragment.class);
        bindingProperties = new BindingProperty[]{binding};
    }

    public TalkiePodsListFragment() {
        super(R.layout.fragment_support_talkiepods_list);
        // The BluetoothTask view model gets three ListFragmentSupplier variants, passed in store,
        // factory, extras order; its events are observed in onViewCreatedSupport.
        ClassRef supportClass = ClassLookup.classOf(BluetoothTask.class);
        ListFragmentSupplier storeProducer = new ListFragmentSupplier(this, 0);
        ListFragmentSupplier extrasProducer = new ListFragmentSupplier(this, 1);
        ListFragmentSupplier factoryProducer = new ListFragmentSupplier(this, 2);
        this.supportViewModel = new StateHolder(supportClass, storeProducer, factoryProducer, extrasProducer);
        ListFragmentAction podsFactoryProducer = new ListFragmentAction(this, 0);
        ListFragmentSupplier ownerProducer = new ListFragmentSupplier(this, 3);
        // One lazily created owner backs both the store and the extras producers of the pods view
        // model, so they share a single owner.
        LazyValue owner = LazyFactoryUtil.create(LazyMode.NONE, new OwnerSupplier(ownerProducer, 10));
        ClassRef podsClass = ClassLookup.classOf(PodsViewModel.class);
        LazyViewModelSupplier podsStoreProducer = new LazyViewModelSupplier(owner, 10);
        LazyViewModelSupplier podsExtrasProducer = new LazyViewModelSupplier(owner, 11);
        this.podsViewModel = new StateHolder(podsClass, podsStoreProducer, podsFactoryProducer, podsExtrasProducer);
        // Neither the results nor the adapter is built here; each is created on its first
        // getValue.
        this.realmListHolder = LazyKt.lazy(new ResultsSupplier(3));
        this.adapterHolder = LazyKt.lazy(new ListFragmentAction(this, 1));
        ConfigStore configStore = ConfigReader.store;
        Lazy lazyConfig = LazyConfigs.value;
        // Built-in banner for US users; a non-empty remote config value replaces it
        String str;
        // Only a US system locale gets a built-in banner, and the feature flag picks one of two
        // JSON variants that differ in link, title and subtitle. Every other country starts from
        // the empty string.
        if ("US".equalsIgnoreCase(ContactLocaleUtils.getSystemLocale().getCountry())) {
            if (FeatureFlags.enabled) {
                str = "{\"linkUrl\":\"https://app.example/h5l?link=https%3A%2F%2Fh5.app.example%2Fkids%2Ftalkiepods%2F\",\"bannerUrl\":\"https://assets.example/media/2025-08-08/img_banner_talkiepods.png\",\"bannerTitle\":\"Your Gift\",\"bannerSubtitle\":\"Is Ready to Be Unlocked!\",\"bannerSubtitleTextColors\":\"#00FFEE;#D16EFF;#FF575A;#FFBC21;#EEFF00\"}";
            } else {
                str = "{\"linkUrl\":\"https://app.example/h5l?link=https%3A%2F%2Fh5.app.example%2Fplatinumfamily%2F\",\"bannerUrl\":\"https://assets.example/media/2025-08-08/img_banner_talkiepods.png\",\"bannerTitle\":\"Designed for Kids.\",\"bannerSubtitle\":\"Limited-Time Discount!\",\"bannerSubtitleTextColors\":\"#00FFEE;#D16EFF;#FF575A;#FFBC21;#EEFF00\"}";
            }
        } else {
            str = "";
        }
        // A non-empty remote value wins in any country. For example, a non-US device with a remote
        // value still gets a banner, while an empty remote value keeps the built-in choice.
        String key = ConfigKeys.of("talkiePodsBanner");
        String v = ((DebugLogger) ConfigReader.store).getString(key);
        if (!TextUtils.isEmpty(v)) {
            str = v;
        }
        JSONObject config = null;
        // An empty string skips parsing and leaves config null.
        if (str.length() > 0) {
            try {
                config = new JSONObject(str);
            } catch (Throwable th) {
                // A malformed config leaves the banner disabled
            }
        }
        this.bannerConfig = config;
    }

    /**
     * Casts the lazily built adapter to its concrete type; the first call constructs it.
     */
    public final TalkiePodsListAdapter getListAdapter() {
        return (TalkiePodsListAdapter) this.adapterHolder.getValue();
    }

    @Override
    public final String getClassName() {
        return "JTTalkiePodsListSupportFragment";
    }

    @Override
    public final boolean getSupportHideSoftInput() {
        return false;
    }

    @Override
    public final Toolbar getSupportToolbar() {
        // The toolbar is read from the view binding through the single binding property.
        MaterialToolbar materialToolbar = ((JTPFragmentSupportTalkiepodsListReal) this.bindingDelegate.getValue(this, bindingProperties[0])).toolbar;
        return materialToolbar;
    }

    @Override
    public final String getTrackFrom() {
        return "";
    }

    /**
     * Finishes the host activity when no fragment precedes this one, and pops back otherwise. True
     * is returned in both cases, so the press is always consumed.
     */
    @Override
    public final boolean onBackPressedSupport() {
        if (FragmentUtils.getPreFragment(this) == null) {
            requireActivity().finish();
        } else {
            pop();
        }
        return true;
    }

    @Override
    public final void onChange(Object objectSet, BufferLayout changes) {
        // The changes argument is used as a TaggedDispatcher: its tag is the update state and its
        // target is the Realm change set.
        TaggedDispatcher dispatcher = (TaggedDispatcher) changes;
        BufferLayout changeSet = (OsCollectionChangeSet) dispatcher.target;
        // The initial delivery always refreshes. A later update refreshes only if it reports
        // insertion ranges or change ranges, and returns early with neither.
        if ((UpdateState) dispatcher.tag != UpdateState.INITIAL) {
            ChangeRange[] insertionRanges = changeSet.getInsertionRanges();
            if (insertionRanges.length == 0) {
                ChangeRange[] changeRanges = changeSet.getChangeRanges();
                if (changeRanges.length == 0) {
                    return;
                }
            }
        }
        // Redraws the whole list, not just the reported ranges.
        getListAdapter().notifyDataSetChanged();
    }

    @Override
    public final void onCreateOptionsMenuSupport(Menu menu) {
        // Adds item id 1 with the Help title and an icon resolved from a theme attribute.
        // Show-as-action 2 is MenuItem.SHOW_AS_ACTION_ALWAYS, which keeps it on the toolbar.
        MenuItem icon = menu.add(0, 1, 0, R.string.Help).setIcon(LifecycleCheck.getAttrDrawable(this, R.attr.cmK_help));
        icon.setShowAsAction(2);
        // Clicks on the help item run ListFragmentAction variant 2.
        LifecycleCheck.setOnMenuClick(this, icon, new ListFragmentAction(this, 2));
        super.onCreateOptionsMenuSupport(menu);
    }

    /**
     * Clears the recycler's adapter and removes every change listener on the results before the
     * superclass tears down the view. This mirrors the binding and addChangeListener done in
     * onViewCreatedSupport.
     */
    @Override
    public final void onDestroyView() {
        ((JTPFragmentSupportTalkiepodsListReal) this.bindingDelegate.getValue(this, bindingProperties[0])).recycler.setAdapter(null);
        ((TalkiePodsResults) this.realmListHolder.getValue()).removeAllChangeListeners();
        super.onDestroyView();
    }

    @Override
    public final void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
        // Null when the position holds no record; the click is then ignored.
        ROTalkiePods rOTalkiePods = (ROTalkiePods) AbstractKey.getAdapterItem(baseQuickAdapter, view, i);
        if (rOTalkiePods != null) {
            PodsViewModel podsViewModel2 = (PodsViewModel) this.podsViewModel.getValue();
            Context requireContext = requireContext();
            // The view model keeps a copy made with copyFromRealm, not the live record.
            PersistedObject copy = RealmHelper.getInstance().copyFromRealm(rOTalkiePods);
            ROTalkiePods rOTalkiePods2 = (ROTalkiePods) copy;
            podsViewModel2.currentPods.set(rOTalkiePods2);
            String firmwareVersion = rOTalkiePods2.getFirmwareVersion();
            // A coroutine runs only when the copy has no firmware version and its type differs
            // from checkedType. For example, empty firmware with the already checked type, or any
            // non-empty firmware, emits PodsEvent instead.
            if ((firmwareVersion == null || firmwareVersion.length() == 0) && !Intrinsics.areEqual(rOTalkiePods2.getType(), podsViewModel2.checkedType)) {
                BuildersKt.launch(ViewExtensions.getViewModelScope(podsViewModel2), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ScopedBlock(podsViewModel2, requireContext, null, 22));
            } else {
                podsViewModel2.events.emit(PodsEvent.INSTANCE);
            }
        }
    }

    @Override
    public final void onViewCreatedSupport(View view, Bundle bundle) {
        Trace.begin("bindDevice");
        JSONObject bannerConfig = this.bannerConfig;
        // The banner header is built only when bannerConfig parsed; its views are created in code
        // inside a ConstraintLayout.
        if (bannerConfig != null) {
            BaseQuickAdapter listAdapter = getListAdapter();
            Context requireContext = requireContext();
            ConstraintLayout constraintLayout = new ConstraintLayout(requireContext);
            AppCompatImageView appCompatImageView = new AppCompatImageView(requireContext);
            appCompatImageView.setId(R.id.img_banner);
            ConstraintParams anchorLayoutParams2 = new ConstraintParams(0, 0);
            anchorLayoutParams2.startToStart = 0;
            anchorLayoutParams2.topToTop = 0;
            anchorLayoutParams2.endToEnd = 0;
            String ratio;
            // Large screens in landscape get the wider 2:1 ratio; every other case uses 3:2.
            if (LifecycleCheck.isLargeScreen(this)) {
                Context requireContext2 = requireContext();
                if (ThemeUtils.isLandscape(requireContext2)) {
                    ratio = "2:1";
                } else {
                    ratio = "3:2";
                }
            } else {
                ratio = "3:2";
            }
            anchorLayoutParams2.dimensionRatio = ratio;
            constraintLayout.addView(appCompatImageView, anchorLayoutParams2);
            // The banner needs the measured size, so load now if laid out, otherwise after the next layout
            if (appCompatImageView.isLaidOut() && !appCompatImageView.isLayoutRequested()) {
                // Loads bannerUrl at the measured size with rounded corners of 20dp. The int
                // radius is (int)(20 × density + 0.5), so density 2 gives 40.5 and then 40px. On
                // error, a transparent drawable with the same radius is shown.
                ImageRequest request = ImageRequestBuilder.with(appCompatImageView).load(bannerConfig.optString("bannerUrl"));
                GradientDrawable placeholder = new GradientDrawable();
                placeholder.setColor(requireContext.getColor(R.color.cmnTransparent));
                placeholder.setCornerRadius(Resources.getSystem().getDisplayMetrics().density * 20.0F);
                request.error(placeholder).override(appCompatImageView.getMeasuredWidth(), appCompatImageView.getMeasuredHeight())
                        .transform(new MultiTransform(new RoundCornerTransform(1),
                        new CornerRadiusTransform((int) (20.0F * Resources.getSystem().getDisplayMetrics().density + 0.5F)))).into(appCompatImageView);
            } else {
                appCompatImageView.addOnLayoutChangeListener(new BannerLayoutListener(appCompatImageView, this, requireContext));
            }
            int horizontalMargin;
            int bottomMargin;
            int textAppearance;
            // Large screens get 24dp side margins, a 40dp bottom margin and style CMA2; others get
            // 16dp, 24dp and CMA3Desc2. At density 3, 16dp becomes (int)(48 + 0.5) = 48px.
            if (LifecycleCheck.isLargeScreen(this)) {
                horizontalMargin = (int) (24.0F * Resources.getSystem().getDisplayMetrics().density + 0.5F);
                bottomMargin = (int) (40.0F * Resources.getSystem().getDisplayMetrics().density + 0.5F);
                textAppearance = R.style.CMA2;
            } else {
                horizontalMargin = (int) (16.0F * Resources.getSystem().getDisplayMetrics().density + 0.5F);
                bottomMargin = (int) (24.0F * Resources.getSystem().getDisplayMetrics().density + 0.5F);
                textAppearance = R.style.CMA3Desc2;
            }
            AppCompatTextView appCompatTextView = new AppCompatTextView(requireContext);
            appCompatTextView.setId(R.id.tv_title);
            // Gravity 17 is Gravity.CENTER and text color -1 is opaque white; both banner text
            // views use these settings.
            appCompatTextView.setGravity(17);
            appCompatTextView.setTextAppearance(textAppearance);
            appCompatTextView.setTextColor(-1);
            ConstraintParams anchorLayoutParams5 = new ConstraintParams(-2, -2);
            // constrainedWidth keeps wrapped text inside the side margins, and the view is pinned
            // to the bottom edge.
            anchorLayoutParams5.constrainedWidth = true;
            anchorLayoutParams5.startToStart = 0;
            anchorLayoutParams5.endToEnd = 0;
            anchorLayoutParams5.bottomToBottom = 0;
            anchorLayoutParams5.setMarginStart(horizontalMargin);
            anchorLayoutParams5.setMarginEnd(horizontalMargin);
            anchorLayoutParams5.bottomMargin = bottomMargin;
            constraintLayout.addView(appCompatTextView, anchorLayoutParams5);
            // The tv_title view shows bannerSubtitle; an empty subtitle hides it.
            String optString = bannerConfig.optString("bannerSubtitle");
            if (optString.length() > 0) {
                appCompatTextView.setText(optString);
                String optString2 = bannerConfig.optString("bannerSubtitleTextColors");
                List T;
                // Colors are separated by semicolons. For example, five hex entries give five
                // colors, and any entry that Color.parseColor rejects is dropped.
                if (optString2.length() > 0) {
                    T = StringsKt.split(optString2, new String[]{";"}, false, 0);
                } else {
                    T = null;
                }
                if (T != null) {
                    ArrayList<Integer> arrayList = new ArrayList<>();
                    for (String next : (Iterable<String>) T) {
                        Integer color = null;
                        try {
                            color = Color.parseColor(next);
                        } catch (Throwable th) {
                            // Invalid color entries are skipped
                        }
                        if (color != null) {
                            arrayList.add(color);
                        }
                    }
                    int[] colors = CollectionUtils.toIntArray(arrayList);
                    // LinearGradient needs at least two colors, so with fewer the plain white text
                    // color stays. The gradient runs diagonally from the origin to (text width,
                    // text size), and CLAMP extends the edge colors beyond that box.
                    if (colors.length >= 2) {
                        Paint paint = appCompatTextView.getPaint();
                        float measureText = paint.measureText(optString);
                        float textSize = appCompatTextView.getTextSize();
                        paint.setShader(new LinearGradient(0.0f, 0.0f, measureText, textSize, colors, null, Shader.TileMode.CLAMP));
                    }
                }
            } else {
                // 8 is View.GONE.
                appCompatTextView.setVisibility(8);
            }
            AppCompatTextView appCompatTextView2 = new AppCompatTextView(requireContext);
            appCompatTextView2.setId(R.id.tv_desc);
            appCompatTextView2.setGravity(17);
            appCompatTextView2.setTextAppearance(textAppearance);
            appCompatTextView2.setTextColor(-1);
            ConstraintParams anchorLayoutParams6 = new ConstraintParams(-2, -2);
            anchorLayoutParams6.constrainedWidth = true;
            anchorLayoutParams6.startToStart = 0;
            anchorLayoutParams6.endToEnd = 0;
            // The tv_desc view shows bannerTitle and sits directly above tv_title. When tv_title
            // is gone, goneBottomMargin applies the same bottom gap to tv_desc.
            anchorLayoutParams6.bottomToTop = R.id.tv_title;
            anchorLayoutParams6.setMarginStart(horizontalMargin);
            anchorLayoutParams6.setMarginEnd(horizontalMargin);
            anchorLayoutParams6.goneBottomMargin = bottomMargin;
            constraintLayout.addView(appCompatTextView2, anchorLayoutParams6);
            appCompatTextView2.setText(bannerConfig.optString("bannerTitle"));
            // A tap anywhere on the banner runs ClickAction variant 9.
            constraintLayout.setOnClickListener(new ClickAction(this, 9));
            int dimensionPixelOffset = getResources().getDimensionPixelOffset(R.dimen.cmt_m_h);
            // Posted so that DispatchRunnable11 runs on a later main-thread pass, with the cmt_m_h
            // pixel offset.
            constraintLayout.post(new DispatchRunnable11(constraintLayout, dimensionPixelOffset, 11));
            // The banner becomes the adapter's header, above the rows.
            listAdapter.addHeaderView(constraintLayout);
        }
        BaseQuickAdapter listAdapter2 = getListAdapter();
        Context requireContext3 = requireContext();
        AppCompatTextView appCompatTextView3 = new AppCompatTextView(requireContext3);
        appCompatTextView3.setTextAppearance(R.style.CMA1p5Desc);
        appCompatTextView3.setTextColor(LifecycleCheck.getAttrColor(this, android.R.attr.textColorSecondary));
        // The empty-view text is built whether or not there is a banner.
        String string = getString(R.string.Discover_your_TalkiePods);
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(string);

        // Each "##" marker is shown as the help icon
        Matcher matcher = Pattern.compile("##").matcher(string);
        // For each match a span is set at that match's offsets in the string.
        while (matcher.find()) {
            // A fresh drawable is fetched for each match, so each span gets its own bounds and
            // tint.
            Context iconContext = requireContext();
            Context attrContext = requireContext();
            Drawable drawable = DrawableUtils.getDrawable(iconContext, ThemeUtils.resolveAttrResId(attrContext, R.attr.cmK_help));
            // The tint with the secondary text color is applied only in day mode; in night mode
            // the drawable keeps its own colors.
            if (!LifecycleCheck.isNightMode(this)) {
                drawable.setTint(LifecycleCheck.getAttrColor(this, android.R.attr.textColorSecondary));
            }
            // Bounds at intrinsic size are required because an image span draws within its
            // drawable's bounds.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            // 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE; the span covers exactly the two marker
            // characters.
            spannableStringBuilder.setSpan(new CenterImageSpan(drawable), matcher.start(), matcher.end(), 33);
        }
        appCompatTextView3.setText(spannableStringBuilder);
        int dimensionPixelSize = getResources().getDimensionPixelSize(R.dimen.cmt_m_h);
        // With a banner, gravity 49 (TOP | CENTER_HORIZONTAL) places the text near the top. It is
        // pushed down 88dp on large portrait screens and 60dp otherwise. Without a banner, the
        // text is centred and only the side padding changes.
        if (bannerConfig != null) {
            appCompatTextView3.setGravity(49);
            float density;
            float topPadding;
            if (LifecycleCheck.isLargeScreen(this)) {
                Context requireContext4 = requireContext();
                if (!ThemeUtils.isLandscape(requireContext4)) {
                    density = Resources.getSystem().getDisplayMetrics().density;
                    topPadding = 88.0F;
                } else {
                    density = Resources.getSystem().getDisplayMetrics().density;
                    topPadding = 60.0F;
                }
            } else {
                density = Resources.getSystem().getDisplayMetrics().density;
                topPadding = 60.0F;
            }
            appCompatTextView3.setPadding(dimensionPixelSize, (int) (topPadding * density + 0.5F), dimensionPixelSize, appCompatTextView3.getPaddingBottom());
        } else {
            appCompatTextView3.setGravity(17);
            appCompatTextView3.setPadding(dimensionPixelSize, appCompatTextView3.getPaddingTop(), dimensionPixelSize, appCompatTextView3.getPaddingBottom());
        }
        listAdapter2.setEmptyView(appCompatTextView3);
        // Lets the header and the empty view show together, so the banner stays visible above an
        // empty list.
        getListAdapter().setHeaderAndEmpty(true);
        getListAdapter().setOnItemClickListener(this);
        BaseQuickAdapter listAdapter3 = getListAdapter();
        // The configured adapter is bound to the binding's recycler; the change listener on the
        // results is registered next and removed in onDestroyView.
        listAdapter3.bindToRecyclerView(((JTPFragmentSupportTalkiepodsListReal) this.bindingDelegate.getValue(this, bindingProperties[0])).recycler);
        ((TalkiePodsResults) this.realmListHolder.getValue()).addChangeListener(this);
        StateHolder podsViewModelHolder = this.podsViewModel;
        ScopeHandle scope = ViewExtensions.getViewModelScope((PodsViewModel) podsViewModelHolder.getValue());
        DispatcherRef dispatcher = DispatcherHolder.dispatcher;
        // Launches StartupTask in the pods view model's scope.
        BuildersKt.launch(scope, Defaults5.DEFAULT_OPTIONS, CoroutineStart.DEFAULT, new StartupTask(2, null, 8));
        ObservableValue deviceState = ((PodsViewModel) podsViewModelHolder.getValue()).deviceState;
        // Each of the three streams is observed with this fragment passed as owner, through
        // ListFragmentObserver variants 0, 1 and 2.
        deviceState.observe(this, new LiveObserver(6, new ListFragmentObserver(this, 0)));
        ObservableEvent status = ((PodsViewModel) podsViewModelHolder.getValue()).status;
        status.observe(this, new LiveObserver(6, new ListFragmentObserver(this, 1)));
        ObservableEvent events = ((BluetoothTask) this.supportViewModel.getValue()).events;
        events.observe(this, new LiveObserver(6, new ListFragmentObserver(this, 2)));
    }
}
