// Stand-in for MPAndroidChart's LineDataSet: the points of one line, its label and colour.
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.List;

public class LineDataSet {
    private final List<Entry> values;
    private final String label;
    /**
     * One colour is kept here, whereas the library keeps a list and getColor returns its first
     * entry.
     */
    private int color = 0xFF246CFF;

    public LineDataSet(List<Entry> values, String label) {
        this.values = values == null ? new ArrayList<Entry>() : values;
        this.label = label;
    }

    public List<Entry> getValues() {
        return values;
    }

    public boolean addEntry(Entry entry) {
        return values.add(entry);
    }

    public int getEntryCount() {
        return values.size();
    }

    public String getLabel() {
        return label;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }
}
