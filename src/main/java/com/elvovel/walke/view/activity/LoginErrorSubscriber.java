/*
 * An RxJava error callback that answers any failed login request with one fixed toast asking the
 * user to retry later.
 */
package com.elvovel.walke.view.activity;

import app.ads.ToastHelper;

import rx.functions.Action1;

/**
 * 登录错误处理
 */
public final class LoginErrorSubscriber<T> implements Action1<Throwable> {

	public static final LoginErrorSubscriber INSTANCE = new LoginErrorSubscriber();

	@Override
	public void call(Throwable throwable) {
		ToastHelper.INSTANCE.showToast("登录失败稍后重试");
	}
}
