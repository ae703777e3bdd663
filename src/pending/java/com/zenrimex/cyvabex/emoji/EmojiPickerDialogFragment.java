/*
 * Bottom-sheet emoji picker. A row of tab radio buttons sits over a ViewPager2 with one emoji grid
 * per group, and the first page holds recent emojis read from Realm for the requested type. A tab
 * click sets the pager page, and a page change checks the matching tab; both map an index to a
 * button through tabNames. Tapping an emoji stores it and dismisses the sheet after 150 ms.
 * onDestroyView then hands the stored emoji to the pending emitter and completes it, and a
 * debounced view-event stream stays subscribed until the view is destroyed.
 */
package com.zenrimex.cyvabex.emoji;

import android.content.res.Resources;

import androidx.core.content.ContextCompat;
import io.reactivex.Observable;
import kotlin.jvm.internal.PropertyReference1Impl;
import com.zenrimex.cyvabex.rx.lifecycle.FragmentEvent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenrimex.cyvabex.doodle.stickerlist.DoodleEmojiListRecyclerAdapter;
import com.cyvabex.R;

import io.realm.RealmQuery;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.AppInfo;
import unnamed.BaseBottomSheetFragment;
import unnamed.CallbackObservable;
import io.realm.Case;
import kotlin.collections.CollectionsKt;
import unnamed.ConsumerWrapper;
import unnamed.DialogFragmentEmojiPickerBinding;
import unnamed.EmojiGroup;
import unnamed.EmojiGroupProvider;
import unnamed.EmojiPickerCompanion;
import unnamed.EmojiResultEmitter;
import kotlin.reflect.KProperty;
import unnamed.LifecycleBinder;
import com.zenrimex.cyvabex.utils.ExtendFragmentKt;
import android.os.Handler;
import android.os.Looper;
import unnamed.PickerAction;
import io.realm.RealmResults;
import unnamed.RecentEmoji;
import unnamed.ResultObserver;
import io.reactivex.internal.functions.Functions;
import io.realm.Sort;
import unnamed.ViewBindingDelegate;
import unnamed.ViewCompatInsets;
import unnamed.ViewEventFilter;
import unnamed.ViewEventSource;

public final class EmojiPickerDialogFragment extends BaseBottomSheetFragment implements BaseQuickAdapter.OnItemClickListener, View.OnClickListener {
    public static final KProperty[] $$delegatedProperties;
    public static final EmojiPickerCompanion Companion;
    /**
     * Index i names the button id radio_button_<name> and the icon ic_emoji_<name>, and is also
     * the pager page that tab shows.
     */
    public static final ArrayList<String> tabNames;
    /**
     * If set, onDestroyView sends the picked emoji to it and completes it, but only when its done
     * flag is still false.
     */
    public EmojiResultEmitter pendingSearch;
    /**
     * Last tapped emoji; it stays null when the sheet is dismissed without a pick, and then no
     * value is emitted.
     */
    public CharSequence selectedEmoji;
    public final ViewBindingDelegate binding$delegate = new ViewBindingDelegate(7);
    // (PageChangeCallback #3, R8-merged, as its own callback: the shown page's tab button is
    // checked, the way a tab button's click shows its page.)
    public final ViewPager2.OnPageChangeCallback pageChangeCallback = new ViewPager2.OnPageChangeCallback() {
        @Override
        public void onPageSelected(int position) {
            // getView() is null once the view is gone; the instanceof check then skips it, as it
            // also does when no button has that id.
            View view = getView();
            View radioButton = view == null ? null : view.findViewById(getRadioButtonId(position));
            if (radioButton instanceof AppCompatRadioButton) {
                ((AppCompatRadioButton) radioButton).setChecked(true);
            }
        }
    };

    /**
     * Outer pager adapter: each page's item view is a RecyclerView grid that shows one EmojiGroup.
     */
    public static final class EmojiListAdapter extends BaseQuickAdapter<EmojiGroup, BaseViewHolder> {
        public final EmojiPickerDialogFragment fragment;

        public EmojiListAdapter(ArrayList<EmojiGroup> data, EmojiPickerDialogFragment fragment) {
            super(R.layout.item_emoji_group_list, data);
            this.fragment = fragment;
        }

