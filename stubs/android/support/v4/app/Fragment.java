/*
 * Stand-in for the support library's Fragment: the framework's Fragment, which has the members
 * the app calls and overrides.
 */
package android.support.v4.app;

public class Fragment extends android.app.Fragment {
}
