/*
 * Opens a bottom sheet of conference durations when the duration row is tapped and writes the
 * choice back into the scheduling fragment. Each tap builds 96 entries, index i labelled with
 * i*15+15 minutes, and a header view. The chosen index then sets the fragment's duration, its row
 * label and its changed state, and the chain is bound to end when the fragment's view is
 * destroyed.
 */
package com.zenrimex.cyvabex.conf.scheduled;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenrimex.cyvabex.dialog.SingleChoiceBottomSheetDialogFragment;

import java.util.ArrayList;
import java.util.Objects;

import com.zenrimex.cyvabex.dialog.rx.RxSingleChoiceBottomSheetDialog;
import com.zenrimex.cyvabex.rx.lifecycle.FragmentEvent;

import io.reactivex.Observable;
import unnamed.ViewDragCallback;
import com.cyvabex.R;

public final class ScheduledDurationClickListener implements View.OnClickListener {

        /**
         * The fragment whose duration, durationText and updateChangedState the choice updates.
         */
        public final ConfScheduledSupportFragment fragment;

        public ScheduledDurationClickListener(ConfScheduledSupportFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public final void onClick(View v) {
            // One choice per quarter hour, from 15 minutes up to 24 hours.
            final ArrayList<SingleChoiceBottomSheetDialogFragment.BaseQuickSingleChoiceData> data = new ArrayList<>();
            // 24*60/15 gives 96 choices: index 0 is 15 minutes, index 3 is 60 and index 95 is
            // 1440, a full day.
            for (int i = 0; i < 24 * 60 / 15; i++) {
                data.add(new SingleChoiceBottomSheetDialogFragment.BaseQuickSingleChoiceData(
                        i, ConfScheduledUtils.getDuration(fragment.requireContext(), i * 15 + 15)));
            }
            Objects.requireNonNull(fragment.getChildFragmentManager());
            Observable<Integer> sheet = RxSingleChoiceBottomSheetDialog.Companion.request(fragment,
                    new SingleChoiceBottomSheetDialogFragment.BaseQuickSingleChoiceAdapterFunction(data),
                    new SingleChoiceBottomSheetDialogFragment.SingleChoiceHeaderFunction() {
                        @Override
                        public final View createHeaderView(SingleChoiceBottomSheetDialogFragment fragment) {
                            // The method's own parameter is also named fragment, so the outer
                            // field has to be reached through ScheduledDurationClickListener.this.
                            TextView view = new TextView(ScheduledDurationClickListener.this.fragment.requireContext());
                            view.setTextAppearance(R.style.style_header_view);
                            view.setText(R.string.refresh_ui_scheduled_duration_click_listener);
                            int padding = ViewDragCallback.dpToPx(14);
                            int paddingVertical = ViewDragCallback.dpToPx(20);
                            view.setPadding(padding, paddingVertical, padding, paddingVertical);
                            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                            return view;
                        }
                    });
            // ScheduledConfHandler#3/#4/#5 and ConfScheduledCallback (exist nowhere): written from
            // the site, as ConfScheduledActivity.pickConfDuration does it. The chosen index is the
            // duration (index i is i*15+15 minutes), its label shows in the row, and the change is
            // measured.
            sheet.doOnNext(which -> fragment.duration = which * 15 + 15)
                    .zipWith(Observable.just(data), (which, items) -> {
                        // The label comes from the same list the sheet showed, so it matches the
                        // chosen row. Zipping with a one-item Observable lets only the first
                        // choice through each tap's chain.
                        fragment.durationText.setText(items.get(which).text);
                        return which;
                    })
                    .doOnNext(which -> fragment.updateChangedState())
                    .compose(fragment.bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                    .subscribe();
        }
    }
