/*
 * Shows a dialog listing audio routes, with the route passed in marked as checked, and reports the
 * route the user taps. The route list, the checked route and the Bluetooth device names come from
 * fragment arguments, which are read in onActivityCreated. setupViews then resolves themed icons
 * and binds AudioAdapter to the list. A tap calls onNext on the object given to setResultSubject
 * and then dismisses. Every dismissal calls onComplete on that object, so a caller gets the chosen
 * value followed by completion, or only completion when nothing was tapped.
 */
package com.zenrimex.cyvabex.outcall;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenrimex.cyvabex.conf.dialog.ConfBaseDialogFragment;
import com.zenrimex.cyvabex.fix.FixLinearLayoutManager;
import com.zenrimex.cyvabex.utils.ColorUtils;
import com.zenrimex.cyvabex.utils.DrawableUtils;
import com.zenrimex.cyvabex.utils.FeatureFlags;
import com.cyvabex.R;

import java.util.ArrayList;
import java.util.List;

public class SelectAudioDialogFragment extends ConfBaseDialogFragment implements BaseQuickAdapter.OnItemClickListener {

    /**
     * Names are indexed by route values 0, 1 and 2. Value 3 has no entry here and takes its name
     * from bluetoothNames instead.
     */
    private static final int[] audioNameIds = new int[]{R.string.audio_receiver, R.string.audio_speaker, R.string.audio_headset};
    @BindView
    RecyclerView recyclerView;
    /**
     * Gets the tapped route and a completion on dismiss. If it is left null, results are simply
     * not delivered.
     */
    private io.a.j.b_2<Integer> resultSubject;
    private int selectedAudio;
    private ArrayList<Integer> audioArray;
    private int[] audioIconIds;
    /**
     * This field is static, so every instance shares it and each dialog overwrites it when it
     * reads its arguments. Only element 0 is ever read.
     */
    private static ArrayList<String> bluetoothNames;

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_select_audio;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // The arguments are read before delegating to super, so these fields are already filled
        // for anything the superclass does during that call.
        bluetoothNames = getArguments().getStringArrayList("extra_bluetooth_name_list");
        selectedAudio = getArguments().getInt("extra_audio_selected");
        audioArray = getArguments().getIntegerArrayList("extra_audio_array");
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    protected void setupViews() {
        // Indexed by route values 0 to 3, with 3 as Bluetooth. The icons are resolved from theme
        // attributes, so they follow the current theme.
        audioIconIds = new int[]{
                ColorUtils.resolveResourceId(requireContext(), R.attr.audio_receiver_icon),
                ColorUtils.resolveResourceId(requireContext(), R.attr.audio_speaker_icon),
                ColorUtils.resolveResourceId(requireContext(), R.attr.audio_headset_icon),
                ColorUtils.resolveResourceId(requireContext(), R.attr.audio_bluetooth_icon),
        };
        recyclerView.setLayoutManager(new FixLinearLayoutManager(requireContext()));
        final AudioAdapter adapter = new AudioAdapter(audioArray);
        adapter.setOnItemClickListener(this);
        adapter.bindToRecyclerView(recyclerView);
    }

    @OnClick
    void lyDismiss() {
        dismiss();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Completing here rather than in onItemClick ends the results on every dismissal path,
        // including lyDismiss.
        if (resultSubject != null) {
            resultSubject.onComplete();
        }
    }

    public io.a.j.b_2<Integer> getResultSubject() {
        return resultSubject;
    }

    public void setResultSubject(io.a.j.b_2<Integer> resultSubject) {
        this.resultSubject = resultSubject;
    }

    private void postResult(int audio) {
        if (resultSubject != null) {
            resultSubject.onNext(audio);
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // position indexes audioArray, which is also the adapter's data, so the route value is
        // posted rather than the row number. For example, tapping position 1 of [0, 3] posts 3.
        postResult(audioArray.get(position));
        dismiss();
    }

    @Override
    public String getPageName() {
        return "selectAudio";
    }

    class AudioAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {

        AudioAdapter(List<Integer> data) {
            super(R.layout.item_select_audio, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, Integer item) {
            bindItem(helper, item);
        }

        /**
         * audio must be between 0 and 3. Values 0 to 2 are named from audioNameIds, and 3 from
         * bluetoothNames, which must then be non-empty. Any other value throws on the array
         * lookups.
         */
        protected void bindItem(BaseViewHolder helper, Integer audio) {
            // Entry 3 is the Bluetooth route, shown with the connected device's name
            helper.setText(R.id.audio_name, audio == 3 ? bluetoothNames.get(0) : getString(audioNameIds[audio]))
                    .setChecked(R.id.audio_checked, audio == selectedAudio);
            // The flag chooses between using the themed drawable as it is and loading it and
            // tinting it with audio_icon_tint.
            if (FeatureFlags.useOriginalIconColors()) {
                helper.setImageResource(R.id.audio_icon, audioIconIds[audio]);
            } else {
                helper.setImageDrawable(R.id.audio_icon, DrawableUtils.tint(ContextCompat.getDrawable(requireContext(), audioIconIds[audio]), ContextCompat.getColor(requireContext(), R.color.audio_icon_tint)));
            }

        }

    }
}
