/*
 * Picks an avatar for a username from its hash: one background and one foreground drawable,
 * applied to an ImageView as background and image, so a given username yields the same pair each
 * time.
 */
package com.zenrimex.cyvabex.call.game.game;

import android.text.TextUtils;
import android.widget.ImageView;

import com.cyvabex.R;

public class AvatarUtil {

  public static final int AVATAR_BACKGROUND[] = {R.drawable.avatar_background_1, R.drawable.avatar_background_2,
    R.drawable.avatar_background_3, R.drawable.avatar_background_4, R.drawable.avatar_background_5};

  public static final int AVATAR_FOREGROUND[] = {R.drawable.avatar_foreground_1, R.drawable.avatar_foreground_2,
    R.drawable.avatar_foreground_3, R.drawable.avatar_foreground_4, R.drawable.avatar_foreground_5, R.drawable.avatar_foreground_6,
    R.drawable.avatar_foreground_7, R.drawable.avatar_foreground_8, R.drawable.avatar_foreground_9, R.drawable.avatar_foreground_10,
    R.drawable.avatar_foreground_11, R.drawable.avatar_foreground_12, R.drawable.avatar_foreground_13, R.drawable.avatar_foreground_14};

  public static final int AVATARS_FOREGROUND_COUNT = AVATAR_FOREGROUND.length;
  public static final int AVATARS_COUNT = AVATAR_BACKGROUND.length * AVATAR_FOREGROUND.length;

  public static void setAvatar(ImageView view, String username) {
    // Null or empty usernames leave the view's current images in place.
    if (TextUtils.isEmpty(username)) {
      return;
    }
    view.setBackgroundResource(getBackgroundResId(username));
    view.setImageResource(getForegroundResId(username));
  }

  public static int getBackgroundResId(String username) {
    int hash = username.hashCode();
    if (hash < 0) {
      hash = -hash;
    }
    // The hash is reduced to one of 70 combinations, and the quotient picks the background; hash
    // 33 gives 33 / 14 = background 2.
    return AVATAR_BACKGROUND[(hash % AVATARS_COUNT) / AVATARS_FOREGROUND_COUNT];
  }

  public static int getForegroundResId(String username) {
    int hash = username.hashCode();
    if (hash < 0) {
      hash = -hash;
    }
    // The remainder picks the foreground, so hash 33 gives 33 % 14 = foreground 5, and each value
    // from 0 to 69 maps to a distinct pair.
    return AVATAR_FOREGROUND[(hash % AVATARS_COUNT) % AVATARS_FOREGROUND_COUNT];
  }
}
