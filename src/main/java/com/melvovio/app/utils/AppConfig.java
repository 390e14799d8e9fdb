/*
 * A single public static string that stays null until something assigns it.
 */
package com.melvovio.app.utils;

public class AppConfig {
    public static String code;
}
