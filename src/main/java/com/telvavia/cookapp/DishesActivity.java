/*
 * Form for adding a dish. The button checks that name and price are filled, then sends the save
 * request on the shared pool thread. That thread stores the reply in foodAdd and posts an empty
 * message, and handler reads it on the UI thread. On success handler calls back(). The back key
 * also goes through back(), so both exits pick the next page the same way.
 */
package com.telvavia.cookapp;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.telvavia.cookapp.entity.DishesInfo;
import com.telvavia.cookapp.interfcace.AccessInterface;
import com.telvavia.cookapp.manage.SysApplication;
import com.telvavia.cookapp.manage.ThreadManager;
import com.telvavia.cookapp.tool.Tools;

/**
 * 添加菜品。go 为 1 时从报名列表来，保存或返回后回到报名列表；否则回到菜品列表
 */
public class DishesActivity extends BaseActivity {
	protected EditText et_dish_name, et_pricing, et_set_bounds_to;
	protected Button bt_dishes;
	/**
	 * Image address sent with every save; it is empty here, while the edit subclass fills it from
	 * the incoming intent.
	 */
	protected String foodImg = "";
	/**
	 * Written by the pool thread just before it posts the message, then read by handler; null
	 * there means the request gave no reply.
	 */
	private DishesInfo foodAdd;

	/**
	 * Created with the default constructor while the activity is built on the UI thread, so
	 * handleMessage runs on the main looper, where the toast and the page switch run.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			if (foodAdd != null && foodAdd.getResult() == 1) {
				Tools.myToast("保存成功", DishesActivity.this);
				back();
			} else {
				Tools.myToast(foodAdd == null ? "请连接网络" : foodAdd.getMessage(), DishesActivity.this);
			}
		}
	};

	@Override
	protected void init() {
		setContentView(R.layout.activity_dishes);
		SysApplication.getInstance().addActivity(this);
		et_dish_name = (EditText) findViewById(R.id.et_dish_name);
		et_pricing = (EditText) findViewById(R.id.et_pricing);
		et_set_bounds_to = (EditText) findViewById(R.id.et_set_bounds_to);
		bt_dishes = (Button) findViewById(R.id.bt_dishes);
	}

	@Override
	protected void initView() {
		bt_dishes.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				final String foodName = et_dish_name.getText().toString().trim();
				final String foodPrice = et_pricing.getText().toString().trim();
				final String foodCount = et_set_bounds_to.getText().toString().trim();
				if (foodName.equals("")) {
					Tools.myToast("菜品名称不能为空", DishesActivity.this);
				} else if (foodPrice.equals("")) {
					Tools.myToast("价格不能为空", DishesActivity.this);
				} else {
					// The token comes from the caller's getChefToken extra; the count may stay
					// empty, since only name and price are checked.
					final String chefToken = getIntent().getStringExtra("getChefToken");
					ThreadManager.getInstance().createLongPool().execute(new Runnable() {
						public void run() {
							foodAdd = AccessInterface.foodAdd(foodName, foodPrice, chefToken, foodCount, foodImg);
							handler.sendEmptyMessage(1);
						}
					});
				}
			}
		});
	}

	private void back() {
		Intent intent = getIntent();
		// Reuses the incoming intent, so its extras, the token included, carry on to the next
		// page. Only go equal to "1" picks AuditActivity; a missing or other value picks the dish
		// list.
		intent.setClass(this, "1".equals(intent.getStringExtra("go")) ? AuditActivity.class : DishesListActivity.class);
		startActivity(intent);
		finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			back();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
