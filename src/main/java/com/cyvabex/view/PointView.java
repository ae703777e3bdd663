/*
 * A timeline-style point widget that reads its PointView attributes, inflates the small or the
 * regular layout into itself, then applies those attributes to its line, point and day children.
 * The isTheFirst flag hides the line view, and a no_sign animation is loaded into a field. The day
 * label's visibility can be changed later through setTextVisiblility.
 */
package com.cyvabex.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyvabex.R;

public class PointView extends RelativeLayout {

    private int pointResId;
    private String dayText;
    private View lineView;
    private ImageView pointImage;
    private TextView dayTextView;
    private Animation noSignAnimation;

    public PointView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PointView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // The attributes are read before inflating because isSmall decides which layout is used;
        // after recycle at the next step, typedArray must not be read again.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.PointView, defStyle, 0);
        boolean isTheFirst = typedArray.getBoolean(R.styleable.PointView_isTheFirst, false);
        pointResId = typedArray.getResourceId(R.styleable.PointView_pointSrc, 0);
        dayText = typedArray.getString(R.styleable.PointView_dayText);
        boolean isSmall = typedArray.getBoolean(R.styleable.PointView_isSmall,false);
        typedArray.recycle();

        // The small variant uses its own layout and hides the day label
        if (isSmall){
            LayoutInflater.from(context).inflate(R.layout.point_small,this,true);
        }else {
            LayoutInflater.from(context).inflate(R.layout.point,this,true);
        }
        lineView = findViewById(R.id.line);
        pointImage = (ImageView)findViewById(R.id.point);
        dayTextView = (TextView)findViewById(R.id.day);
        if (isTheFirst){
            lineView.setVisibility(View.INVISIBLE);
        }
        // A zero id means pointSrc was not given, so the layout's own image is kept.
        if (pointResId!=0){
            pointImage.setImageResource(pointResId);
        }
        dayTextView.setText(dayText);
        if (isSmall){
            dayTextView.setVisibility(GONE);
        }
        noSignAnimation = AnimationUtils.loadAnimation(context, R.anim.no_sign);
    }

    /**
     * Takes a View visibility constant such as VISIBLE or GONE, and can undo the GONE applied to
     * the small variant.
     */
    public void setTextVisiblility(int i){
        dayTextView.setVisibility(i);
    }
}
