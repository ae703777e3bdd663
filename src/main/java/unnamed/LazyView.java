package unnamed;

import android.view.View;
import android.view.ViewStub;

public final class LazyView {

    public View inflatedView;
    public final ViewStub viewStub;

    public LazyView(ViewStub viewStub) {
        viewStub.getClass();
        this.viewStub = viewStub;
    }

    public final View getInflatedView() {

        Object view = this.inflatedView;
        if (view == null) {
            view = viewStub.inflate();
            view.getClass();
            this.inflatedView = (View) view;
        }

        return (View) view;
    }

    public final boolean isInflated() {
        return inflatedView != null;
    }
}
