// Stand-in for MPAndroidChart's LineChart: draws each data set as a polyline scaled to the data's range, with that range at the edges.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

public class LineChart extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private LineData data;

    public LineChart(Context context) {
        this(context, null);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextSize(10 * getResources().getDisplayMetrics().scaledDensity);
    }

    public LineData getData() {
        return data;
    }

    public void setData(LineData data) {
        this.data = data;
        invalidate();
    }

    /** Redraws after entries were added to the data already set. */
    public void notifyDataSetChanged() {
        invalidate();
    }

    public void clear() {
        data = null;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float pad = paint.getTextSize() * 1.5f;
        float w = getWidth() - 2 * pad, h = getHeight() - 2 * pad;
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(0xFF999999);
        canvas.drawRect(pad, pad, pad + w, pad + h, paint);
        float minX = Float.MAX_VALUE, maxX = -Float.MAX_VALUE, minY = Float.MAX_VALUE, maxY = -Float.MAX_VALUE;
        for (int i = 0; data != null && i < data.getDataSetCount(); i++) {
            for (Entry e : data.getDataSetByIndex(i).getValues()) {
                minX = Math.min(minX, e.getX());
                maxX = Math.max(maxX, e.getX());
                minY = Math.min(minY, e.getY());
                maxY = Math.max(maxY, e.getY());
            }
        }
        // With no entries only the frame is drawn, unlike the library, which shows its no-data
        // text instead.
        if (minX > maxX) {
            return;
        }
        float spanX = maxX > minX ? maxX - minX : 1, spanY = maxY > minY ? maxY - minY : 1;
        for (int i = 0; i < data.getDataSetCount(); i++) {
            LineDataSet set = data.getDataSetByIndex(i);
            paint.setColor(set.getColor());
            float lastX = 0, lastY = 0;
            for (int j = 0; j < set.getEntryCount(); j++) {
                Entry e = set.getValues().get(j);
                float x = pad + (e.getX() - minX) / spanX * w, y = pad + h - (e.getY() - minY) / spanY * h;
                if (j > 0) {
                    canvas.drawLine(lastX, lastY, x, y, paint);
                }
                lastX = x;
                lastY = y;
            }
        }
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0xFF666666);
        // Only the data's maximum and minimum are written as labels, whereas the library draws
        // full axes with gridlines, a legend and a description.
        canvas.drawText(String.valueOf(maxY), pad, pad - 2, paint);
        canvas.drawText(String.valueOf(minY), pad, pad + h + paint.getTextSize(), paint);
        canvas.drawText(String.valueOf(maxX), pad + w - paint.measureText(String.valueOf(maxX)), pad + h + paint.getTextSize(), paint);
    }
}
