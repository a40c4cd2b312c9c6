// Stand-in for CityPicker's OnCustomCityPickerItemClickListener: told the chosen province, city and district (null below the last level chosen).
package com.lljjcoder.Interface;

import com.lljjcoder.bean.CustomCityData;

public abstract class OnCustomCityPickerItemClickListener {
    public void onSelected(CustomCityData province, CustomCityData city, CustomCityData district) {
    }

    public void onCancel() {
    }
}
