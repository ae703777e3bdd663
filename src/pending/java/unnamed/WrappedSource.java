/*
 * Final list type over a completion list that adds nothing to its base.
 */
package unnamed;

public final class WrappedSource extends AddableBaseList {
	
	public WrappedSource(CompletionList completionList) {
		super(completionList);
	}
	
}
