/*
 * Checks the personal centre's links and two screens behind it that change data: the message list
 * and the qualification form. The centre's buttons are checked through the intents they start and
 * the extras those carry. The form's result is read back from the chef the service stores.
 */
package com.telvavia.cookapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import java.time.LocalDate;

import org.junit.Test;

import chefservice.ChefServiceStub;

public class PersonalTest extends AppTestCase {

	@Test
	public void personalCentreShowsTheNameAndHandsOnMaskAndName() {
		IndividualActivity me = launch(IndividualActivity.class, "getChefToken", DEMO);
		until(() -> text(me, R.id.tv_zhangh).equals("王师傅"));
		click(me, R.id.bt_individual_go2);
		Intent contact = next(ContactActivity.class);
		// 13800138000 with its middle four digits hidden gives 138****8000; the plain number goes
		// along as well.
		assertEquals("138****8000", contact.getStringExtra("maskNumber"));
		assertEquals(ChefServiceStub.DEMO_MOBILE, contact.getStringExtra("et_foget_phone"));
		assertEquals(DEMO, contact.getStringExtra("getChefToken"));
		click(me, R.id.bt_individual_go4);
		assertEquals("王师傅", next(MyBankActivity.class).getStringExtra("chefName"));
		click(me, R.id.bt_individual_see);
		next(MessageActivity.class);
		click(me, R.id.bt_individual_go3);
		next(TradeActivity.class);
		click(me, R.id.bt_individual_go5);
		assertEquals("2", next(DishesListActivity.class).getStringExtra("home"));
		click(me, R.id.bt_individual_go);
		next(RegisterFourActivity.class);
		click(me, R.id.bt_individual_finish);
		assertEquals(DEMO, next(HomePageActivity.class).getStringExtra("getChefToken"));
	}

	@Test
	public void aMessageGoesFromUnreadToRead() {
		MessageActivity messages = launch(MessageActivity.class, "getChefToken", DEMO);
		ListView list = loaded(messages, R.id.list_message);
		ListAdapter adapter = list.getAdapter();
		// The three seeded messages, newest first, fit on the first page of five.
		assertEquals(3, adapter.getCount());
		View row = adapter.getView(0, null, list);
		TextView text = (TextView) row.findViewById(R.id.tv_31);
		assertEquals("【未读】请及时更新菜品库存", text.getText().toString());
		assertEquals(Color.RED, text.getCurrentTextColor());
		// Clicking marks the row read on the device; the fresh getView for position 0 shows that
		// the adapter's data kept the change.
		text.performClick();
		assertEquals("【已读】请及时更新菜品库存", text.getText().toString());
		assertEquals(Color.GRAY, text.getCurrentTextColor());
		assertEquals("【已读】请及时更新菜品库存", text(adapter.getView(0, null, list), R.id.tv_31));
		assertEquals("【未读】新订单：红烧肉 2 份", text(adapter.getView(1, null, list), R.id.tv_31));
		// Message one was seeded as already read.
		View readByService = adapter.getView(2, null, list);
		assertEquals("【已读】您的厨房预约已审核通过", text(readByService, R.id.tv_31));
		assertEquals(LocalDate.now().minusDays(5) + " 10:00:00", text(readByService, R.id.tv_33));
	}

	@Test
	public void qualificationFormGoesThroughSuccessToHome() {
		String chef = newChef("13900139000");
		RegisterFourActivity form = launch(RegisterFourActivity.class, "getChefToken", chef);
		click(form, R.id.bt_next_4);
		// An empty name is refused on the device, with the toast there at once.
		assertEquals("姓名不能为空", toast());
		type(form, R.id.et_name, "李师傅");
		type(form, R.id.et_age, "1990-01-01");
		((RadioButton) form.findViewById(R.id.woman)).setChecked(true);
		type(form, R.id.et_work, "锦江饭店");
		type(form, R.id.et_tome, "擅长川菜");
		click(form, R.id.bt_next_4);
		Intent done = next(SuccessActivity.class);
		assertEquals("李师傅", done.getStringExtra("getChefName"));
		ChefServiceStub.Chef profile = stub.chef(chef);
		assertEquals("李师傅", profile.name());
		// Submitting the profile marks the chef active on the service.
		assertTrue(profile.isActive);
		click(launch(SuccessActivity.class, done), R.id.bt_return);
		Intent home = next(HomePageActivity.class);
		assertEquals(chef, home.getStringExtra("getChefToken"));
		assertEquals("李师傅", home.getStringExtra("getChefName"));
	}
}
