package unnamed;

import com.cyvabex.R;

// Attribute resource ids.
public abstract class ViewAttrs { public static final int[] ATTRS = new int[]{R.attr.attr_attrs_view_attrs, R.attr.attr_attrs_view_attrs_2, R.attr.attr_attrs_view_attrs_3}; }
