/*
 * A layout item with no content: the shared empty attribute map, a release that does nothing, no
 * callback, and zero width and height.
 */
package unnamed;

import java.util.Map;

import kotlin.jvm.functions.Function1;

public final class EmptyRenderState implements LayoutItem {
    @Override
    public Map getAttributes() {
        return EmptyMapHolder.EMPTY;
    }

    @Override
    public void release() {
    }

    @Override
    public Function1 getCallback() {
        return null;
    }

    @Override
    public int getHeight() {
        return 0;
    }

    @Override
    public int getWidth() {
        return 0;
    }
}
