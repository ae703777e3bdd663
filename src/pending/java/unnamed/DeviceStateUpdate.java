/*
 * Value type holding one DeviceState, with equality, hash and string form based only on that
 * state.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class DeviceStateUpdate extends DeviceStateBase {

	public final DeviceState state;

	@Override
	public final boolean equals(Object object) {
		if (this == object) {
			return true;
		}
		if (!(object instanceof DeviceStateUpdate)) {
			return false;
		}
		DeviceStateUpdate update = (DeviceStateUpdate) object;
		// Intrinsics.areEqual compares null-safely, so two updates that both hold null are equal.
		if (!Intrinsics.areEqual(DeviceStateUpdate.this.state, update.state)) {
			return false;
		}
		return true;
	}

	@Override
	public final int hashCode() {
		return state.hashCode();
	}

	@Override
	public final String toString() {
		return "DeviceStateUpdate(state=" + state + ")";
	}

	public DeviceStateUpdate(DeviceState state) {
		super();
		this.state = state;
	}

}
