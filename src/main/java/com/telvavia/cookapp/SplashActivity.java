/*
 * Startup screen: collects device details, gets a token and routes to the guide or main screen. A
 * pool thread reads the token JSON cached under "token". If nothing is cached and a network is
 * available, it posts the device details to obtain a token and saves it. It then parses the JSON
 * into tokenInfo and waits 2 s before jumpNextPage. Without a network it shows a toast through the
 * handler and finishes.
 */
package com.telvavia.cookapp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.widget.LinearLayout;

import com.telvavia.cookapp.entity.PostTokenInfo;
import com.telvavia.cookapp.interfcace.AccessInterface;
import com.telvavia.cookapp.manage.HttpAcc;
import com.telvavia.cookapp.manage.ThreadManager;
import com.telvavia.cookapp.models.ParameterConfig;
import com.telvavia.cookapp.tool.Tools;

public class SplashActivity extends Activity {
	LinearLayout rl_root;
	private int screenWidth;
	private int screenHeight;
	private String appVersion;
	private String deviceId;
	private String systemType;
	private String deviceModel;
	private String deviceName;
	private WindowManager wm;
	private PostTokenInfo tokenInfo;
	private String token;
	private String tokenJson;
	/**
	 * Lets the worker thread show a toast on the UI thread; code 1 is the only case handled.
	 */
	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 1:
				Tools.myToast("请连接网络", SplashActivity.this);
				break;
			}

		};
	};

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		// Called before any request is made in this screen.
		HttpAcc.nuke();
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_splash);

		// These fields are captured on the UI thread and only read later by the worker's PostToken
		// call.
		TelephonyManager TelephonyMgr = (TelephonyManager) this.getSystemService(TELEPHONY_SERVICE);
		deviceId = TelephonyMgr.getDeviceId();
		appVersion = getVersion();
		systemType = android.os.Build.MODEL;
		deviceModel = Build.MODEL;
		deviceName = android.os.Build.VERSION.RELEASE;
		wm = this.getWindowManager();
		screenWidth = wm.getDefaultDisplay().getWidth();
		screenHeight = wm.getDefaultDisplay().getHeight();
		rl_root = (LinearLayout) findViewById(R.id.rl_root);
		ThreadManager.getInstance().createLongPool().execute(new Runnable() {
			public void run() {
				try {
					tokenJson = AccessInterface.loadLocalNOchange("token");
					if (tokenJson == null) {
						if (isNetworkAvailable()) {

							tokenJson = AccessInterface.PostToken(deviceId, appVersion, systemType, deviceModel, deviceName,screenWidth, screenHeight);
	
						} else {
							Message msg = new Message();
							msg.what = 1;
							handler.sendMessage(msg);
							finish();

						}
						// A null response is never saved. The value is then reloaded from storage,
						// so the parser always reads what the local store holds.
						if (tokenJson != null) {
							AccessInterface.saveLocalNOchange(tokenJson, "token");
						}
						tokenJson = AccessInterface.loadLocalNOchange("token");
						tokenInfo = AccessInterface.analysis(tokenJson);
					} else {
						tokenInfo = AccessInterface.analysis(tokenJson);
					}

					// Keeps the splash visible for 2 s beyond the load time; an interrupt only
					// logs and skips the rest of the wait.
					Thread.sleep(2000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				// Routing happens only when some token JSON was found; otherwise the network toast
				// is shown again.
				if (tokenJson != null) {
					jumpNextPage();
				} else {
					Message msg = new Message();
					msg.what = 1;
					handler.sendMessage(msg);
					finish();
				}
				finish();
			}
		});
	}

	/**
	 * 获取应用版本号
	 */
	public String getVersion() {
		// Returns the manifest version name, or null if the package lookup throws.
		String versionName;
		try {
			PackageManager manager = this.getPackageManager();
			PackageInfo info = manager.getPackageInfo(this.getPackageName(), 0);
			versionName = info.versionName; // 版本名
		} catch (Exception e) {
			e.printStackTrace();
			versionName = null;
		}
		return versionName;

	}

	private void startAnim() {
		// Rotates 0 to 360 degrees, scales from 0 to 1 and fades from 0 to 1 around the view's
		// centre, each over 1000 ms. Fill-after holds the final state.
		AnimationSet set = new AnimationSet(false);
		RotateAnimation rotate = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		rotate.setDuration(1000);
		rotate.setFillAfter(true);
		ScaleAnimation scale = new ScaleAnimation(0, 1, 0, 1, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		scale.setDuration(1000);
		scale.setFillAfter(true);
		AlphaAnimation alpha = new AlphaAnimation(0, 1);
		alpha.setDuration(1000);
		alpha.setFillAfter(true);
		set.addAnimation(rotate);
		set.addAnimation(scale);
		set.addAnimation(alpha);
		rl_root.startAnimation(set);
	}

	private boolean isNetworkAvailable() {
		ConnectivityManager mConnectivity = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		if (mConnectivity.getActiveNetworkInfo() != null) {
			return mConnectivity.getActiveNetworkInfo().isAvailable();
		}
		return false;

	}

	private void jumpNextPage() {
		// 获取sharedpreference对象
		SharedPreferences sp = getSharedPreferences("config", MODE_PRIVATE);
		// The flag defaults to false, so when it was never stored the guide opens.
		boolean isUserGuideShowed = sp.getBoolean("is_user_guide_showed", false);
		if (!isUserGuideShowed) {
			// The token is lowercased ("AB12" becomes "ab12") and published in
			// ParameterConfig.token before either screen starts.
			token = tokenInfo.getToken().toLowerCase();
			ParameterConfig.token = token;
			startActivity(new Intent(this, GuideActivity.class).putExtra("Token",token));
		} else {
			token = tokenInfo.getToken().toLowerCase();
			ParameterConfig.token = token;
			startActivity(new Intent(this, MainActivity.class).putExtra("Token",token));
		}
		finish();
	}
}
