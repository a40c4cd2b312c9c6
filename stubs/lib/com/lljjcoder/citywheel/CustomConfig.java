// Stand-in for CityPicker's CustomConfig: title, row layout and data of the chooser; the wheel-only settings have no effect on a list.
package com.lljjcoder.citywheel;

import com.lljjcoder.bean.CustomCityData;

import java.util.ArrayList;
import java.util.List;

public class CustomConfig {
    public String title = "";
    public Integer customItemLayout;
    public Integer customItemTextViewId;
    public List<CustomCityData> cityData = new ArrayList<>();

    public static class Builder {
        private final CustomConfig config = new CustomConfig();

        public Builder title(String title) {
            config.title = title;
            return this;
        }

        public Builder visibleItemsCount(int count) {
            return this;
        }

        public Builder setCustomItemLayout(Integer layout) {
            config.customItemLayout = layout;
            return this;
        }

        public Builder setCustomItemTextViewId(Integer textViewId) {
            config.customItemTextViewId = textViewId;
            return this;
        }

        public Builder setCityData(List<CustomCityData> data) {
            config.cityData = data;
            return this;
        }

        public Builder provinceCyclic(boolean cyclic) {
            return this;
        }

        public Builder cityCyclic(boolean cyclic) {
            return this;
        }

        public Builder districtCyclic(boolean cyclic) {
            return this;
        }

        public CustomConfig build() {
            return config;
        }
    }
}
