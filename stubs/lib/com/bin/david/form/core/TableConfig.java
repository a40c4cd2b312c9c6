// Stand-in for SmartTable's TableConfig: title style and content cell colours.
package com.bin.david.form.core;

import com.bin.david.form.data.CellInfo;
import com.bin.david.form.data.format.bg.BaseCellBackgroundFormat;
import com.bin.david.form.data.style.FontStyle;

public class TableConfig {
    FontStyle titleStyle = new FontStyle();
    BaseCellBackgroundFormat<CellInfo> contentBackground;

    public TableConfig setTableTitleStyle(FontStyle style) {
        titleStyle = style;
        return this;
    }

    public TableConfig setContentCellBackgroundFormat(BaseCellBackgroundFormat<CellInfo> format) {
        contentBackground = format;
        return this;
    }
}
