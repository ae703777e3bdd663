/*
 * Contract for building a TextureProcessor from a context and a flag; creation may throw Event.
 */
package unnamed;

import android.content.Context;

public interface ProcessorFactory extends ComponentFactory {
    TextureProcessor createProcessor(Context context, boolean z) throws Event;
}