        @Override // com.chad.library.adapter.base.BaseQuickAdapter
        public final void convert(@NonNull BaseViewHolder helper, @NonNull EmojiGroup item) {
            // A fresh inner adapter is built on every bind, with the fragment as its item-click
            // listener, so taps reach onItemClick.
            BaseQuickAdapter baseQuickAdapter = new DoodleEmojiListRecyclerAdapter(R.layout.item_doodle_emoji_list, item.emojis);
            baseQuickAdapter.setOnItemClickListener(this.fragment);
            baseQuickAdapter.bindToRecyclerView((RecyclerView) helper.itemView);
        }

        @Override // com.chad.library.adapter.base.BaseQuickAdapter
        public final BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            BaseViewHolder viewHolder = super.onCreateViewHolder(parent, viewType);
            View view = viewHolder.itemView;
            RecyclerView recyclerView = (RecyclerView) view;
            // The page's layout must provide a GridLayoutManager, or the cast below throws; its
            // span count comes from an integer resource.
            recyclerView.setNestedScrollingEnabled(false);
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            ((GridLayoutManager) layoutManager).setSpanCount(recyclerView.getContext().getResources().getInteger(R.integer.doodle_emoji_list_layout_manager_spanCount));
            return viewHolder;
        }
    }

    static {
        // Property reference passed to binding$delegate.getValue each time the binding is read.
        KProperty bindingProperty = new PropertyReference1Impl(EmojiPickerDialogFragment.class, "binding", "getBinding()Lcom/cyvabex/databinding/DialogFragmentEmojiPickerBinding;", 0);
        $$delegatedProperties = new KProperty[]{bindingProperty};
        Companion = new EmojiPickerCompanion();
        tabNames = CollectionsKt.arrayListOf(new String[]{"frequently_used", "smileys_people", "animals", "food_drink", "activity", "travel_places", "objects", "symbols", "flags"});
    }

    public final int getRadioButtonId(int position) {
        // For example, position 2 looks up "radio_button_animals" in the app package;
        // getIdentifier yields 0 when no such id exists.
        return getResources().getIdentifier("radio_button_" + tabNames.get(position), "id", AppInfo.getPackageName());
    }

    @Override
    public final int getLayoutId() {
        return R.layout.dialog_fragment_emoji_picker;
    }

    @Override
    public final String getTrackFrom() {
        return "";
    }

    @Override
    public final boolean isFullScreenStyle() {
        return true;
    }

    /** 346dp in pixels with rounding, e.g. density 3.0 gives (int)(1038 + 0.5) = 1038. */
    @Override
    public final int getFixedPeekHeight() {
        return (int) (346.0F * Resources.getSystem().getDisplayMetrics().density + 0.5F);
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Finds which tab button was clicked and shows its page; a view whose id matches no tab is
        // ignored.
        int size = tabNames.size();
        for (int i = 0; i < size; i++) {
            if (getRadioButtonId(i) == view.getId()) {
                KProperty property = $$delegatedProperties[0];
                ((DialogFragmentEmojiPickerBinding) this.binding$delegate.getValue(this, property)).viewPager.setCurrentItem(i);
                return;
            }
        }
    }

    @Override
    public final void onDestroyView() {
        // The callback is unregistered first so it cannot fire against a view that is being torn
        // down.
        KProperty property = $$delegatedProperties[0];
        ((DialogFragmentEmojiPickerBinding) this.binding$delegate.getValue(this, property)).viewPager.unregisterOnPageChangeCallback(this.pageChangeCallback);
        EmojiResultEmitter emitter = this.pendingSearch;
        if (emitter != null) {
            CharSequence charSequence = this.selectedEmoji;
            ResultObserver observer = emitter.observer;
            AtomicBoolean atomicBoolean = (AtomicBoolean) emitter.done;
            // The emoji is emitted only when it is non-empty, but the observer is completed in
            // either case, so a dismiss without a pick ends with completion alone.
            if (!atomicBoolean.get()) {
                if (charSequence != null && charSequence.length() != 0) {
                    observer.onNext(charSequence);
                }
                observer.onComplete();
            }
        }
        // The superclass call comes last, so the binding and emitter are handled while the view
        // still exists.
        super.onDestroyView();
    }

    @Override // com.chad.library.adapter.base.BaseQuickAdapter.OnItemClickListener
    public final void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Object item = adapter.getItem(position);
        // The inner adapter's items must be CharSequence, or this cast throws.
        this.selectedEmoji = (CharSequence) item;
        // The 150 ms delay lets the tap's feedback show before closing; allowing state loss keeps
        // the dismiss from failing if state was saved meanwhile.
        new Handler(Looper.getMainLooper()).postDelayed(this::dismissAllowingStateLoss, 150L);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        int index = 0;
        Bundle arguments = getArguments();
        String string = arguments != null ? arguments.getString("arg_type") : null;
        // With no arguments or no "arg_type", recent emojis are looked up for type "im".
        if (string == null) {
            string = "im";
        }
        for (Object obj : tabNames) {
            int nextIndex = index + 1;
            // index only turns negative on int overflow, which makes this branch throw.
            if (index >= 0) {
                View radioButton = view.findViewById(getRadioButtonId(index));
                ((AppCompatRadioButton) radioButton).setButtonDrawable(ContextCompat.getDrawable(requireContext(), getResources().getIdentifier("ic_emoji_" + tabNames.get(index), "drawable", AppInfo.getPackageName())));
                ((AppCompatRadioButton) radioButton).setButtonTintList(ColorStateList.valueOf(ExtendFragmentKt.getAttrColor(this, android.R.attr.textColorPrimary)));
                radioButton.setOnClickListener(this);
                index = nextIndex;
            } else {
                CollectionsKt.throwIndexOverflow();
                throw null;
            }
        }
        KProperty property = $$delegatedProperties[0];
        ViewPager2 viewPager2 = ((DialogFragmentEmojiPickerBinding) this.binding$delegate.getValue(this, property)).viewPager;
        ArrayList<EmojiGroup> groups = EmojiGroupProvider.getGroups();
        RealmQuery query = com.zenrimex.cyvabex.realm.RealmHelper.getInstance().where(RecentEmoji.class);
        // The type match is case-sensitive, and recent emojis are listed newest first.
        query.equalTo("type", string, Case.SENSITIVE);
        query.sort("timestamp", Sort.DESCENDING);
        RealmResults results = query.findAll();
        // The list is presized to the result count, or 10 when that count is unknown.
        ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(results, 10));
        for (Object recent : results) {
            arrayList.add(((RecentEmoji) recent).getEmoji());
        }
        // Recent is inserted at page 0, which matches tab 0, "frequently_used".
        groups.add(0, new EmojiGroup(R.string.recent, "Recent", arrayList));
        viewPager2.setAdapter(new EmojiListAdapter(groups, this));
        viewPager2.registerOnPageChangeCallback(this.pageChangeCallback);
        // Look up the RecyclerView that ViewPager2 hosts internally
        int childIndex = 0;
        View child;
        while (true) {
            if (childIndex >= viewPager2.getChildCount()) {
                child = null;
                break;
            }
            int nextChildIndex = childIndex + 1;
            child = viewPager2.getChildAt(childIndex);
            if (child == null) {
                throw new IndexOutOfBoundsException();
            }
            if (child instanceof RecyclerView) {
                break;
            }
            childIndex = nextChildIndex;
        }
        if (child != null) {
            RecyclerView recyclerView = (RecyclerView) child;
            // With clipping off, the pages can draw into the padding that applyInsetsPadding adds
            // below.
            recyclerView.setClipChildren(false);
            recyclerView.setClipToPadding(false);
            recyclerView.setNestedScrollingEnabled(false);
            ViewCompatInsets.applyInsetsPadding(child, true, false, true, true);
        }
        // The pager opens on page 1, the first group after Recent, with no animation; the page
        // callback then checks tab 1.
        viewPager2.setCurrentItem(1, false);
        // Debouncing means a burst of events within 500 ms passes on only its last event to the
        // PickerAction consumer.
        Observable stream = new ViewEventSource(view, 15).filter(new ViewEventFilter(view, 23)).debounce(500L, TimeUnit.MILLISECONDS);
        PickerAction action = new PickerAction(this, 20);
        ConsumerWrapper consumer = new ConsumerWrapper(action, 27);
        CallbackObservable observable = new CallbackObservable(stream, consumer, Functions.emptyConsumer(), Functions.EMPTY_ACTION);
        // LifecycleBinder ties the subscription to DESTROY_VIEW, so it ends when the view is
        // destroyed.
        FragmentEvent event = FragmentEvent.DESTROY_VIEW;
        // Kept alive until the view is destroyed
        LifecycleBinder.bind(lifecycleSubject, event, observable);
    }
}
