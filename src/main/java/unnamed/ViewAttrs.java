package unnamed;

// Attribute resource ids.
public abstract class ViewAttrs { public static final int[] ATTRS = new int[]{2130969122, 2130969373, 2130970613}; }
