/*
 * Personal-centre hub. init starts a pool request for the chef's profile, and when a reply arrives
 * handler saves the name and phone, builds a masked number and shows the name. Each entry button,
 * wired through open(), starts its page with the token and those saved values, so taps before the
 * reply pass empty strings. Leaving by button or back key goes to HomePageActivity and closes this
 * screen.
 */
package com.telvavia.cookapp;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.telvavia.cookapp.entity.RegisterInfo;
import com.telvavia.cookapp.interfcace.AccessInterface;
import com.telvavia.cookapp.manage.SysApplication;
import com.telvavia.cookapp.manage.ThreadManager;

/**
 * 个人中心：资料、消息、收益、交易、银行卡与菜品的入口
 */
public class IndividualActivity extends BaseActivity {
	private TextView tv_zhangh;
	private String chefToken;
	private String chefName = "";
	private String maskNumber = "";
	private String mobile = "";
	private RegisterInfo userInfo;

	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			chefName = userInfo.getChefName();
			mobile = userInfo.getChefMobile();
			// 手机号中间四位隐藏，如 138****5678
			maskNumber = mobile.length() == 11 ? mobile.substring(0, 3) + "****" + mobile.substring(7) : mobile;
			tv_zhangh.setText(chefName);
		}
	};

	@Override
	protected void init() {
		setContentView(R.layout.actiity_individual);
		SysApplication.getInstance().addActivity(this);
		tv_zhangh = (TextView) findViewById(R.id.tv_zhangh);
		chefToken = getIntent().getStringExtra("getChefToken");
		ThreadManager.getInstance().createLongPool().execute(new Runnable() {
			public void run() {
				userInfo = AccessInterface.analysisuserInfo(AccessInterface.userInfo("?chefToken=" + chefToken));
				// When userInfo is null no message is sent, so the name stays blank and the values
				// passed to other pages stay empty.
				if (userInfo != null) {
					handler.sendEmptyMessage(1);
				}
			}
		});
	}

	@Override
	protected void initView() {
		open(R.id.bt_individual_go, RegisterFourActivity.class, false);
		open(R.id.bt_individual_see, MessageActivity.class, false);
		open(R.id.bt_individual_go2, ContactActivity.class, true);
		open(R.id.bt_individual_go3, TradeActivity.class, true);
		open(R.id.bt_individual_go4, MyBankActivity.class, true);
		open(R.id.bt_individual_go5, DishesListActivity.class, true);
		findViewById(R.id.bt_individual_finish).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				goHome();
			}
		});
	}

	/** 按钮打开下一页；那一页自己回到个人中心时，这一页先关闭 */
	private void open(int buttonId, final Class<?> page, final boolean close) {
		findViewById(buttonId).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(IndividualActivity.this, page);
				intent.putExtra("getChefToken", chefToken);
				intent.putExtra("chefName", chefName);
				intent.putExtra("maskNumber", maskNumber);
				intent.putExtra("et_foget_phone", mobile);
				// Every page opened from here gets the same five extras, whichever button started
				// it.
				intent.putExtra("home", "2");
				startActivity(intent);
				// Only pages opened with close true finish this screen; under the profile and
				// message pages it stays on the stack.
				if (close) {
					finish();
				}
			}
		});
	}

	private void goHome() {
		Intent intent = new Intent(this, HomePageActivity.class);
		intent.putExtra("getChefToken", chefToken);
		intent.putExtra("bbb", "ccc");
		startActivity(intent);
		finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// The back key leaves the same way as the finish button, instead of simply closing the
			// screen.
			goHome();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
