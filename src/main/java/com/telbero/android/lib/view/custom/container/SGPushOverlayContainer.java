/*
 * Plain FrameLayout with the constructor that layout inflation calls, so the push overlay
 * container can be declared in XML.
 */
package com.telbero.android.lib.view.custom.container;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class SGPushOverlayContainer extends FrameLayout {

	public SGPushOverlayContainer(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
