/*
 * Declares no members, so implementing it adds nothing to a class.
 */
package com.telbero.android.lib.push;

public interface PushConstants {
}
