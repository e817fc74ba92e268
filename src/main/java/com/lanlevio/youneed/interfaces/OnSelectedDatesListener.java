/*
 * Callback that receives the list of dates the user picked.
 */
package com.lanlevio.youneed.interfaces;

import java.util.Date;
import java.util.List;

public interface OnSelectedDatesListener {
    void OnDatesSelected(List<Date> dates);
}
