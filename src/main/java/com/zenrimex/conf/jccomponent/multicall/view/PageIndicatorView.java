/*
 * Draws a centered horizontal row of dot views that marks the current page of a pager. The dot
 * sizes start in dp and the constructor converts them to pixels once. Another class fills the dot
 * list. setSelectedPage only restyles the dots that are already in that list.
 */
package com.zenrimex.conf.jccomponent.multicall.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.zenrimex.cyvabex.utils.ExtendContextKt;
import com.cyvabex.R;

import java.util.List;

public class PageIndicatorView extends LinearLayout {
	Context context = null;
    /**
     * Holds a dp value until the three-argument constructor replaces it with the pixel value from
     * dp2px. The other two constructors chain to that one, so every instance gets converted once.
     */
    int indicatorSize = 5;
    int indicatorMargin = 3;
	/**
	 * Stays null until a caller assigns it. setSelectedPage reads its size, so the list must be
	 * filled first.
	 */
	List<View> indicators = null;
	
	public PageIndicatorView(Context context) {
		this(context, null);
	}
	
	public PageIndicatorView(Context context, AttributeSet set) {
		this(context, set, 0);
	}
	
	public PageIndicatorView(Context context, AttributeSet set, int style) {
		super(context, set, style);
		this.context = context;
		setGravity(Gravity.CENTER);
		setOrientation(HORIZONTAL);
    	indicatorSize = ExtendContextKt.dp2px(context, indicatorSize);
    	indicatorMargin = ExtendContextKt.dp2px(context, indicatorMargin);
	}
	
    public void setSelectedPage(int page) {
    	// Each pass sets the background of every dot. An index outside 0..size-1, such as -1,
    	// leaves all dots unselected.
    	for(int i=0;i<indicators.size();i++) {
    		if(i == page) {
    			indicators.get(i).setBackgroundResource(R.drawable.indicator_selected);
    		} else {
    			indicators.get(i).setBackgroundResource(R.drawable.indicator_unselected);
    		}
    	}
    }
}
