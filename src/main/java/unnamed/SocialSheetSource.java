package unnamed;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.zenrimex.cyvabex.ui.login.CyvaBexIdLoginNavFragment;
import com.zenrimex.cyvabex.utils.platform.android.SocialBottomSheetDialogAdapter;

import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;

/**
 * The log-in page's sheet of other log-in ways (CyvaBexIdLoginAction #1 and #9): the adapter's
 * rows, under the title when one is given; the answer is the tapped row's index, which actions 12
 * and 13 map.
 */
public final class SocialSheetSource implements SingleOnSubscribe<Integer> {
    public final SocialBottomSheetDialogAdapter adapter;
    /**
     * A string resource id; null adds no title row above the list.
     */
    public final Integer title;
    public final CyvaBexIdLoginNavFragment fragment;

    public SocialSheetSource(SocialBottomSheetDialogAdapter adapter, Integer title, CyvaBexIdLoginNavFragment fragment) {
        this.adapter = adapter;
        this.title = title;
        this.fragment = fragment;
    }

    // Body lost; written from its sites (CyvaBexIdLoginAction #1 and #9): a bottom sheet listing
    // the rows; a tap closes it and answers the row's index; disposing closes it.
    @Override
    public void subscribe(SingleEmitter<Integer> emitter) {
        Context context = fragment.requireContext();
        BottomSheetDialog dialog = new BottomSheetDialog(context);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        if (title != null) {
            TextView titleView = new TextView(context);
            titleView.setText(title);
            content.addView(titleView);
        }
        RecyclerView list = new RecyclerView(context);
        list.setLayoutManager(new LinearLayoutManager(context));
        list.setAdapter(adapter);
        content.addView(list);
        // Setting the listener replaces the adapter's previous one, so an adapter shared by two
        // sheets answers only the latest subscription.
        adapter.setOnItemClickListener((a, view, position) -> {
            // The sheet closes before the answer. Closing it by back or an outside tap sends no
            // answer, because only a row tap emits.
            dialog.dismiss();
            emitter.onSuccess(position);
        });
        // Disposing the subscription closes the sheet.
        emitter.setCancellable(dialog::dismiss);
        dialog.setContentView(content);
        dialog.show();
    }
}
