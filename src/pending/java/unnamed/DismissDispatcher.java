/*
 * Dialog dismiss listener that sends each dismissal to one of three static methods on its owner,
 * picked by kind.
 */
package unnamed;

import android.content.DialogInterface;

public final class DismissDispatcher implements DialogInterface.OnDismissListener {
	public final int kind;
	public final dramerex.of0 owner;

	public DismissDispatcher(dramerex.of0 owner, int kind) {
		this.kind = kind;
		this.owner = owner;
	}

	@Override
	public final void onDismiss(DialogInterface dialogInterface) {
		// kind 1 calls c, kind 0 falls out of the switch to d, and every other value calls a.
		switch (this.kind) {
			default: {
				dramerex.of0.a(this.owner, dialogInterface);
				return;
			}
			case 1:
				dramerex.of0.c(this.owner, dialogInterface);
				return;
			case 0:
		}
		dramerex.of0.d(this.owner, dialogInterface);
	}
}
