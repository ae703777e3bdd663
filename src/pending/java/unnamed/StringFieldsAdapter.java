/*
 * Sets the inherited title and subtitle fields directly, with no checks.
 */
package unnamed;

public final class StringFieldsAdapter extends AbstractStringFields {
	@Override
	public final void setTitle(String title) {
		this.title = title;
	}

	@Override
	public final void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}
}
