/*
 * Draws a vertical bar in the middle third of the view: a grey track over the full height, then a
 * blue fill from the top whose height is the progress's share of the min..max range. setRange and
 * setProgress only store their values and invalidate, so the bar changes at the next onDraw.
 */
package com.my.jingtanyun.viewone.seekbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 竖直进度条：自上而下填充到当前值(如贯入深度)
 */
public class VerticalRangeSeekBar extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float min = 0;
    private float max = 100;
    private float progress = 0;

    public VerticalRangeSeekBar(Context context) {
        this(context, null);
    }

    public VerticalRangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRange(float min, float max) {
        this.min = min;
        // If max is not above min it becomes min + 1, which keeps the divisor in onDraw non-zero;
        // setRange(5, 5) gives the range 5..6.
        this.max = max > min ? max : min + 1;
        invalidate();
    }

    public void setProgress(float progress) {
        this.progress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float w = getWidth(), h = getHeight(), left = w / 3, right = w * 2 / 3;
        paint.setColor(0xFFDDDDDD);
        canvas.drawRect(left, 0, right, h, paint);
        float value = Math.max(min, Math.min(max, progress));
        paint.setColor(0xFF246CFF);
        // With min 0, max 100, progress 25 and a 400 px tall view, the fill ends at 400 × 25 / 100
        // = 100 px.
        canvas.drawRect(left, 0, right, h * (value - min) / (max - min), paint);
    }
}
