package com.zenrimex.cyvabex.conf.scheduled;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenrimex.cyvabex.dialog.SingleChoiceBottomSheetDialogFragment;

import java.util.ArrayList;
import java.util.Objects;

import unnamed.ConfScheduleLogFactory;
import unnamed.ConfScheduledCallback;
import unnamed.DoOnEachOperator;
import unnamed.LifecycleEvent;
import io.reactivex.internal.functions.Functions;
import unnamed.ScheduledConfHandler;
import unnamed.SingleChoiceSheet;
import unnamed.ViewDragCallback;
import unnamed.s48;

public final class ScheduledDurationClickListener implements View.OnClickListener {

        public final ConfScheduledSupportFragment fragment;

        public ScheduledDurationClickListener(ConfScheduledSupportFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public final void onClick(View v) {
            // One choice per quarter hour, from 15 minutes up to 24 hours.
            final ArrayList<SingleChoiceBottomSheetDialogFragment.BaseQuickSingleChoiceData> data = new ArrayList<>();
            // This gives 96 entries, from 0 to 95. Index i stands for i*15+15 minutes, so 0 is 15
            // minutes and 95 is 1440.
            for (int i = 0; i < 24 * 60 / 15; i++) {
                data.add(new SingleChoiceBottomSheetDialogFragment.BaseQuickSingleChoiceData(
                        i, ConfScheduleLogFactory.formatDuration(fragment.requireContext(), i * 15 + 15)));
            }
            SingleChoiceSheet sheet = new SingleChoiceSheet(
                    Objects.requireNonNull(fragment.getChildFragmentManager()),
                    data,
                    new SingleChoiceBottomSheetDialogFragment.SingleChoiceHeaderFunction() {
                        @Override
                        public final View createHeaderView(SingleChoiceBottomSheetDialogFragment fragment) {
                            TextView view = new TextView(ScheduledDurationClickListener.this.fragment.requireContext());
                            view.setTextAppearance(2132083522);
                            view.setText(2132018949);
                            int padding = ViewDragCallback.dpToPx(14);
                            int paddingVertical = ViewDragCallback.dpToPx(20);
                            view.setPadding(padding, paddingVertical, padding, paddingVertical);
                            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                            return view;
                        }
                    });
            DoOnEachOperator choices = new DoOnEachOperator(sheet, new ScheduledConfHandler(fragment, 3),
                    Functions.emptyConsumer(), Functions.EMPTY_ACTION);
            new DoOnEachOperator(
                    new DoOnEachOperator(
                            s48.R(choices, s48.v(data), new ScheduledConfHandler(fragment, 4)),
                            new ConfScheduledCallback(fragment), Functions.emptyConsumer(), Functions.EMPTY_ACTION),
                    new ScheduledConfHandler(fragment, 5), Functions.emptyConsumer(), Functions.EMPTY_ACTION)
                    .f(fragment.bindUntilEvent(LifecycleEvent.DESTROY_VIEW))
                    .G();
        }
    }
