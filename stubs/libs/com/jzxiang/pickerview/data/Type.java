// Stand-in for jzxiang pickerview's Type (not served by the registry): which columns the TimePickerDialog shows.
package com.jzxiang.pickerview.data;

public enum Type {
    /** Year, month, day, hour and minute. */
    ALL,
    /** Year and month. */
    YEAR_MONTH
}
