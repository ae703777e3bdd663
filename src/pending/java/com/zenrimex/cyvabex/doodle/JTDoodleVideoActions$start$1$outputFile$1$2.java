/*
 * Supplies a confirm dialog's custom panel: createPanelView returns the root view of the
 * ProgressBinding passed to the constructor.
 */
package com.zenrimex.cyvabex.doodle;

import android.view.View;

import com.zenrimex.cyvabex.dialog.rx.ConfirmDialogCustomPanelFunction;

import unnamed.ProgressBinding;

public final class JTDoodleVideoActions$start$1$outputFile$1$2 extends ConfirmDialogCustomPanelFunction {
	public final ProgressBinding holder;

	@Override
	public final View createPanelView() {
		ProgressBinding binding = holder;
		return binding.root;
	}

	public JTDoodleVideoActions$start$1$outputFile$1$2(ProgressBinding binding) {
		holder = binding;
	}
}
