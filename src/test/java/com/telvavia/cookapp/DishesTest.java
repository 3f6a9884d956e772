/*
 * Drives the dish list, add and edit screens against the stub's demo chef. Each test checks the
 * stub's stored dish, through the stub, after the app's requests. openList launches the list
 * screen and waits for its adapter. It also keeps the screen and list in fields that later clicks
 * and assertions use.
 */
package com.telvavia.cookapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.telvavia.cookapp.entity.DisheListInfo;
import com.telvavia.cookapp.models.ParameterConfig;

import org.junit.Test;

import chefservice.ChefServiceStub;

public class DishesTest extends AppTestCase {

	private DishesListActivity screen;
	private ListView listView;

	/** The dish list of the demo chef, opened from the home page; rows start at position 1. */
	private ListAdapter openList(Intent intent) {
		screen = launch(DishesListActivity.class, intent);
		listView = loaded(screen, R.id.xListView1);
		return listView.getAdapter();
	}

	private ListAdapter openList() {
		// The "home" extra is passed along: the add flow hands it back to the list, as the test
		// that adds a dish checks.
		return openList(new Intent().putExtra("getChefToken", DEMO).putExtra("home", "1"));
	}

	private ChefServiceStub.Dish dish(String name) {
		return stub.chef(DEMO).dish(name);
	}

	@Test
	public void listShowsDishesAndStockButtonsSendTheNewStock() {
		ListAdapter dishes = openList();
		// Position 1 is the first dish, because position 0 is the list header.
		View row = dishes.getView(1, null, listView);
		assertEquals("西红柿炒蛋", text(row, R.id.tv_1));
		assertEquals("16.0", text(row, R.id.tv_2));
		assertEquals("25", text(row, R.id.tv_3));
		assertEquals("下架", text(row, R.id.btn_dish_item_up));
		// Each button waits for the stub: iv_25 adds 1 (25 to 26), jia adds 10 (26 to 36) and
		// iv_26 takes 1 away (36 to 35).
		row.findViewById(R.id.iv_25).performClick();
		until(() -> dish("西红柿炒蛋").foodCount == 26);
		row.findViewById(R.id.btn_dish_item_jia).performClick();
		until(() -> dish("西红柿炒蛋").foodCount == 36);
		row.findViewById(R.id.iv_26).performClick();
		until(() -> dish("西红柿炒蛋").foodCount == 35);
		assertEquals("35", text(row, R.id.tv_3));
		// A freshly built row also shows 35, so the adapter's data changed and not only the
		// clicked row's text.
		assertEquals("35", text(dishes.getView(1, null, listView), R.id.tv_3));
	}

	@Test
	public void minusStopsAtZeroOnScreen() {
		View row = openList().getView(1, null, listView);
		((android.widget.TextView) row.findViewById(R.id.tv_3)).setText("0");
		row.findViewById(R.id.iv_26).performClick();
		until(() -> dish("西红柿炒蛋").foodCount == 0);
		assertEquals("0", text(row, R.id.tv_3));
	}

	@Test
	public void shelfButtonTogglesTheDishAndKeepsItsStock() {
		ListAdapter dishes = openList();
		View row = dishes.getView(1, null, listView);
		row.findViewById(R.id.btn_dish_item_up).performClick();
		// The button label flips at once, before the stub confirms, and the stock of 25 is kept.
		assertEquals("上架", text(row, R.id.btn_dish_item_up));
		assertEquals("上架", text(dishes.getView(1, null, listView), R.id.btn_dish_item_up));
		until(() -> !dish("西红柿炒蛋").isActive);
		assertEquals("25", text(row, R.id.tv_3));
		row.findViewById(R.id.btn_dish_item_up).performClick();
		until(() -> dish("西红柿炒蛋").isActive);
		row.findViewById(R.id.iv_25).performClick();
		until(() -> dish("西红柿炒蛋").foodCount == 26);
	}

