/*
 * Shows a 5-second countdown. When it ends, it sets ParameterConfig.Cook to 1 and opens
 * AuditActivity with the chef token it received. Pressing return first cancels the countdown, then
 * opens HomePageActivity instead.
 */
package com.telvavia.cookapp;

import android.content.Intent;
import android.os.CountDownTimer;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.TextView;

import com.telvavia.cookapp.manage.SysApplication;
import com.telvavia.cookapp.models.ParameterConfig;

public class SuccessTwoActivity extends BaseActivity {
	private Button bt_return_two;
	private TextView success_number;
	private TimeCount time;

	@Override
	protected void init() {
		setContentView(R.layout.activity_success_two);
		SysApplication.getInstance().addActivity(this);
		bt_return_two = (Button) findViewById(R.id.bt_return_two);
		success_number = (TextView) findViewById(R.id.success_number);
		// 5000 ms with 1000 ms ticks; init starts it at once, so the countdown begins as the
		// screen is set up.
		time = new TimeCount(5000, 1000);
		time.start();
		super.init();
	}

	@Override
	protected void initView() {
		super.initView();
		bt_return_two.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				 // Cancelling before navigating stops onFinish from also opening the audit screen.
				 time.cancel();
				Intent intent = getIntent();
				String chefToken = intent.getStringExtra("getChefToken");
				ParameterConfig.Cook = 1;
				intent.setClass(SuccessTwoActivity.this, HomePageActivity.class);
				intent.putExtra("getChefToken", chefToken);
				// This path sets "bbb" to "bbb", while SuccessActivity sends "ccc".
				intent.putExtra("bbb", "bbb");
				startActivity(intent);
				finish();
			}
		});
	}

	@Override
	protected void onDestroy() {
		// 页面关闭（如按返回键）后不再倒计时，也不再打开预约列表
		time.cancel();
		super.onDestroy();
	}

	class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
		}

		@Override
		public void onFinish() {// 计时完毕时触发
			// Set before navigating, matching the return-button path.
			ParameterConfig.Cook = 1;
			Intent intent = getIntent();
			String chefToken = intent.getStringExtra("getChefToken");
			startActivity(intent.setClass(SuccessTwoActivity.this, AuditActivity.class).putExtra("getChefToken", chefToken));
			success_number.setVisibility(View.VISIBLE);
			finish();
		}

		@Override
		public void onTick(long millisUntilFinished) { // 计时过程显示
			success_number.setClickable(false);
			// Shows whole seconds left: 3999 ms becomes "3秒".
			success_number.setText(millisUntilFinished / 1000 + "秒");
		}
	}
}
