// Stand-in for jzxiang pickerview's OnDateSetListener (not served by the registry): told the picked time when the user confirms a TimePickerDialog.
package com.jzxiang.pickerview.listener;

import com.jzxiang.pickerview.TimePickerDialog;

public interface OnDateSetListener {
    void onDateSet(TimePickerDialog timePickerView, long millseconds);
}
