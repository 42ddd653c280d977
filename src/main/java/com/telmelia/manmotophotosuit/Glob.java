/*
 * Holds two static, non-final strings; the share text is app_name, " Created By : ", then
 * app_link.
 */
package com.telmelia.manmotophotosuit;

/**
 * The app's name and store address, which the share text names.
 */
public class Glob {
    public static String app_name = "Man Moto Photo Suit";
    public static String app_link = "https://play.google.com/store/apps/details?id=com.telmelia.manmotophotosuit";
}
