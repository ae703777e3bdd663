/*
 * Holds a fixed width, height and attribute map together with two callbacks for one layout item.
 * update reads the measurer from the shared LayoutState each time it runs and hands it to
 * onUpdate. The select callback is only returned by getOnSelect, never invoked here, so callers
 * decide when to run it.
 */
package unnamed;

import java.util.Map;

import kotlin.jvm.functions.Function1;

public final class LayoutSpec implements LayoutItem {

    public final int width;
    public final int height;
    public final Map attributes;
    public final Function1 onSelect;
    public final Function1 onUpdate;
    public final LayoutState state;

    public LayoutSpec(int width, int height, Map attributes, Function1 onSelect, Function1 onUpdate, LayoutState state) {
        this.width = width;
        this.height = height;
        this.attributes = attributes;
        this.onSelect = onSelect;
        this.onUpdate = onUpdate;
        this.state = state;
    }

    @Override
    public final Map getAttributes() {
        return attributes;
    }

    @Override
    public final void update() {
        // The measurer is read from state on every call rather than cached, so onUpdate always
        // receives whatever measurer the shared state holds at that moment.
        LayoutMeasurer measurer = state.measurer;
        onUpdate.invoke(measurer);
    }

    @Override
    public final Function1 getOnSelect() {
        return onSelect;
    }

    @Override
    public final int getHeight() {
        return height;
    }

    @Override
    public final int getWidth() {
        return width;
    }
}
