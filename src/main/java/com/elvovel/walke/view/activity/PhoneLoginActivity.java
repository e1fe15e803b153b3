/*
 * Handles login, or phone binding, by mobile number and SMS verification code. onCreate binds the
 * views and reads the launch intent, and onClick routes each tap to back, request-code or login.
 * Requesting a code calls the server and, on success, starts a countdown that reschedules itself
 * once a second on the main thread. Logging in posts the number and code, then stores the user and
 * step baselines, broadcasts a LoginEvent and closes the screen. Both actions share one tap
 * timestamp for debouncing, and the countdown field also acts as the busy flag for code requests.
 */
package com.elvovel.walke.view.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.agconnect.auth.AGConnectAuthCredential;
import com.huawei.agconnect.auth.PhoneAuthProvider;
import com.elvovel.walke.MyApplication;
import com.elvovel.walke.base.BaseActivity;
import com.elvovel.walke.base.BaseDataBean;
import com.elvovel.walke.model.bean.LoginEvent;
import com.elvovel.walke.model.bean.UserBean;
import com.elvovel.walke.step.service.StepService;
import com.elvovel.walker.R;

import app.ad.UserManager;
import app.api2.UserApi;
import app.sensor.DateHelper;
import app.walk.core.util.PhoneUtils;
import app.ads.SpUtils;
import app.ads.ToastHelper;

import org.greenrobot.eventbus.EventBus;

import rx.functions.Action1;

import java.util.HashMap;
import java.util.Objects;

/**
 * 手机验证码登录页面
 */
