// Stand-in for SmartTable's BaseCellBackgroundFormat: background and text colour of each content cell.
package com.bin.david.form.data.format.bg;

public abstract class BaseCellBackgroundFormat<T> {
    public abstract int getBackGroundColor(T t);

    public abstract int getTextColor(T t);
}
