/*
 * Contract between the feed menu and its host: it supplies card data and the host view, and closes
 * the menu.
 */
package com.yandex.zenkit.feed;

import android.view.View;

import zen.CardData;

public interface FeedMenuView$HostView {
   CardData getController();
   
   View getHostView();
   
   void close();
}
