/*
 * Shows one entry of OrderFoodInfo.data as a swipeable page: the entry's day, sales totals and
 * cost figures go into text views, and its food items go into a nested list backed by
 * OrderFoodAdapter. The constructor takes the index n and the list and mirrors them into the
 * fragment arguments. onCreateView reads them back from there, so a re-created page shows the same
 * entry. Nothing from the data is drawn when the list is empty.
 */
package com.telvavia.cookapp.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.telvavia.cookapp.R;
import com.telvavia.cookapp.entity.OrderFoodInfo;
import com.telvavia.cookapp.entity.Utility;

@SuppressLint("ValidFragment")
public class OrderAdapter extends Fragment {
	OrderFoodInfo orderlist = new OrderFoodInfo();
	private TextView tv_21;
	private TextView tv_tab;
	private TextView tv_sale;
	private TextView tv_sale2;
	private TextView tv_Sale_pcost;
	private TextView tv_Sale_dcost;
	private TextView tv_Sale_mcost;
	private TextView tv_Sale_recose;
	private TextView tv_Sale_chun;

	private ListView lv_order;
	private View convertView;
	Context context;
	public OrderAdapter() {

	}

	int n = 0;

	/**
	 * n is the zero-based page index into orderlist.data, so it must be below data.size() whenever
	 * the list is not empty. Both also go into the arguments, which the system keeps when it
	 * re-creates the page (e.g. on rotation) through the default constructor.
	 */
	public OrderAdapter(int n, OrderFoodInfo orderlist, Context context) {
		this.orderlist = orderlist;
		this.n = n;
		this.context = context;
		Bundle args = new Bundle();
		args.putInt("n", n);
		args.putSerializable("orderlist", orderlist);
		setArguments(args);
	}

	LayoutInflater mInflater;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// A page that the system has re-created has only its arguments.
		if (getArguments() != null) {
			n = getArguments().getInt("n");
			orderlist = (OrderFoodInfo) getArguments().getSerializable("orderlist");
			// The context is not kept in the arguments, so the hosting activity takes its place
			// for the nested adapter.
			context = getActivity();
		}
		// The page is inflated without a parent, and every text view below is looked up in this
		// one inflated tree.
		convertView = inflater.inflate(R.layout.item_order_list, null);

		tv_21 = (TextView) convertView.findViewById(R.id.tv_21);
		lv_order = (ListView) convertView.findViewById(R.id.lv_order);
		tv_tab = (TextView) convertView.findViewById(R.id.tv_tab);

		tv_sale = (TextView) convertView.findViewById(R.id.tv_Sale);
		tv_sale2 = (TextView) convertView.findViewById(R.id.tv_Sale2);
		tv_Sale_pcost = (TextView) convertView
				.findViewById(R.id.tv_Sale_pcost);
		tv_Sale_dcost = (TextView) convertView
				.findViewById(R.id.tv_Sale_dcost);
		tv_Sale_mcost = (TextView) convertView
				.findViewById(R.id.tv_Sale_mcost);
		tv_Sale_recose = (TextView) convertView
				.findViewById(R.id.tv_Sale_recose);
		tv_Sale_chun = (TextView) convertView.findViewById(R.id.tv_Sale_chun);

		// With an empty list the text views keep whatever the layout gives them, and the food list
		// gets no adapter.
		if (orderlist.data.size() > 0) {
			// The label numbers pages from one: n = 2 with five entries shows 3 and 5.
			tv_tab.setText("查看其他记录请左右滑动切换" + " \t" + "第" + (n + 1) + "页"
					+ "\t共 " + orderlist.data.size() + " 页");
			tv_21.setText(orderlist.data.get(n).getOrderday() + "");
			tv_sale.setText(orderlist.data.get(n).getTotalmoney() + "");
			tv_sale2.setText(orderlist.data.get(n).getTotal() + "");
			tv_Sale_pcost.setText(orderlist.data.get(n).getPcost() + "");
			tv_Sale_dcost.setText(orderlist.data.get(n).getDcost() + "");
			tv_Sale_mcost.setText(orderlist.data.get(n).getMcost() + "");
			tv_Sale_recose.setText(orderlist.data.get(n).getRecost() + "");
			tv_Sale_chun.setText(orderlist.data.get(n).getRprice() + "");
			// The food rows of this entry fill the nested list, and Utility is given the list only
			// after the adapter is set on it.
			lv_order.setAdapter(new OrderFoodAdapter(orderlist.data.get(n).food,context));
			new Utility();
			Utility.setListViewHeightBasedOnChildren(lv_order);
			System.out.println(111);
		}
		return convertView;
	}

}
