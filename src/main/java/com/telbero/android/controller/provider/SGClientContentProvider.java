/*
 * Gives the shop number as one fixed string, the same on every call.
 */
package com.telbero.android.controller.provider;

public class SGClientContentProvider {

	public static String getShopNumber() {
		return "11374";
	}
}
