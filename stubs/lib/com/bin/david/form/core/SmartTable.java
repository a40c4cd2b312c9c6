// Stand-in for SmartTable: draws the title and a grid of the cells it is given; drag scrolls, pinch zooms when enabled.
package com.bin.david.form.core;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import com.bin.david.form.data.CellInfo;
import com.bin.david.form.data.table.ArrayTableData;

public class SmartTable<T> extends View {
    private final TableConfig config = new TableConfig();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final GestureDetector mover;
    private final ScaleGestureDetector scaler;
    private ArrayTableData<T> tableData;
    /** Columns and rows up to the last one holding a value. */
    private int cols, rows;
    private boolean zoom;
    private float scale = 1f, offsetX, offsetY;

    public SmartTable(Context context) {
        this(context, null);
    }

    public SmartTable(Context context, AttributeSet attrs) {
        super(context, attrs);
        mover = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                // Offsets are only capped at zero, so the grid can be dragged past its right and
                // bottom edges without limit; SmartTable keeps scrolling within the table.
                offsetX = Math.min(0, offsetX - dx);
                offsetY = Math.min(0, offsetY - dy);
                invalidate();
                return true;
            }
        });
        scaler = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                scale = Math.max(0.5f, Math.min(3f, scale * detector.getScaleFactor()));
                invalidate();
                return true;
            }
        });
    }

    public TableConfig getConfig() {
        return config;
    }

    public void setZoom(boolean zoom) {
        this.zoom = zoom;
    }

    public ArrayTableData<T> getTableData() {
        return tableData;
    }

    public void setTableData(ArrayTableData<T> tableData) {
        this.tableData = tableData;
        cols = 0;
        rows = 0;
        T[][] data = tableData.getData();
        for (int c = 0; c < data.length; c++) {
            for (int r = 0; r < data[c].length; r++) {
                if (data[c][r] != null) {
                    cols = Math.max(cols, c + 1);
                    rows = Math.max(rows, r + 1);
                }
            }
        }
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (zoom) {
            scaler.onTouchEvent(event);
        }
        mover.onTouchEvent(event);
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (tableData == null) {
            return;
        }
        canvas.save();
        canvas.translate(offsetX, offsetY);
        canvas.scale(scale, scale);
        float pad = 8 * getResources().getDisplayMetrics().density;
        float y = pad;
        paint.setStyle(Paint.Style.FILL);
        if (tableData.getTableName() != null) {
            paint.setTextSize(config.titleStyle.getTextSize());
            paint.setColor(config.titleStyle.getTextColor());
            y += paint.getTextSize();
            canvas.drawText(tableData.getTableName(), pad, y, paint);
            y += pad;
        }
        paint.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
        float rowHeight = paint.getTextSize() + 2 * pad;
        float x = pad;
        for (int c = 0; c < cols; c++) {
            float width = 0;
            for (int r = 0; r < rows; r++) {
                width = Math.max(width, paint.measureText(tableData.getText(c, r)));
            }
            width += 2 * pad;
            for (int r = 0; r < rows; r++) {
                String text = tableData.getText(c, r);
                float top = y + r * rowHeight;
                CellInfo cell = new CellInfo(r, c, text);
                paint.setStyle(Paint.Style.FILL);
                if (config.contentBackground != null) {
                    paint.setColor(config.contentBackground.getBackGroundColor(cell));
                    canvas.drawRect(x, top, x + width, top + rowHeight, paint);
                }
                paint.setColor(config.contentBackground != null ? config.contentBackground.getTextColor(cell) : Color.BLACK);
                canvas.drawText(text, x + pad, top + pad + paint.getTextSize() * 0.85f, paint);
                paint.setStyle(Paint.Style.STROKE);
                paint.setColor(0xFF999999);
                canvas.drawRect(x, top, x + width, top + rowHeight, paint);
            }
            x += width;
        }
        canvas.restore();
    }
}
