/*
 * Stand-in for the support library's FragmentTransaction, under the names the app calls.
 * It hands on to the framework's FragmentTransaction.
 */
package android.support.v4.app;

public class FragmentTransaction {

	private final android.app.FragmentTransaction transaction;

	FragmentTransaction(android.app.FragmentTransaction transaction) {
		this.transaction = transaction;
	}

	/** Replaces the fragment in that container. */
	public FragmentTransaction a(int containerId, Fragment fragment) {
		transaction.replace(containerId, fragment);
		return this;
	}

	/** Commits. */
	public int b() {
		return transaction.commit();
	}
}
