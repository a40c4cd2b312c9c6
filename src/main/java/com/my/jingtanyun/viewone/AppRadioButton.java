/*
 * Draws a red dot at the top right of a radio button on top of its normal drawing. The dot is
 * toggled through setShowSmallDot.
 */
package com.my.jingtanyun.viewone;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v7.widget.AppCompatRadioButton;
import android.util.AttributeSet;

/**
 * 底部导航按钮，可在右上角显示未读小红点
 */
public class AppRadioButton extends AppCompatRadioButton {

    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean showSmallDot;

    public AppRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        dotPaint.setColor(Color.RED);
    }

    public void setShowSmallDot(boolean showSmallDot) {
        this.showSmallDot = showSmallDot;
        // Forces onDraw to run again so the change shows at once.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (showSmallDot) {
            float radius = 4 * getResources().getDisplayMetrics().density;
            // At density 3.0 the radius is 12 px, and the centre sits 48 px right of the middle
            // and 24 px below the top padding.
            canvas.drawCircle(getWidth() / 2f + 4 * radius, getPaddingTop() + 2 * radius, radius, dotPaint);
        }
    }
}
