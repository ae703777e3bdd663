package com.zenrimex.cyvabex.doodle;

import android.graphics.Paint;
import android.graphics.Path;

import java.util.ArrayList;


/**
 * 笔画
 */

public final class DoodleStroke {

    /**
     * Bounds of the stroke; they are not set in this class.
     */
    public float left;

    public float top;

    public float right;

    public float bottom;

    public final Paint strokePaint;

    public final Paint glowPaint;

    public final Path path;

    // 存储点
    public final ArrayList<DoodleData> points;

    /**
     * Shows whether the path is closed; nothing here sets it.
     */
    public boolean closed;

    // 工具
    public DoodleLayout.DrawMode tool;

    public DoodleStroke() {
        // One paint is for the stroke and one for the glow; the argument picks which kind
        // DoodlePaints makes.
        strokePaint = PaintFactory.createPaint(0);
        glowPaint = PaintFactory.createPaint(1);
        path = new Path();
        points = new ArrayList<>();
    }

    @Override
    public final String toString() {
        // Example output: "Stroke@1a2b3c|12", the identity hash part of Object.toString plus the
        // point count.
        final int points = this.points.size();
        final String superString = super.toString();
        return "Stroke" + superString.substring(superString.lastIndexOf("@")) + '|' + points;
    }
}
