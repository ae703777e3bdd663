/*
 * Exposes a clip's flags, source and ClipData, plus its ContentInfo.
 */
package unnamed;

import android.content.ClipData;
import android.view.ContentInfo;

public interface ClipPayload {

    int getFlags2();

    ContentInfo getContentInfo();

    int getSource2();

    ClipData getClip2();
}
