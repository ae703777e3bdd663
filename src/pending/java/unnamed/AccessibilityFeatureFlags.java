package unnamed;

// Accessibility flags: test tags as resource id and accessibility class name.
public abstract class AccessibilityFeatureFlags {
	public static final AccessibilityFlag
		testTagsAsResourceId, accessibilityClassName;
	static {
		// Test tags defaults to false and the class name flag to true.
		testTagsAsResourceId = new AccessibilityFlag("TestTagsAsResourceId", false, AccessibilityKey.TEST_TAGS_AS_RESOURCE_ID);
		accessibilityClassName = new AccessibilityFlag("AccessibilityClassName", true, AccessibilityKey.ACCESSIBILITY_CLASS_NAME);
	}
}
