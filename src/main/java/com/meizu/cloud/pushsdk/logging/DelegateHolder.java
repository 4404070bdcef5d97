/*
 * Holds a required delegate and hands it out through getTarget unless an override is set.
 * LoggerFacade routes every call through it.
 */
package com.meizu.cloud.pushsdk.logging;

import apkmanager.stringen.v1.Hc6046e76;

public class DelegateHolder<T> {

	private T delegate;
	private T override;

	public DelegateHolder(T delegate) {
		// Rejecting null here means getTarget never returns null.
		if (delegate == null) {
			throw new RuntimeException(Hc6046e76._se_v1("").intern());
		}
		this.delegate = delegate;
	}

	public T getTarget() {
		if (override != null) {
			return override;
		}
		return delegate;
	}
}
