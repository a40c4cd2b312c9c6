// Stand-in for SmartTable's ArrayTableData: a titled table held column by column (data[column][row]).
package com.bin.david.form.data.table;

import com.bin.david.form.core.SmartTable;
import com.bin.david.form.data.format.draw.TextDrawFormat;

public class ArrayTableData<T> {
    private final String tableName;
    private final T[][] data;
    private final TextDrawFormat<T> drawFormat;

    private ArrayTableData(String tableName, T[][] data, TextDrawFormat<T> drawFormat) {
        this.tableName = tableName;
        this.data = data;
        this.drawFormat = drawFormat;
    }

    public static <T> ArrayTableData<T> create(SmartTable<T> table, String tableName, T[][] data, TextDrawFormat<T> drawFormat) {
        // Ignores table; SmartTable uses it to hide column titles, which this stub never draws.
        return new ArrayTableData<>(tableName, data, drawFormat);
    }

    public String getTableName() {
        return tableName;
    }

    public T[][] getData() {
        return data;
    }

    public String getText(int col, int row) {
        return row < data[col].length ? drawFormat.format(data[col][row]) : "";
    }
}
