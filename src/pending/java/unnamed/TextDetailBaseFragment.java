/*
 * Base dialog fragment for text detail screens: it inflates the text detail layout, logs view
 * creation and destruction, and keeps a tracking path. The path is read from the arguments in
 * onCreate, returned by getTrackFromPath and attached to every activity this fragment starts for a
 * result.
 */
package unnamed;

import com.cyvabex.R;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class TextDetailBaseFragment extends SafeDialogFragment implements TrackableScreen {
    public String trackPath;

    public final void logEvent(String action) {
        AppLog.printLog(3, "JTApp", action.concat(":TextDetailDialogFragment"));
    }

    @Override
    public final String getTrackFromPath() {
        return this.trackPath;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(1, 2132083110);
        this.trackPath = FlowUtils.readFromPath(getArguments(), this);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_dialog_text_detail, container, false);
    }

    @Override
    public void onDestroyView() {
        logEvent("onFragmentDestroyView");
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        logEvent("onFragmentViewCreated");
    }

    @Override
    public final void startActivityForResult(Intent intent, int requestCode) {
        // Adds the path as the "arg_from_path" extra and delegates to the three-argument overload
        // with null options, so this override does not call itself.
        startActivityForResult(intent.putExtra("arg_from_path", this.trackPath), requestCode, null);
    }
}
