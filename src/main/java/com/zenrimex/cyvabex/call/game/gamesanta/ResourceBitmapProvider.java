/*
 * Maps a fixed set of game bitmap names to drawable resource ids. Each bitmap is decoded on its
 * first request and cached by name, so later calls for the same name return the same instance.
 * Unknown names and failed decodes return null, and the game's sprite factories then use fallback
 * shapes.
 */
package com.zenrimex.cyvabex.call.game.gamesanta;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;

import com.zenrimex.cyvabex.call.game.g.BitmapProvider;
import com.cyvabex.R;
import com.cyvabex.ui.BitmapFactoryUtils;

import java.util.HashMap;

public class ResourceBitmapProvider implements BitmapProvider {
    public final Context mContext;
    public final HashMap<String, Integer> mResourceMap = new HashMap<>();
    /**
     * The decode cache is filled lazily by getBitmap and never emptied.
     */
    public final HashMap<String, Bitmap> mBitmapMap = new HashMap<>();

    public ResourceBitmapProvider(Context context) {
        mContext = context;
        mResourceMap.put("santa_red", R.drawable.santa_red);
        mResourceMap.put("santa_blue", R.drawable.santa_blue);

        mResourceMap.put("column_body_red", R.drawable.column_body_red);
        mResourceMap.put("column_body_blue", R.drawable.column_body_blue);
        mResourceMap.put("column_cap_bottom_red", R.drawable.column_cap_bottom_red);
        mResourceMap.put("column_cap_bottom_blue", R.drawable.column_cap_bottom_blue);
        mResourceMap.put("column_cap_top_red", R.drawable.column_cap_top_red);
        mResourceMap.put("column_cap_top_blue", R.drawable.column_cap_top_blue);

        mResourceMap.put("propeller_1", R.drawable.propeller_1);
        mResourceMap.put("propeller_2", R.drawable.propeller_2);
        mResourceMap.put("propeller_3", R.drawable.propeller_3);
        mResourceMap.put("propeller_4", R.drawable.propeller_4);
        mResourceMap.put("propeller_5", R.drawable.propeller_5);
        mResourceMap.put("propeller_6", R.drawable.propeller_6);

        mResourceMap.put("ground_long_shot", R.drawable.ground_long_shot);
        mResourceMap.put("ground_close_shot", R.drawable.ground_close_shot);
    }

    @Override
    public Bitmap getBitmap(String name) {
        int resId = findIdByName(name);
        // An unknown name reaches this check as id 0 from findIdByName.
        if (resId <= 0) {
            return null;
        }

        Bitmap bitmap = mBitmapMap.get(name);
        if (bitmap == null) {
            Resources resources = mContext.getResources();
            bitmap = BitmapFactoryUtils.decodeResource(mContext, resources, resId);
            // A failed decode is not cached, so the next call for the same name tries again.
            if (bitmap == null)  {
                return null;
            }
            mBitmapMap.put(name, bitmap);
        }

        return bitmap;
    }

    public final int findIdByName(String name) {
        Integer resId = mResourceMap.get(name);
        // Returns 0 for a name with no mapped resource.
        return resId != null ? resId : 0;
    }

}
