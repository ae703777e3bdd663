/*
 * A fragment that shows an emoji grid in a ViewPager and types the tapped emoji into an EditText.
 * onViewCreated puts eight emoji sets into one seven-column RecyclerView, and that RecyclerView is
 * the pager's only page. Taps come back through onEmojiClick, which inserts the emoji at the
 * cursor. The EditText is handed to newInstance, or it is looked up by the id saved in the
 * arguments when the field is empty.
 */
package com.zenrimex.cyvabex.emojikeyboard;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.common.util.list.ListUtils;
import com.cyvabex.R;

import java.util.ArrayList;
import java.util.List;

public class EmojiPanelFragment extends Fragment implements EmojiRecyclerHolder.EmojiClickListener {

    @BindView(R.id.viewPager)
    ViewPager viewPager;
    private EditText editText;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_emoji_panel, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Binding must run before viewPager is used below, since the field is only filled by it.
        ButterKnife.bind(this, view);

        List<RecyclerView> recyclerViews = new ArrayList<>();

        // The fragment is passed as the click listener, so taps reach onEmojiClick.
        EmojiRecyclerAdapter adapter = new EmojiRecyclerAdapter(getContext(), ListUtils.newList(EmojiCategories.getSet(6),
                EmojiCategories.getSet(2),
                EmojiCategories.getSet(4),
                EmojiCategories.getSet(1),
                EmojiCategories.getSet(8),
                EmojiCategories.getSet(5),
                EmojiCategories.getSet(7),
                EmojiCategories.getSet(3)), EmojiPanelFragment.this);
        // One RecyclerView holds every set, so the pager gets a single page.
        RecyclerView recyclerView = new RecyclerView(getContext());
        GridLayoutManager manager = new GridLayoutManager(getContext(), 7);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // 类型为1的项占满一行
                return adapter.getItemViewType(position) == 1 ? 7 : 1;
            }
        });
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);
        recyclerViews.add(recyclerView);
        EmojiPagerAdapter pagerAdapter = new EmojiPagerAdapter(recyclerViews);
        viewPager.setAdapter(pagerAdapter);

    }

    @Override
    public final void onEmojiClick(EmojiRecyclerAdapter adapter, int position) {
        // 仅处理表情项
        if(adapter.getItemViewType(position) == 2) {
            // When the adapter gives no set for the position, nothing is inserted.
            EmojiCategories.EmojiSet set = adapter.getSet(position);
            if(null != set) {
                CharSequence emoji = set.emojis[adapter.getEmojiIndex(position)];
                // The lookup runs only while no EditText is held, so a found view is reused
                // afterwards; a missing key falls back to NO_ID, and if nothing is found the click
                // is ignored.
                if(null == editText && null != getActivity() && null != getArguments()) {
                    editText = (EditText) getActivity().findViewById(getArguments().getInt("editTextId", View.NO_ID));
                }
                if(null == editText) {
                    return;
                }
                // Example: with text "ab" and the cursor at 1, the result is "a", then the emoji,
                // then "b". The cursor then moves to the end of the whole text, not to just after
                // the emoji.
                int index = editText.getSelectionStart();
                Editable editable = editText.getText();
                StringBuilder sb = new StringBuilder(editable.toString());
                sb.insert(index, emoji);
                editText.setText(sb);
                editText.setSelection(editText.length());
            }
        }
    }

    /**
     * The EditText is kept in a field and its id in the arguments, so a fragment recreated by the
     * system looks the EditText up again in the host activity.
     */
    public static EmojiPanelFragment newInstance(EditText editText) {

        Bundle args = new Bundle();

        args.putInt("editTextId", null != editText ? editText.getId() : View.NO_ID);
        EmojiPanelFragment fragment = new EmojiPanelFragment();
        fragment.setArguments(args);
        // Setting the field directly means clicks need no lookup until the fragment is recreated.
        fragment.editText = editText;

        return fragment;
    }

}
