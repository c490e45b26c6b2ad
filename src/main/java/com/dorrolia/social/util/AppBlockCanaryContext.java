/*
 * BlockCanary configuration: main-thread stalls of 5000 ms or more are logged to a fixed path,
 * without showing a notification.
 */
package com.dorrolia.social.util;

import com.github.moduth.blockcanary.BlockCanaryContext;

public class AppBlockCanaryContext extends BlockCanaryContext {

	@Override
	public int getConfigBlockThreshold() {
		return 5* 1000;
	}

	@Override
	public boolean isNeedDisplay() {
		return false;
	}

	@Override
	public String getLogPath() {
		return "/mnt/sdcard/dm";
	}
}
