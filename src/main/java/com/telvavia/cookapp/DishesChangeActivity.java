/*
 * Edit form that reuses the whole add-dish flow. Only init differs: it binds the change layout's
 * views and prefills them and foodImg from intent extras, so the inherited button submits through
 * the same foodAdd request.
 */
package com.telvavia.cookapp;

import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;

import com.telvavia.cookapp.manage.SysApplication;

/**
 * 修改菜品：按菜名保存，同名菜品的价格、库存和图片被替换，保存后回到菜品列表
 */
public class DishesChangeActivity extends DishesActivity {

	@Override
	protected void init() {
		setContentView(R.layout.activity_change_dishes);
		SysApplication.getInstance().addActivity(this);
		et_dish_name = (EditText) findViewById(R.id.et_dish_name_change);
		et_pricing = (EditText) findViewById(R.id.et_pricing_change);
		et_set_bounds_to = (EditText) findViewById(R.id.et_set_bounds_to_change);
		bt_dishes = (Button) findViewById(R.id.bt_dishes_change);
		Intent intent = getIntent();
		et_dish_name.setText(intent.getStringExtra("foodName"));
		et_pricing.setText(intent.getStringExtra("foodPrice"));
		et_set_bounds_to.setText(intent.getStringExtra("foodCount"));
		// If the extra is absent, foodImg becomes null instead of the inherited empty string, and
		// that value is what the save sends.
		foodImg = intent.getStringExtra("foodImg");
	}
}