public final class PhoneLoginActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Countdown length in seconds; countdown equals this value only while no countdown is running.
	 */
	private static final int COUNT_DOWN = 60;

	public ImageView ivBack;
	public EditText etPhone;
	public EditText etCode;
	public TextView tvGetCode;
	public Button btnLogin;
	public TextView tvTitle;
	public int fromType;

	/**
	 * Remaining seconds of the resend countdown; any value below COUNT_DOWN makes
	 * requestVerifyCode refuse new requests until updateCountdown resets it.
	 */
	public int countdown = COUNT_DOWN;
	public boolean isCounting = false;
	/**
	 * Shared by both buttons, so a tap on one within 500 ms of a tap on the other is also dropped.
	 */
	public long lastClickTime = 0L;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_phone_login);

		bindViews();
		// Must run after bindViews, because it writes to tvTitle.
		initFromIntent();
	}

	public final void bindViews() {
		ivBack = findViewById(R.id.iv_back);
		etPhone = findViewById(R.id.et_phone);
		etCode = findViewById(R.id.et_code);
		tvGetCode = findViewById(R.id.tv_get_code);
		btnLogin = findViewById(R.id.btnLogin);
		tvTitle = findViewById(R.id.tv_title);

		ivBack.setOnClickListener(this);
		tvGetCode.setOnClickListener(this);
		btnLogin.setOnClickListener(this);
	}

	public final void initFromIntent() {
		Intent intent = getIntent();
		if (intent.hasExtra("from")) {
			fromType = intent.getIntExtra("from", 0);
		}
		// Only fromType 1 switches the title to phone binding; a missing extra leaves the field at
		// 0 and keeps the layout's title.
		if (fromType == 1) {
			tvTitle.setText("绑定手机号");
		}
	}

	@Override
	public void onClick(View v) {
		// Boxing into an Integer lets a null view fall through every branch without an exception.
		Integer id = v != null ? v.getId() : null;
		if (id != null && id == R.id.iv_back) {
			finish();
		} else if (id != null && id == R.id.tv_get_code) {
			requestVerifyCode();
		} else if (id != null && id == R.id.btnLogin) {
			submitLogin();
		}
	}

	public final void requestVerifyCode() {
		// A dropped tap still refreshes lastClickTime, so steady rapid tapping stays ignored: taps
		// at 0, 300 and 600 ms drop both later ones, since 600 is only 300 ms after 300.
		if (System.currentTimeMillis() - lastClickTime < 500 || countdown < COUNT_DOWN) {
			lastClickTime = System.currentTimeMillis();
			return;
		}
		lastClickTime = System.currentTimeMillis();
		if (!PhoneUtils.isValidPhone(etPhone.getText().toString())) {
			ToastHelper.INSTANCE.showToast("请输入正确的手机号");
			return;
		}
		if (isCounting || etPhone.getText().toString().length() == 0) {
			return;
		}
		HashMap<String, String> maps = new HashMap<>();
		maps.put("mobile", etPhone.getText().toString());
		// The success callback runs for any parsed response, so focus moves to the code field even
		// when the server rejects the request.
		UserApi.sendMobileCode(maps).subscribe(new Action1<BaseDataBean<String>>() {
			@Override
			public void call(BaseDataBean<String> baseDataBean) {
				// 切换为主线程异步focus
				etPhone.postDelayed(new Runnable() {
					@Override
					public void run() {
						etCode.setFocusable(true);
						etCode.setFocusableInTouchMode(true);
						etCode.requestFocus();
					}
				}, 500);
				// The countdown starts only when the code was sent; otherwise the server's message
				// is shown.
				if ("200".equals(baseDataBean.code)) {
					// The first tick shows "60S" and leaves countdown at 59, which blocks further
					// requests at once.
					updateCountdown();
				} else {
					ToastHelper.INSTANCE.showToast(baseDataBean.msg);
				}
			}
		}, IgnoreErrorSubscriber.INSTANCE);
	}

	public final void submitLogin() {
		if (System.currentTimeMillis() - lastClickTime < 500) {
			lastClickTime = System.currentTimeMillis();
			return;
		}
		lastClickTime = System.currentTimeMillis();
		String phoneNum = etPhone.getText().toString();
		String code = etCode.getText().toString();
		if (!PhoneUtils.isValidPhone(phoneNum)) {
			ToastHelper.INSTANCE.showToast("请输入正确的手机号");
			return;
		}
		if (etPhone.getText().toString().length() <= 0) {
			return;
		}
		// The credential is built only to check its provider type; the request below sends the raw
		// number and code.
		AGConnectAuthCredential credential = PhoneAuthProvider.credentialWithVerifyCode("86", phoneNum, "", code);
		// 校验凭证的认证方式
		if (credential.getProvider() != AGConnectAuthCredential.Phone_Provider) {
			ToastHelper.INSTANCE.showToast("登录失败");
			return;
		}
		HashMap<String, String> maps = new HashMap<>();
		maps.put("mobile", etPhone.getText().toString());
		maps.put("verifyCode", etCode.getText().toString());
		UserApi.loginByMobile(maps)
				.subscribe(new Action1<BaseDataBean<UserBean>>() {
					@Override
					public void call(BaseDataBean<UserBean> userBeanBaseDataBean) {
						if (userBeanBaseDataBean != null && userBeanBaseDataBean.data != null && Objects.equals(userBeanBaseDataBean.code, "200")) {
							UserManager.INSTANCE.saveUser(userBeanBaseDataBean.data);
							// Stores the server's step lead over the local counter, floored at
							// zero: 5000 server steps with 3200 local stores 1800, while 2000
							// server steps with 3200 local stores 0.
							if (userBeanBaseDataBean.data.stepNumber > StepService.Companion.getSteps()) {
								SpUtils.INSTANCE.putInt(MyApplication.appContext, UserManager.INSTANCE.getStepUserKey(), userBeanBaseDataBean.data.stepNumber - StepService.Companion.getSteps());
							} else {
								SpUtils.INSTANCE.putInt(MyApplication.appContext, UserManager.INSTANCE.getStepUserKey(), 0);
							}
							// Records today's date and the server step count as the baseline for
							// later gold and exchange calculations.
							SpUtils.INSTANCE.putString(MyApplication.appContext, "last_get_gold_time", DateHelper.getToday());
							SpUtils.INSTANCE.putInt(MyApplication.appContext, "last_get_gold_steps", userBeanBaseDataBean.data.stepNumber);
							SpUtils.INSTANCE.putInt(MyApplication.appContext, "last_exchange_step", userBeanBaseDataBean.data.stepNumber);
							// Posted before finish so subscribers can react to the login while
							// this screen closes.
							EventBus.getDefault().post(new LoginEvent());
							finish();
						} else {
							// With a null response the toast gets a null message.
							ToastHelper.INSTANCE.showToast(userBeanBaseDataBean != null ? userBeanBaseDataBean.msg : null);
						}
					}
				}, LoginErrorSubscriber.INSTANCE);
	}

	@SuppressLint("SetTextI18n")
	public final void updateCountdown() {
		// Starting from 60, the ticks show "60S" down to "1S", and the call one second after "1S"
		// restores the "获取" label and resets the counter to 60.
		if (countdown == 0) {
			tvGetCode.setText("获取");
			isCounting = false;
			countdown = COUNT_DOWN;
			return;
		}
		tvGetCode.setText(countdown + "S");
		countdown--;
		// Posting through the view runs the next tick on the main thread one second later.
		tvGetCode.postDelayed(new Runnable() {
			@Override
			public void run() {
				updateCountdown();
			}
		}, 1000);
	}
}
