/*
 * Logging stub for timesquare; both d overloads discard their arguments silently.
 */
package com.view.timesquare;

final class Logr {
  public static void d(String message, Object... args) {
  }

  public static void d(String message) {
  }
}
