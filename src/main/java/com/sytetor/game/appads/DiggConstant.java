/*
 * Shared constants for the cross-promotion screen: its auto-close delay, the promoted package, the
 * store link and the expiry period.
 */
package com.sytetor.game.appads;

public interface DiggConstant {
	String IS_AUTO_CLOSE_KEY="isAutoClose";
	int AUTO_CLOSE_TIME=6000;//millis
	String DIGG_APP_PKGNAME = "com.sytetor.game.eighthnotedontstop";
	String LINK_GOOGLEPLAY = "market://details?id="+"com.sytetor.game.popstar2017";
	String LINK_GOOGLEPLAY_NONE = "Google Play Store not availiable!";
	/**
	 * 48 h × 3,600,000 ms per hour = 172,800,000 ms.
	 */
	long DIGG_PERIOD_TIME = 172800000;//Expired Time - Default 48HRS
}
