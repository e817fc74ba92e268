package com.lanlevio.youneed.common.utils;

/**
 * 省市 names from a city id (assets/citydata.json). The lookup is the app's own
 * utils.AddressUtils; this is its name for the current screens.
 */
public class AddressUtil extends com.lanlevio.youneed.utils.AddressUtils {
}
