// Stand-in for CityPicker's CustomCityData: one region with its sub-regions (filled by Gson: id, name, list).
package com.lljjcoder.bean;

import java.util.List;

public class CustomCityData {
    private String id;
    private String name;
    private List<CustomCityData> list;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<CustomCityData> getList() {
        return list;
    }
}
