// Stand-in for SmartTable's TextDrawFormat: a cell's value as the text drawn in it.
package com.bin.david.form.data.format.draw;

public class TextDrawFormat<T> {
    public String format(T value) {
        return value == null ? "" : value.toString();
    }
}
