/*
 * Three creation stages, with their entries list cached once from values().
 */
package unnamed;

public enum CreationState {
	PENDING,
	CREATING,
	CREATED;

	private static final EnumEntries entries = EnumEntriesFactory.enumEntries(values());

	public static EnumEntries getEntries() {
		return entries;
	}
}
