// Stand-in for AndroidPicker's County (cn.addapp.pickers, not served by the registry): a county of a city.
package cn.addapp.pickers.entity;

public class County {
    private String areaId;
    private String areaName;
    private String cityId;

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }
}
