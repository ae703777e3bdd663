/*
 * Filters a list of camera infos down to those whose n() value equals the lens facing given at
 * construction, keeping input order, and reports one identifier shared by every instance.
 */
package unnamed;

import androidx.camera.core.CameraInfo;

import java.util.ArrayList;
import java.util.List;

public final class CameraLensFilter implements IdentifiedProvider {
    public final int lensFacing;

    public CameraLensFilter(int i7) {
        this.lensFacing = i7;
    }

    @Override // unnamed.IdentifiedProvider
    public final ArrayList filter(List list) {
        ArrayList arrayList = new ArrayList<>();
        for (CameraInfo cameraInfo : (List<CameraInfo>) list) {
            // Each entry is checked to be an InternalCameraInfo before its value is compared.
            SmsRetrieverFeatures.checkArgumentWithMessage(cameraInfo instanceof InternalCameraInfo, "The camera info doesn't contain internal implementation.");
            if (cameraInfo.n() == this.lensFacing) {
                arrayList.add(cameraInfo);
            }
        }
        return arrayList;
    }

    @Override // unnamed.IdentifiedProvider
    public final Identifier getIdentifier() {
        return IdentifiedProvider.sharedIdentifier;
    }
}
