/*
 * Keeps one data source bean name per thread, so later code on the same thread reads what
 * putDSName set there.
 */
package com.dornemex.portal.biz.core.datacenter;

public class DSObserver {
	
	private static ThreadLocal local = new ThreadLocal();

	/**
	 * 置入相应的数据源bean名称
	 * @param dsName
	 */
	public static void putDSName(String dsName) {
		local.set(dsName);
	}

	/**
	 * 得到当前的数据源bean名称
	 */
	public static String getSp() {
		return (String) local.get();
	}
}
