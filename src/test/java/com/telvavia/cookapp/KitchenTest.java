/*
 * Covers finding and booking a kitchen, the success screen's countdown into the booking list, and
 * the booking list's taps, paging and refresh, all against the stub. Bookings made here appear
 * first in AuditActivity's list, at position 1.
 */
package com.telvavia.cookapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.telvavia.cookapp.entity.subscribeCookRoomLstInfo;
import com.telvavia.cookapp.interfcace.AccessInterface;
import com.telvavia.cookapp.models.ParameterConfig;

import java.net.ServerSocket;
import java.net.URLEncoder;
import java.time.Duration;
import java.time.LocalDate;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

public class KitchenTest extends AppTestCase {

	/**
	 * DatePicker months count from 0 while LocalDate counts from 1, hence the minus 1. The idle
	 * runs what the positive button posts to the main looper.
	 */
	private static void pickDate(KitchenTwoActivity two, LocalDate day) {
		click(two, R.id.et_date);
		DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
		dialog.updateDate(day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void listsTheKitchensOfShanghaiAndOpensOne() throws Exception {
		KitchenActivity kitchens = launch(KitchenActivity.class, "getChefToken", DEMO);
		ListView list = loaded(kitchens, R.id.lv_list_shop);
		ListAdapter adapter = list.getAdapter();
		// Position 1 is the kitchen whose Crid is 2.
		assertEquals(3, adapter.getCount());
		View row = adapter.getView(1, null, list);
		assertEquals("静安厨房", text(row, R.id.tv_5));
		assertEquals("上海市静安区南京西路1266号", text(row, R.id.tv_6));
		assertEquals("(021-62471234)", text(row, R.id.tv_phone));
		list.performItemClick(row, 1, 1);
		Intent two = next(KitchenTwoActivity.class);
		assertEquals("2", two.getStringExtra("Crid"));
		assertEquals("静安厨房", two.getStringExtra("CrName"));
		assertEquals(DEMO, two.getStringExtra("getChefToken"));
		// The row's own button opens KitchenTwoActivity with the same Crid as a row click.
		row.findViewById(R.id.bt_tokitchen).performClick();
		assertEquals("2", next(KitchenTwoActivity.class).getStringExtra("Crid"));
		String shanghai = URLEncoder.encode("上海", "UTF-8");
		// Builds the app's kitchen query: today's date, with road and city both "上海" URL-encoded.
		assertEquals(3, AccessInterface.kitchenLst("?chefToken=" + DEMO + "&day=" + LocalDate.now() + "&road=" + shanghai + "&city=" + shanghai).size());
	}

	@Test
	public void backBeforeTheListArrivesReturnsHome() throws Exception {
		String geocoder = ParameterConfig.tencent;
		// A bound server socket that never answers keeps the geocoder request waiting. The list
		// then never arrives, and back must still lead home. finally restores the geocoder address
		// for later tests.
		try (ServerSocket silent = new ServerSocket(0)) {
			ParameterConfig.tencent = "http://127.0.0.1:" + silent.getLocalPort() + "/";
			KitchenActivity kitchens = launch(KitchenActivity.class, "getChefToken", DEMO);
			kitchens.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
			assertEquals(DEMO, next(HomePageActivity.class).getStringExtra("getChefToken"));
		} finally {
			ParameterConfig.tencent = geocoder;
		}
	}

	@Test
	public void bookingASlotShowsSuccessThenTheNewBookingWaitingForAudit() {
		KitchenTwoActivity two = launch(KitchenTwoActivity.class, "CrName", "张江厨房", "Crid", "1", "getChefToken", DEMO);
		assertEquals("张江厨房", text(two, R.id.tv_shop_name));
		LocalDate day = LocalDate.now().plusDays(3);
		pickDate(two, day);
		assertEquals(day.toString(), text(two, R.id.et_date));
		// The slots load asynchronously, so the field is clicked again until the dialog lists both
		// slots.
		until(() -> {
			click(two, R.id.et_datetime);
			AlertDialog slots = ShadowAlertDialog.getLatestAlertDialog();
			return slots.getListView() != null && slots.getListView().getCount() == 2;
		});
		// Item 1 is the second slot, 14:00-17:00.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		assertEquals("14:00-17:00", text(two, R.id.et_datetime));
		click(two, R.id.bt_kitchen_two);
		SuccessTwoActivity success = launch(SuccessTwoActivity.class, next(SuccessTwoActivity.class));
		// A booking stores 1 under "code", which makes the home page's kitchen button open the
		// booking list.
		assertEquals(1, two.getSharedPreferences("code", Context.MODE_PRIVATE).getInt("code", 0));
		// Five seconds of looper time let the success screen's countdown start AuditActivity.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		AuditActivity audit = launch(AuditActivity.class, next(AuditActivity.class));
		subscribeCookRoomLstInfo newest = (subscribeCookRoomLstInfo) loaded(audit, R.id.xListView).getAdapter().getItem(1);
		// Status 0 is the status the list reports as 待审核 when its row is tapped.
		assertEquals(0, newest.applyStatus);
		assertEquals("张江厨房", newest.crName);
		assertEquals(day.toString(), newest.applyDay);
	}

	@Test
	public void unpickedDateAndSlotBookTheDateShownAndThisKitchensFirstSlot() {
		KitchenTwoActivity two = launch(KitchenTwoActivity.class, "CrName", "徐汇厨房", "Crid", "3", "getChefToken", DEMO);
		// With no date or slot picked, the booking uses the date shown when the screen opened, and
		// the first slot of this kitchen.
		String shown = text(two, R.id.et_date);
		until(() -> {
			click(two, R.id.et_datetime);
			return ShadowAlertDialog.getLatestAlertDialog().getListView() != null;
		});
		click(two, R.id.bt_kitchen_two);
		next(SuccessTwoActivity.class);
		AuditActivity audit = launch(AuditActivity.class, "getChefToken", DEMO);
		subscribeCookRoomLstInfo newest = (subscribeCookRoomLstInfo) loaded(audit, R.id.xListView).getAdapter().getItem(1);
		assertEquals("徐汇厨房", newest.crName);
		assertEquals(shown, newest.applyDay);
	}

	@Test
	public void leavingTheSuccessScreenStopsItsCountdown() {
		// The screen is destroyed before its countdown ends, so five seconds later nothing has
		// been started.
		Robolectric.buildActivity(SuccessTwoActivity.class, new Intent().putExtra("getChefToken", DEMO)).setup().pause().stop().destroy();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}

	@Test
	public void pastDayIsRefused() {
		KitchenTwoActivity two = launch(KitchenTwoActivity.class, "CrName", "张江厨房", "Crid", "1", "getChefToken", DEMO);
		pickDate(two, LocalDate.now().minusDays(3));
		untilToast("请预约有效日期！");
		// A past date shows a toast and leaves the date field empty.
		assertEquals("", text(two, R.id.et_date));
	}

	@Test
	public void tapOnABookingFollowsItsStatus() {
		// as on Android 7 and later, which refuse preferences that other apps could read
		RuntimeEnvironment.getApplication().getApplicationInfo().targetSdkVersion = 24;
		AuditActivity audit = launch(AuditActivity.class, "getChefToken", DEMO);
		ListView list = loaded(audit, R.id.xListView);
		ListAdapter adapter = list.getAdapter();
		View rejected = adapter.getView(4, null, list);
		assertEquals("审核未通过", text(rejected, R.id.tv_10));
		assertEquals("健康证照片不清晰", text(rejected, R.id.tv_15));
		assertEquals(View.VISIBLE, rejected.findViewById(R.id.tv_15).getVisibility());
		// The reason text is shown only on the rejected row.
		assertEquals(View.GONE, adapter.getView(1, null, list).findViewById(R.id.tv_15).getVisibility());
		list.performItemClick(null, 1, 1);
		assertEquals("待审核", toast());
		list.performItemClick(null, 4, 4);
		assertEquals("审核未通过", toast());
		// Row 3 is neither waiting nor rejected. Tapping it opens DishesActivity with go=1 and
		// sets the shared Audit value to 1.
		list.performItemClick(null, 3, 3);
		Intent dishes = next(DishesActivity.class);
		assertEquals("1", dishes.getStringExtra("go"));
		assertEquals(1, ParameterConfig.Audit);
	}

	@Test
	public void loadMoreShowsTheNextPageAndRefreshTheFirst() {
		AuditActivity audit = launch(AuditActivity.class, "getChefToken", DEMO);
		ListView list = (ListView) audit.findViewById(R.id.xListView);
		until(() -> list.getAdapter() != null && list.getAdapter().getCount() == 7);
		long start = System.currentTimeMillis();
		audit.onLoadMore();
		// onLoadMore must return within half a second, leaving the request to background work. The
		// next page then replaces the first, going from 7 rows to 3.
		assertTrue(System.currentTimeMillis() - start < 500);
		until(() -> list.getAdapter().getCount() == 3);
		assertEquals(4, ((subscribeCookRoomLstInfo) list.getAdapter().getItem(1)).applyStatus);
		start = System.currentTimeMillis();
		// Refresh also returns quickly. The toast marks the end, after which the first page's 7
		// rows are back.
		audit.onRefresh();
		assertTrue(System.currentTimeMillis() - start < 500);
		untilToast("刷新成功！");
		assertEquals(7, list.getAdapter().getCount());
	}
}
