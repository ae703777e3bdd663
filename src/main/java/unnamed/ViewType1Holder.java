package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvabex.R;
import com.zenrimex.cyvabex.calllog.CallLog;
import com.zenrimex.cyvabex.im.viewholder.CallLogViewHolder;

import org.json.JSONException;

/**
 * The chat's fixed guide card (view type 1, row_item_message_guide). Body lost; written from its site
 * (CallLogAdapter case 1) and its twin GuideFixedHolder: the guide named by the log's content gives the
 * title, summary and button text (the button's tap is CallLogViewHolder.itemClick's GuideFixed branch).
 */
public final class ViewType1Holder extends CallLogViewHolder {
    public final TextView titleView;
    public final TextView summaryView;
    public final TextView clickTextView;

    public ViewType1Holder(View itemView, int viewType, ChatSupportFragment host, RecyclerView recyclerView) {
        super(itemView, viewType, host, recyclerView);
        titleView = itemView.findViewById(R.id.tvTitle);
        summaryView = itemView.findViewById(R.id.tvSummary);
        clickTextView = itemView.findViewById(R.id.tvClickText);
    }

    @Override
    public final void bind(CallLog callLog, boolean selectionMode) throws JSONException {
        super.bind(callLog, selectionMode);
        com.zenrimex.cyvabex.calllog.guide.GuideFixedAbstract guide = com.zenrimex.cyvabex.calllog.guide.GuideFixedHelpers.findByType(callLog.getContent());
        // An unknown guide type throws instead of leaving a recycled row's text.
        java.util.Objects.requireNonNull(guide);
        titleView.setText(guide.getTitleText(itemView.getContext()));
        summaryView.setText(guide.getSummaryText(itemView.getContext()));
        clickTextView.setText(guide.getButtonText(itemView.getContext()));
    }
}
