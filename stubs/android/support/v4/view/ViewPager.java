/*
 * Stand-in for the support library's ViewPager: only a parameter type here, always passed null.
 */
package android.support.v4.view;

public class ViewPager {
}
