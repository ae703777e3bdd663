/*
 * Exposes a camera's dynamic range profiles, whole or filtered by one DynamicRangeInfo.
 */
package unnamed;

import android.hardware.camera2.params.DynamicRangeProfiles;

import java.util.Set;

public interface DynamicRangeSupport {

    
	public DynamicRangeProfiles getDynamicRangeProfiles();

    Set getProfiles();

    Set getProfilesFor(DynamicRangeInfo range);

}
