/*
 * Shows one conference's title, status, hint and two round buttons, and connects them to a
 * presenter. onViewCreated binds the views, attaches click listeners that tell the buttons apart
 * by index, and builds the presenter with a model over the inherited confInfo. onDestroyView
 * undoes that link. confInfo must be set before the view is created, since it is read at once.
 */
package unnamed;

import com.cyvabex.R;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.cyvabex.view.CircleButton;

public class ConfInfoFragment extends ConfBaseFragment {

    public DispatchHolder presenter;

    public TextView titleView;
    public TextView statusView;
    public CircleButton leftButton;
    public CircleButton rightButton;
    public TextView hintView;

    @Override
    public final int getLayoutId() {
        return 2131558571;
    }

    @Override
    public final void onDestroyView() {
        // Detach first and clear the presenter's view reference before the base teardown, so the
        // presenter keeps no handle on a view that is being destroyed.
        Presenters.detach(presenter);
        presenter.view = null;
        super.onDestroyView();
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        titleView = view.findViewById(R.id.title_text_view);
        statusView = view.findViewById(R.id.status_text_view);
        leftButton = view.findViewById(R.id.left_button);
        leftButton.setOnClickListener(new ConfInfoClickListener(this, 0));
        rightButton = view.findViewById(R.id.right_button);
        rightButton.setOnClickListener(new ConfInfoClickListener(this, 1));
        hintView = view.findViewById(R.id.hint_text_view);

        // Wire the presenter only after every view field is bound, so any callback it makes back
        // into this fragment finds the views in place.
        presenter = new DispatchHolder(22);
        presenter.model = new AccessibilityHost(confInfo, 14);
        presenter.view = this;

        // A blank or empty title falls back to the conference number with dashes inserted.
        titleView.setText(TextUtils.isEmpty(confInfo.title) ? NumberFormatUtils.insertDashes(confInfo.number) : confInfo.title);
        int type = confInfo.type;
        // For type 7 the status text depends on the owner id check and then on whether the
        // conference has started; every other type gets one fixed status and hint.
        if (type == 7) {
            statusView.setText(MtcExtUtils.isNineNineDashId(confInfo.ownerId) ? confInfo.started ? 2132019261 : 2132019239 : 2132018901);
            hintView.setText(2132018146);
        } else {
            statusView.setText(2132017893);
            hintView.setText(2132018143);
        }
        CircleButtonUtils.setButtonIcon(leftButton, 2131231531);
        // The right button's image follows confInfo.started, the same flag the type 7 status
        // reads.
        CircleButtonUtils.setButtonImage(rightButton, confInfo.started ? 2131231574 : 2131231583);
    }
}
