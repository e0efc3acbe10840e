// Stand-in for Google Play services (client library, not on Maven Central): the account and scopes a client is built for.
package com.google.android.gms.internal;

public final class jg {
	private final String accountName;
	private final String[] scopes;

	public jg(String accountName, String[] scopes) {
		this.accountName = accountName;
		this.scopes = scopes;
	}

	/** The account name, null for the default account. */
	public String a() {
		return accountName;
	}

	/** The scope URIs. */
	public String[] d() {
		return scopes;
	}
}
