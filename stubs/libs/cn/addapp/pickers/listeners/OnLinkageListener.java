// Stand-in for AndroidPicker's OnLinkageListener (cn.addapp.pickers, not served by the registry): told the province, city and county picked in an AddressPicker.
package cn.addapp.pickers.listeners;

import cn.addapp.pickers.entity.City;
import cn.addapp.pickers.entity.County;
import cn.addapp.pickers.entity.Province;

public interface OnLinkageListener {
    /** county is null when the picked city has no counties. */
    void onAddressPicked(Province province, City city, County county);
}
