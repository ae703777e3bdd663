/*
 * Reads one slot of a CompactHashMap by index, for the view chosen by kind: the key array, a
 * MapEntryView for the slot, or the value array.
 */
package unnamed;

public final class ElementAccessor extends AbstractAccessor {
	// 0 reads keys, 1 builds entries, anything else reads values
	public final int kind;
	public final CompactHashMap source;

	@Override
	public final Object get(int index) {
		Object sentinel;
		switch (kind) {
			case 0: {
				CompactHashMap keyRef = source;
				sentinel = CompactHashMap.NOT_FOUND;
				// There is no bounds check, so an index past the array length throws
				// ArrayIndexOutOfBoundsException.
				return keyRef.getKeys()[index];
			}
			case 1: {
				Object mapEntry = new MapEntryView(source, index);
				return mapEntry;
			}
		}
		CompactHashMap valueRef = source;
		sentinel = CompactHashMap.NOT_FOUND;
		return valueRef.getValues()[index];
	}

	public ElementAccessor(CompactHashMap source, int kind) {
		super(source, '\0');
		this.kind = kind;
		this.source = source;
	}
}
