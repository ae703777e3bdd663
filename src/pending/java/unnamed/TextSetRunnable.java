/*
 * Runs on the host FamilyJoinFragment to replace the code input's text with a given string and
 * then set ignoreChanges back to false. Any mode other than 0 also posts a NamedToken holding the
 * join code on EventBus2 after the text is written.
 */
package unnamed;

public final class TextSetRunnable implements Runnable {
    /**
     * Only 0 skips the event. Every other value posts it.
     */
    public final int mode;
    public final FamilyJoinFragment host;
    public final String text;

    public TextSetRunnable(FamilyJoinFragment familyJoinFragment, String text, int mode) {
        this.mode = mode;
        this.host = familyJoinFragment;
        this.text = text;
    }

    @Override
    public final void run() {
        int mode = this.mode;
        String text = this.text;
        FamilyJoinFragment host = this.host;
        switch (mode) {
            case 0: {
                PropertyRef[] kProperties = FamilyJoinFragment.propertyDelegates;
                // Clearing and then appending edits the existing Editable in place, so the field
                // ends up holding exactly the given text.
                host.getBinding().codeInput.getText().clear();
                host.getBinding().codeInput.getText().append(text);
                // ignoreChanges is cleared only after both edits, so any value the caller set
                // stays in force while the text changes.
                host.ignoreChanges = false;
                return;
            }
            default: {
                PropertyRef[] kProperties = FamilyJoinFragment.propertyDelegates;
                host.getBinding().codeInput.getText().clear();
                host.getBinding().codeInput.getText().append(text);
                host.ignoreChanges = false;
                EventChannel channel = EventBus2.instance;
                // Posted after the text is in place, so getJoinCode is read once the new code is
                // in the field.
                EventBus2.instance.post(new NamedToken(host.getJoinCode()));
                return;
            }
        }
    }
}