	@Test
	public void addingADishReturnsToTheListThatShowsIt() {
		// Gives 糖醋排骨 an image address served by the stub.
		dish("糖醋排骨").foodImg = stub.chefUrl() + "pork.jpg";
		openList();
		// Position 2 is the second dish. The test only checks that the change screen opens, then
		// uses the list screen's add button.
		listView.performItemClick(null, 2, 2);
		next(DishesChangeActivity.class);
		click(screen, R.id.bt_dishes_list);
		DishesActivity add = launch(DishesActivity.class, next(DishesActivity.class));
		type(add, R.id.et_pricing, "26");
		click(add, R.id.bt_dishes);
		// The empty-name message is read without waiting. The zero-price message below is waited
		// for with untilToast.
		assertEquals("菜品名称不能为空", toast());
		type(add, R.id.et_dish_name, "鱼香肉丝");
		type(add, R.id.et_pricing, "0");
		click(add, R.id.bt_dishes);
		untilToast("价格须大于0，库存不能为负");
		type(add, R.id.et_pricing, "26");
		type(add, R.id.et_set_bounds_to, "10");
		click(add, R.id.bt_dishes);
		untilToast("保存成功");
		Intent back = next(DishesListActivity.class);
		assertEquals("1", back.getStringExtra("home"));
		// The new dish comes first, inactive, with its stock of 10 and an empty image address.
		DisheListInfo first = (DisheListInfo) openList(back).getItem(1);
		assertEquals("鱼香肉丝", first.getFoodName());
		assertEquals(10, first.getFoodCount());
		assertFalse(first.getIsActive());
		assertEquals("", first.getFoodImg());
	}

	@Test
	public void editingADishSavesItUnderItsName() {
		dish("糖醋排骨").foodImg = stub.chefUrl() + "pork.jpg";
		// The row's tv_change link opens the change screen with the home flag, like a row click.
		openList().getView(2, null, listView).findViewById(R.id.tv_change).performClick();
		assertEquals("1", next(DishesChangeActivity.class).getStringExtra("home"));
		openList();
		listView.performItemClick(null, 2, 2);
		Intent extras = next(DishesChangeActivity.class);
		DishesChangeActivity change = launch(DishesChangeActivity.class, extras);
		assertEquals("糖醋排骨", text(change, R.id.et_dish_name_change));
		// The name field is disabled, so an edit keeps the dish under the same name.
		assertFalse(change.findViewById(R.id.et_dish_name_change).isEnabled());
		assertEquals("42.0", text(change, R.id.et_pricing_change));
		assertEquals("12", text(change, R.id.et_set_bounds_to_change));
		type(change, R.id.et_pricing_change, "45");
		type(change, R.id.et_set_bounds_to_change, "30");
		click(change, R.id.bt_dishes_change);
		DisheListInfo edited = (DisheListInfo) openList(next(DishesListActivity.class)).getItem(2);
		assertEquals("糖醋排骨", edited.getFoodName());
		assertEquals(45.0, edited.getFoodPrice(), 0);
		assertEquals(30, edited.getFoodCount());
		assertEquals(stub.chefUrl() + "pork.jpg", edited.getFoodImg());
		// The stub still holds 6 dishes, so saving replaced the dish rather than adding one.
		assertEquals(6, stub.chef(DEMO).dishes.size());
	}

	@Test
	public void loadMoreShowsTheNextPage() {
		openList();
		until(() -> listView.getChildCount() > 1 && text(listView.getChildAt(1), R.id.tv_1).equals("西红柿炒蛋"));
		// Load more replaces the rows shown, so the first row changes from 西红柿炒蛋 to 红烧肉.
		screen.onLoadMore();
		until(() -> listView.getChildCount() > 1 && text(listView.getChildAt(1), R.id.tv_1).equals("红烧肉"));
	}

	@Test
	public void loadMoreThatFailsKeepsTheDishesShown() throws Exception {
		openList();
		// With a token the stub does not accept, the next page fails. poolFinished checks that the
		// pool task ended without throwing, and the first page stays on screen.
		ParameterConfig.token = "expired";
		long done = poolTasksDone();
		screen.onLoadMore();
		poolFinished(done);
		until(() -> listView.getChildCount() > 1 && text(listView.getChildAt(1), R.id.tv_1).equals("西红柿炒蛋"));
	}
}
