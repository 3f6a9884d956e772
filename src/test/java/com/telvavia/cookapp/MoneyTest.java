/*
 * Drives the chef's money screens against the in-memory chef service: the income list, the
 * withdrawal form, the trade list and the bank-card form. Each test launches a screen with the
 * chef's token as an extra, waits for the service's answer and checks figures that follow from the
 * seeded demo accounts. The withdrawal test chains screens by launching each one from the intent
 * the previous one started. A card bound at its start is what lets the later withdrawal through,
 * and the income figures change after it.
 */
package com.telvavia.cookapp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.telvavia.cookapp.models.ParameterConfig;

import java.time.LocalDate;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import chefservice.ChefServiceStub;

public class MoneyTest extends AppTestCase {

	@Test
	public void incomeShowsFiguresRowsAndTheNextPage() throws Exception {
		ContactActivity income = launch(ContactActivity.class, "getChefToken", DEMO, "maskNumber", "138****8000");
		ListView list = loaded(income, R.id.xListView_contact);
		// 445.5 is the seeded confirmed income, 120 + 80 + 95.5 + 150, less withdrawals done or
		// pending, both 0 at the start.
		assertEquals("445.5", text(income, R.id.tv_yu_money));
		assertEquals("0.0", text(income, R.id.tv_trade_money));
		assertEquals("0.0", text(income, R.id.tv_trade_money_in));
		ListAdapter rows = list.getAdapter();
		// Five of the six seeded entries (page size 5), newest first, plus two other list rows;
		// the newest entry sits at position 1, so one of those rows comes ahead of the entries.
		assertEquals(7, rows.getCount());
		View newest = rows.getView(1, null, list);
		assertEquals(LocalDate.now().minusDays(1) + " 18:00:00", text(newest, R.id.contact_item_tv_mtime));
		assertEquals("40.0", text(newest, R.id.contact_item_tv_mmoney));
		assertEquals("未确认", text(newest, R.id.contact_item_tv_mstatus));
		// Yesterday's entry carries a description, so its description view shows; position 3 is
		// the entry from four days ago, which was seeded with none.
		assertEquals(View.VISIBLE, newest.findViewById(R.id.contact_item_tv_maddesc).getVisibility());
		assertEquals(View.GONE, rows.getView(3, null, list).findViewById(R.id.contact_item_tv_maddesc).getVisibility());
		long done = poolTasksDone();
		income.onLoadMore();
		poolFinished(done);
		// the list on screen keeps its rows until the screen sets the next page
		list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom() + 1);
		// The second page holds the one remaining entry: 7 + 1 = 8.
		until(() -> list.getCount() == 8);
		income.onRestart();
		// Restarting loads from the first page again, back to 7 rows.
		until(() -> list.getCount() == 7);
		// The demo chef starts with no ID or card bound, and the withdraw button then only shows
		// this toast.
		click(income, R.id.tv_takemoney);
		untilToast("请在个人信息界面完成实名认证");
	}

	@Test
	public void withdrawalAfterBindingACard() {
		MyBankActivity bank = launch(MyBankActivity.class, "getChefToken", DEMO, "chefName", "王师傅");
		type(bank, R.id.tv_idcode, "310101199001011234");
		type(bank, R.id.tv_bankcode, "6225880212345678");
		// An 18-digit ID and a 16-digit card pass the service's format checks: 17 digits plus a
		// digit or X, and 12 to 19 digits.
		click(bank, R.id.btn_submit);
		untilToast("提交完成");
		next(IndividualActivity.class);
		ContactActivity income = launch(ContactActivity.class, "getChefToken", DEMO, "maskNumber", "138****8000",
				"et_foget_phone", ChefServiceStub.DEMO_MOBILE);
		loaded(income, R.id.xListView_contact);
		click(income, R.id.tv_takemoney);
		// The form is launched from the intent the withdraw button started, so it receives the
		// extras passed on.
		TakeMoneyActivity take = launch(TakeMoneyActivity.class, next(TakeMoneyActivity.class));
		assertEquals("138****8000", text(take, R.id.et_phone_foget));
		click(take, R.id.bt_next_foget);
		// The empty amount is refused on the device: the toast is there at once, with no call
		// made.
		assertEquals("请输入大于0的整数额度", toast());
		type(take, R.id.et_phone_foget, "139****9000");
		click(take, R.id.get_identify_code_foget);
		// For any purpose other than registration the service sends codes only to a mobile some
		// chef owns.
		untilToast("该手机未注册");
		type(take, R.id.et_phone_foget, "138****8000");
		click(take, R.id.get_identify_code_foget);
		// The masked number left as shown reaches the service as the real mobile from
		// et_foget_phone, since the code is recorded under DEMO_MOBILE.
		until(() -> stub.lastCode(ChefServiceStub.DEMO_MOBILE) != null);
		type(take, R.id.et_proving_foget, stub.lastCode(ChefServiceStub.DEMO_MOBILE));
		type(take, R.id.et_foget_money, "500");
		click(take, R.id.bt_next_foget);
		// 500 exceeds the 445.5 that can be withdrawn; the service checks the amount before the
		// code, so the code stays unused for the next try.
		untilToast("提现金额超出可提现余额");
		type(take, R.id.et_foget_money, "100");
		click(take, R.id.bt_next_foget);
		untilToast("提款信息已成功提交");
		Intent back = next(ContactActivity.class);
		assertEquals("138****8000", back.getStringExtra("maskNumber"));
		assertEquals(ChefServiceStub.DEMO_MOBILE, back.getStringExtra("et_foget_phone"));
		ContactActivity after = launch(ContactActivity.class, back);
		// The 100 is booked as pending, so the pending figure reads 100.0 and the balance 445.5 −
		// 100 = 345.5.
		until(() -> text(after, R.id.tv_trade_money_in).equals("100.0"));
		assertEquals("345.5", text(after, R.id.tv_yu_money));
	}

	@Test
	public void tradesShowTheTotalACancelledRowAndTheNextPage() {
		TradeActivity trades = launch(TradeActivity.class, "getChefToken", DEMO);
		ListView list = loaded(trades, R.id.xListView_trade);
		// A cancelled trade subtracts: 120 + 80 − 36 + 95.5 + 150 + 40 = 449.5.
		assertEquals("449.5", text(trades, R.id.tv_trade_money));
		// Newest first, the first page is 40, 150, 95.5, the cancelled 36, 80; position 4 is the
		// fourth of these and position 2 the second.
		View cancelled = list.getAdapter().getView(4, null, list);
		TextView money = (TextView) cancelled.findViewById(R.id.tv_trade_mmoney);
		assertEquals("-36.0", money.getText().toString());
		assertEquals(Color.RED, money.getCurrentTextColor());
		assertEquals("0.0", text(cancelled, R.id.tv_trade_mallmoney));
		assertEquals("订单取消", text(cancelled, R.id.tv_trade_desc));
		assertEquals("150.0", text(list.getAdapter().getView(2, null, list), R.id.tv_trade_mmoney));
		trades.onLoadMore();
		until(() -> list.getCount() == 8);
		TradeActivity none = launch(TradeActivity.class, "getChefToken", newChef("13900139000"));
		// A chef with no trades gets null data from the service, and the screen shows its empty
		// view.
		until(() -> none.findViewById(R.id.tv_null).getVisibility() == View.VISIBLE);
	}

	@Test
	public void loadMoreWithoutAFirstPageOrAfterAFailedRequestKeepsTheApp() throws Exception {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(null);
		TradeActivity offline = launch(TradeActivity.class, "getChefToken", DEMO);
		connectNetwork();
		long done = poolTasksDone();
		offline.onLoadMore();
		poolFinished(done);
		TradeActivity trades = launch(TradeActivity.class, "getChefToken", DEMO);
		ListView list = loaded(trades, R.id.xListView_trade);
		// The service refuses a token it never issued with HTTP 401, so the second page fails and
		// the list keeps its 7 rows.
		ParameterConfig.token = "expired";
		done = poolTasksDone();
		trades.onLoadMore();
		poolFinished(done);
		assertEquals(7, list.getCount());
	}

	@Test
	public void bankFormChecksTheIdBeforeTheServerDoes() {
		MyBankActivity bank = launch(MyBankActivity.class, "getChefToken", DEMO, "chefName", "王师傅");
		assertEquals("王师傅", text(bank, R.id.tv_name));
		click(bank, R.id.btn_submit);
		// ID checks run on the device: these toasts come at once and differ from the service's own
		// ID message.
		assertEquals("身份证号不能为空", toast());
		type(bank, R.id.tv_idcode, "3101011990");
		click(bank, R.id.btn_submit);
		assertEquals("请输入正确的身份证号", toast());
		type(bank, R.id.tv_idcode, "310101199001011234");
		type(bank, R.id.tv_bankcode, "62258802");
		click(bank, R.id.btn_submit);
		// The 8-digit card passes the device's checks and is refused by the service, which wants
		// 12 to 19 digits.
		untilToast("银行卡号格式不正确");
	}
}
