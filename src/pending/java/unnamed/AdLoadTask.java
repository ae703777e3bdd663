package unnamed;

/**
 * Task that clears the client's value in the background.
 */
public final class AdLoadTask extends AsyncTaskBase {

    public AdLoadTask(Client s) {
        super(s);
    }

    /**
     * Only clears client.value; no ad is loaded here.
     */
    @Override
    public Object doInBackground(Object[] objArr) {
        client.value = null;
        return null;
    }
}
