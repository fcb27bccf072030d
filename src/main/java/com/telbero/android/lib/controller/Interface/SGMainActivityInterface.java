/*
 * Declares no members; the lifecycle handler only compares an instance of it against activities.
 */
package com.telbero.android.lib.controller.Interface;

public interface SGMainActivityInterface {
}
