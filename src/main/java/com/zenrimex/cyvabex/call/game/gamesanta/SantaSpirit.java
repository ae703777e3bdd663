/*
 * Builds the flyer as a container of two stacked child sprites: an 80 x 36 propeller at the top
 * and an 80 x 64 body at y 36, 100 tall in total. The propeller is a six-frame FrameSpirit when
 * every frame bitmap loads, and a plain rectangle drawable otherwise. The body uses the red or
 * blue bitmap, with a rectangle as its fallback. setFreeze affects only the animated propeller.
 */
package com.zenrimex.cyvabex.call.game.gamesanta;

import android.graphics.Bitmap;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;

import com.zenrimex.cyvabex.call.game.g.BitmapProvider;
import com.zenrimex.cyvabex.call.game.g.spirit.AbstractSpirit;
import com.zenrimex.cyvabex.call.game.g.spirit.BitmapSpirit;
import com.zenrimex.cyvabex.call.game.g.spirit.ContainerSpirit;
import com.zenrimex.cyvabex.call.game.g.spirit.DrawableSpirit;
import com.zenrimex.cyvabex.call.game.g.spirit.FrameSpirit;

public class SantaSpirit extends ContainerSpirit {

    public AbstractSpirit mPropellerSpirit;

    public SantaSpirit(BitmapProvider bitmapProvider, boolean red) {
        // No children are passed here. setSpirits at the end of the constructor supplies them.
        super(null);

        String propellers[] = new String[] {
                "propeller_1",
                "propeller_2",
                "propeller_3",
                "propeller_4",
                "propeller_5",
                "propeller_6",
        };
        BitmapSpirit propellerSpirits[] = new BitmapSpirit[propellers.length];

        boolean hasPropeller = true;
        // The loop stops at the first missing frame, and the partly filled array is then
        // discarded.
        for (int i = 0; i < propellers.length; i++) {
            BitmapSpirit bitmapSpirit = new BitmapSpirit();

            Bitmap bitmap = bitmapProvider.getBitmap(propellers[i]);
            if (bitmap == null) {
                hasPropeller = false;
                break;
            }
            bitmapSpirit.setBitmap(bitmap);
            propellerSpirits[i] = bitmapSpirit;
        }
        if (hasPropeller) {
            mPropellerSpirit = new FrameSpirit(propellerSpirits, 1);
        } else {
            mPropellerSpirit = new DrawableSpirit(new ShapeDrawable(new RectShape()));
        }
        mPropellerSpirit.setX(0);
        mPropellerSpirit.setY(0);
        mPropellerSpirit.setWidth(80);
        mPropellerSpirit.setHeight(36);

        AbstractSpirit bodySpirit;

        Bitmap bitmap = bitmapProvider.getBitmap(red ? "santa_red" : "santa_blue");
        if (bitmap == null) {
            bodySpirit = new DrawableSpirit(new ShapeDrawable(new RectShape()));
        } else {
            BitmapSpirit bitmapSpirit = new BitmapSpirit();
            bitmapSpirit.setBitmap(bitmap);
            bodySpirit = bitmapSpirit;
        }
        bodySpirit.setName("Santa Claus");
        bodySpirit.setWidth(80);
        bodySpirit.setHeight(64);
        bodySpirit.setX(0);
        bodySpirit.setY(36);

        // The propeller is listed before the body.
        setSpirits(new AbstractSpirit[] {
            mPropellerSpirit,
            bodySpirit,
        });
    }

    public void setFreeze(boolean freeze) {
        // With the rectangle fallback, freezing has no effect.
        if (mPropellerSpirit instanceof FrameSpirit) {
            ((FrameSpirit) mPropellerSpirit).setFreeze(freeze);
        }
    }

}
