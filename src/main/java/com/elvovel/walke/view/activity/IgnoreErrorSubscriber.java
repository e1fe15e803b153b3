/*
 * An RxJava error callback that silently discards every Throwable passed to it.
 */
package com.elvovel.walke.view.activity;

import rx.functions.Action1;

/**
 * 忽略错误
 */
public final class IgnoreErrorSubscriber<T> implements Action1<Throwable> {

	public static final IgnoreErrorSubscriber INSTANCE = new IgnoreErrorSubscriber();

	@Override
	public void call(Throwable throwable) {
		// ignore
	}
}
