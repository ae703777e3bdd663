/*
 * ViewPager adapter with one page per entry of pages, each page a grid RecyclerView listing that
 * page's emojis. Each page view is also its own key object, so isViewFromObject is an identity
 * check and destroyItem only removes the view. Emoji clicks go through a CallbackDispatcher4 that
 * holds this adapter.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import android.view.ViewGroup;

import com.zenrimex.cyvabex.doodle.stickerlist.DoodleEmojiListRecyclerAdapter;

import java.util.ArrayList;

public final class EmojiPagerAdapter extends PagerAdapter {
    public final EmojiPagerCallback callback;
    /**
     * getCount reads this list's size, so after changing the list the owner must call
     * notifyDataSetChanged for the pager to see it.
     */
    public final ArrayList pages;


    public EmojiPagerAdapter(EmojiPagerCallback callback) {
        super();
        pages = new ArrayList();
        this.callback = callback;
    }

    @Override
    public final void destroyItem(ViewGroup viewPager, int position, Object object) {
        viewPager.removeView((View) object);
    }

    @Override
    public final int getCount() {
        return pages.size();
    }

    @Override
    public final Object instantiateItem(ViewGroup viewPager, int position) {
        EmojiPage emojiPage = (EmojiPage) pages.get(position);
        // The inflated root must be a RecyclerView with a GridLayoutManager, or the casts here and
        // below throw ClassCastException.
        RecyclerView view = (RecyclerView) LayoutInflater.from(viewPager.getContext()).inflate(2131558722, viewPager, false);
        GridLayoutManager manager = (GridLayoutManager) view.getLayoutManager();
        // The span count is read from an integer resource each time a page is built.
        manager.setSpanCount(viewPager.getContext().getResources().getInteger(2131427332));

        DoodleEmojiListRecyclerAdapter adapter = new DoodleEmojiListRecyclerAdapter(2131558994, emojiPage.emojis);
        adapter.setOnItemClickListener(new CallbackDispatcher4(this, 22));
        adapter.bindToRecyclerView(view);
        viewPager.addView(view);
        return view;
    }

    @Override
    public final boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
