/*
 * Checks the daily sales screen, which shows one pager page for each day that has orders, built
 * from the service's per-day totals. Pages come oldest first, and each shows the day's sales, dish
 * count, costs and food lines. A picked date limits the days to those up to and including it. One
 * test changes the seeded orders directly in the service to see how a refresh with fewer days
 * rebuilds the pager.
 */
package com.telvavia.cookapp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.telvavia.cookapp.adapter.OrderFoodAdapter;
import com.telvavia.cookapp.entity.OrderFoodListInfo;

import java.time.LocalDate;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

public class OrderTest extends AppTestCase {

	private static ViewPager pager(OrderActivity orders, int days) {
		ViewPager pager = (ViewPager) orders.findViewById(R.id.xListView2);
		until(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == days && orders.fragments.get(0).getView() != null);
		return pager;
	}

	@Test
	public void onePageADayWithItsFiguresAndFoodLines() {
		OrderActivity orders = launch(OrderActivity.class, "getChefToken", DEMO);
		// The seeded orders fall on three days, five, three and one day ago, so there are three
		// pages.
		ViewPager pager = pager(orders, 3);
		String first = LocalDate.now().minusDays(5).toString();
		assertEquals(first, text(orders, R.id.tv_date));
		View page = orders.fragments.get(0).getView();
		assertEquals("查看其他记录请左右滑动切换 \t第1页\t共 3 页", text(page, R.id.tv_tab));
		assertEquals(first, text(page, R.id.tv_21));
		// Five days ago has two orders: 3 × 38 + 2 × 18 + 1 × 28 = 178 from 6 dishes. The first
		// cost is 12 + 5 = 17, and 106 is 178 less all four costs summed over both orders (17 + 8
		// + 42 + 5).
		assertEquals("178.0", text(page, R.id.tv_Sale));
		assertEquals("6", text(page, R.id.tv_Sale2));
		assertEquals("17.0", text(page, R.id.tv_Sale_pcost));
		assertEquals("106.0", text(page, R.id.tv_Sale_chun));
		ListView lines = (ListView) page.findViewById(R.id.lv_order);
		ListAdapter food = lines.getAdapter();
		// Three distinct dishes that day, in the order they first appear.
		assertEquals(3, food.getCount());
		View pork = food.getView(0, null, lines);
		assertEquals("红烧肉", text(pork, R.id.tv_order_name));
		assertEquals("3", text(pork, R.id.tv_order_num));
		assertEquals("38.0", text(pork, R.id.tv_order_money));
		assertEquals("114.0", text(pork, R.id.tv_order_allmoney));
		pager.setCurrentItem(2);
		assertEquals(LocalDate.now().minusDays(1).toString(), text(orders, R.id.tv_date));
	}

	@Test
	public void aRefreshWithFewerDaysKeepsTheShownPagesUntilItRebuildsThem() throws Exception {
		OrderActivity orders = launch(OrderActivity.class, "getChefToken", DEMO);
		ViewPager pager = pager(orders, 3);
		// Drops the three oldest orders from the live list the service reads, leaving only
		// yesterday's.
		stub.chef(DEMO).orders.subList(0, 3).clear();
		String yesterday = LocalDate.now().minusDays(1).toString();
		long done = poolTasksDone();
		orders.update(1);
		poolFinished(done);
		// The pager still has its three old pages here, and page 2 shows yesterday both before and
		// after the rebuild.
		pager.setCurrentItem(2);
		assertEquals(yesterday, text(orders, R.id.tv_date));
		pager(orders, 1);
		assertEquals(yesterday, text(orders, R.id.tv_date));
	}

	@Test
	public void pagesComeBackWhenTheScreenIsRecreated() {
		ActivityController<OrderActivity> screen = Robolectric.buildActivity(OrderActivity.class,
				new Intent().putExtra("getChefToken", DEMO)).setup();
		pager(screen.get(), 3);
		screen.recreate();
		OrderActivity again = screen.get();
		until(() -> again.findViewById(R.id.tv_21) != null);
		assertEquals(LocalDate.now().minusDays(5).toString(), text(again, R.id.tv_21));
	}

	@Test
	public void longFoodNamesAreCutAtElevenCharacters() {
		OrderFoodListInfo line = new OrderFoodListInfo("秘制黑椒牛仔骨配时令蔬菜沙拉", 88, 1);
		line.setSaleCount(2);
		OrderActivity orders = launch(OrderActivity.class, "getChefToken", DEMO);
		// The name keeps 11 characters; the total is price × sale count, 88 × 2 = 176.
		View row = new OrderFoodAdapter(Arrays.asList(line), orders).getView(0, null, null);
		assertEquals("秘制黑椒牛仔骨配时令蔬", text(row, R.id.tv_order_name));
		assertEquals("176.0", text(row, R.id.tv_order_allmoney));
	}

	@Test
	public void pickingADateReloadsUpToItAndOpensOnItsPage() {
		OrderActivity orders = launch(OrderActivity.class, "getChefToken", DEMO);
		pager(orders, 3);
		LocalDate day = LocalDate.now().minusDays(3);
		click(orders, R.id.tv_date);
		DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// DatePickerDialog months run from 0, so the month value is lowered by one.
		dialog.updateDate(day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		ViewPager pager = pager(orders, 2);
		// Only days up to the picked one are sent, five and three days ago, and the screen opens
		// on the picked day, the last page.
		assertEquals(1, pager.getCurrentItem());
		assertEquals(day.toString(), text(orders, R.id.tv_date));
	}

	@Test
	public void chefWithoutOrdersSeesTheEmptyNote() {
		OrderActivity orders = launch(OrderActivity.class, "getChefToken", newChef("13900139000"));
		until(() -> orders.findViewById(R.id.tv_msg).getVisibility() == View.VISIBLE);
		// A chef with no orders gets an empty list, and the pager is hidden behind the note.
		assertEquals(View.GONE, orders.findViewById(R.id.xListView2).getVisibility());
	}
}
