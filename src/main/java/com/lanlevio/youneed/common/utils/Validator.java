/*
 * Checks that typed input, after trimming, matches the mobile number pattern; null is rejected.
 */
package com.lanlevio.youneed.common.utils;

import java.util.regex.Pattern;

/**
 * Checks of what a user types in the sign-up and password forms.
 */
public class Validator {

    /** Mainland mobile number: 11 digits starting with 13..19. */
    public static final String REGEX_MOBILE = "^1[3-9]\\d{9}$";

    public static boolean isMobile(String mobile) {
        // Surrounding spaces are removed before matching, so a padded number still passes.
        return mobile != null && Pattern.matches(REGEX_MOBILE, mobile.trim());
    }
}
