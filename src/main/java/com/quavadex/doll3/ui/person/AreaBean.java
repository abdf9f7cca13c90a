package com.quavadex.doll3.ui.person;

import com.bigkoo.pickerview.model.IPickerViewData;

import java.util.ArrayList;
import java.util.List;

/**
 * One node of assets/area.json: a province, a city or an area, with its code, its name and the
 * nodes under it. The address picker shows getPickerViewText().
 */
public class AreaBean implements IPickerViewData {
    private String areaCode;
    private String areaName;
    private List<AreaBean> childList;

    public String getAreaCode() {
        return areaCode;
    }

    public String getAreaName() {
        return areaName;
    }

    public List<AreaBean> getChildList() {
        if (childList == null) {
            childList = new ArrayList<>();
        }
        return childList;
    }

    @Override
    public String getPickerViewText() {
        return areaName;
    }

    @Override
    public String toString() {
        return "AreaBean{areaCode=" + areaCode + ", areaName=" + areaName + "}";
    }
}
