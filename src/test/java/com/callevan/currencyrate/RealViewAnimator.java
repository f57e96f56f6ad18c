package com.callevan.currencyrate;

import android.widget.ViewAnimator;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Lets ViewAnimator run its own code, as on a device. Robolectric's shadow keeps the displayed
 * child apart from the field that ViewSwitcher.getNextView reads, so the calculator display's
 * switch between its two texts went wrong. Named in robolectric.properties.
 */
@Implements(ViewAnimator.class)
public class RealViewAnimator extends ShadowViewGroup {
}
