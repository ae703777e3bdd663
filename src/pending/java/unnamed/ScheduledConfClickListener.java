/*
 * Click handler for the scheduled-conference screen, choosing its work from a fixed action code.
 * Codes 0, 1 and 4 build reactive chains that end in fragment consumers with numbered roles. Codes
 * 2 and 3 open date and time pickers that report back to the fragment. Any other code toggles the
 * allow-join checkbox.
 */
package unnamed;

import io.reactivex.Observable;

import android.app.TimePickerDialog;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.zenrimex.cyvabex.conf.scheduled.ConfScheduledSupportFragment;
import com.zenrimex.cyvabex.conf.scheduled.ScheduledPasswordFunction;

import java.util.Calendar;

public final class ScheduledConfClickListener implements View.OnClickListener {
	
	public final int action;
	public final ConfScheduledSupportFragment fragment;
	
	public ScheduledConfClickListener(ConfScheduledSupportFragment fragment, int action) {
		this.action = action;
		this.fragment = fragment;
	}
	
	@Override
	public final void onClick(View view) {
		// The shared empty action and consumer fill the remaining callback slots of every chain.
		NoOpHandler noOp = NoOpHandler.INSTANCE;
		EmptyConsumer emptyConsumer = DefaultHandlers.EMPTY_CONSUMER;
		EmptyAction emptyAction = DefaultHandlers.EMPTY_ACTION;
		switch (action) {
			case 0: {
				// Requests through the fragment, maps the result with operator 5 and hands it to
				// consumer 8.
				Observable source = FragmentRequests.INSTANCE.request(fragment);
				ScheduledConfOperator operator = new ScheduledConfOperator(5);
				OperatorSingle operated = new OperatorSingle(source, operator, 3);
				ScheduledConfConsumer consumer = new ScheduledConfConsumer(fragment, 8);
				new CallbackSingle(operated, consumer, emptyAction, emptyConsumer).execute();
				return;
			}
			case 1: {
				DialogBuilder builder = new DialogBuilder(fragment.requireActivity());
				builder.title = fragment.getString(2132018962);
				builder.message = fragment.getString(2132018962);
				builder.positiveText = fragment.getString(2132017359);
				builder.negativeText = fragment.getString(2132017311);
				// The input dialog is prefilled with the current title. Its result goes through
				// operator 2 to consumer 1, then an outer chain passes it to consumer 2.
				builder.defaultText = fragment.titleView.getText().toString();
				InputDialogSingle dialog = new DialogBuilder(builder).create();
				ScheduledConfOperator operator = new ScheduledConfOperator(2);
				OperatorSingle operated = new OperatorSingle(dialog, operator, 3);
				ScheduledConfConsumer consumer = new ScheduledConfConsumer(fragment, 1);
				CallbackSingle callbacks = new CallbackSingle(operated, consumer, emptyAction, emptyConsumer);
				ScheduledConfConsumer secondConsumer = new ScheduledConfConsumer(fragment, 2);
				new CallbackSingle(callbacks, secondConsumer, emptyAction, emptyConsumer).withTerminal(noOp).execute();
				return;
			}
			case 2: {
				Calendar calendar = Calendar.getInstance();
				// Today's date at 00:00:00, moved forward one year, gives the picker's latest
				// allowed date.
				calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
				calendar.getTimeInMillis();
				calendar.add(Calendar.YEAR, 1);
				long maxDate = calendar.getTimeInMillis();
				int year = fragment.calendar.get(Calendar.YEAR);
				// Calendar months are zero-based and stored that way under key_month.
				int monthOfYear = fragment.calendar.get(Calendar.MONTH);
				int dayOfMonth = fragment.calendar.get(Calendar.DATE);
				FragmentManager fm = fragment.getChildFragmentManager();
				DatePickerDialogFragment datePicker = new DatePickerDialogFragment();
				Bundle bundle = new Bundle();
				bundle.putInt("key_year", year);
				bundle.putInt("key_month", monthOfYear);
				bundle.putInt("key_day_of_month", dayOfMonth);
				bundle.putLong("key_max_date", maxDate);
				datePicker.setArguments(bundle);
				// The fragment gets the chosen date back through this callback.
				datePicker.dateDialogCallback = fragment;
				datePicker.show(fm, "DatePickerDialogFragment");
				return;
			}
			case 3: {
				ConfScheduledSupportFragment scheduledFragment = fragment;
				// The fragment is the time-set listener; the clock style follows the device's
				// 24-hour setting.
				new TimePickerDialog(scheduledFragment.requireContext(), scheduledFragment, scheduledFragment.calendar.get(Calendar.HOUR_OF_DAY), scheduledFragment.calendar.get(Calendar.MINUTE),
						DateFormat.is24HourFormat(scheduledFragment.requireContext()))
						.show();
				return;
			}
			case 4: {
				// Maps the clicked view through the password function into consumer 0; the chain
				// stops once the fragment's view is destroyed.
				Observable source = Observable.just(view).map(new ScheduledPasswordFunction(fragment));
				ScheduledConfConsumer consumer = new ScheduledConfConsumer(fragment, 0);
				new CallbackSingle(source, consumer, emptyAction, emptyConsumer)
						.takeUntil(fragment.bindUntilEvent(FragmentLifecycleEvent.DESTROY_VIEW))
						.withTerminal(noOp)
						.execute();
				return;
			}
			default: {
				fragment.allowJoinCheck.setChecked(!fragment.allowJoinCheck.isChecked());
				return;
			}
		}
	}
	
}
