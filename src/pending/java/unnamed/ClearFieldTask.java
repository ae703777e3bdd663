package unnamed;

/**
 * Background task that clears one field of the owner given to the constructor and returns null.
 */
public final class ClearFieldTask extends dramerex.v22 {
    public ClearFieldTask(dramerex.j63 owner) {
        super(owner);
    }

    @Override
    public final Object doInBackground(Object[] params) {
        ((dramerex.j63) this.b).a = null;
        return null;
    }
}
