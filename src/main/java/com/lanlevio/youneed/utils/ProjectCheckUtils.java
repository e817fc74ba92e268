/*
 * Declares an empty utility class that has no fields or methods.
 */
package com.lanlevio.youneed.utils;

public class ProjectCheckUtils {
}
