// Stand-in for SmartTable's FontStyle: text colour and size (px) of the table title.
package com.bin.david.form.data.style;

import android.graphics.Color;

public class FontStyle {
    private int textColor = Color.BLACK;
    private int textSize = 36;

    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public int getTextSize() {
        return textSize;
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }
}
