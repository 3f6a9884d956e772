/*
 * Binds each subscribeCookRoomLstInfo in a SubListInfo's data list to an item_audit row, turning
 * its applyStatus into a label and a text colour and filling in name, day and address. getView
 * reuses inflated rows through a ViewHolder kept as the view's tag. Because of that reuse, every
 * status branch sets the visibility of tv_14 and tv_15 itself; otherwise a recycled row from a
 * rejected entry would keep showing its reason. getCount, getItem and getView all read the same
 * data list, so it must be non-null while the adapter is attached.
 */
package com.telvavia.cookapp.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telvavia.cookapp.R;
import com.telvavia.cookapp.entity.SubListInfo;
import com.telvavia.cookapp.entity.subscribeCookRoomLstInfo;

public class AuditAdapter extends BaseAdapter
{

	LayoutInflater mInflater;
	/**
	 * The constructor always overwrites this instance with its argument.
	 */
	SubListInfo list = new SubListInfo();
	Context context;

	public AuditAdapter(SubListInfo subscribeCookRoomLstInfos, Context context)
	{
		this.list = subscribeCookRoomLstInfos;
		this.context = context;
		mInflater = LayoutInflater.from(context);
	}

	/**
	 * These are view-type ids: DEFAULT_ITEM (0) for data rows and MORE_ITEM (1) for the position
	 * just past the last entry.
	 */
	private static final int DEFAULT_ITEM = 0;
	private static final int MORE_ITEM = DEFAULT_ITEM + 1;

	public int getCount()
	{

		return list.data.size();
	}

	public Object getItem(int position)
	{
		return list.data.get(position);
	}

	public long getItemId(int position)
	{
		return position;
	}

	/**
	 * A position equal to the data size maps to MORE_ITEM. Every other position goes through
	 * getInnerItemViewType, which a subclass can override.
	 */
	public int getItemViewType(int position)
	{
		return position == list.data.size() ? MORE_ITEM : getInnerItemViewType(position);
	}

	protected int getInnerItemViewType(int position)
	{
		return DEFAULT_ITEM;
	}

	/**
	 * This is one more than BaseAdapter's count, so with BaseAdapter's default of one type the
	 * adapter reports two, matching the ids 0 and 1 above.
	 */
	@Override
	public int getViewTypeCount()
	{
		return super.getViewTypeCount() + 1;
	}

	public View getView(int position, View convertView, ViewGroup parent)
	{
		ViewHolder mViewHolder;
		// Only a fresh row is inflated and has its six TextViews looked up; a recycled row brings
		// its holder back through getTag.
		if (convertView == null)
		{
			convertView = mInflater.inflate(R.layout.item_audit, null);
			mViewHolder = new ViewHolder();
			mViewHolder.tv_10 = (TextView) convertView.findViewById(R.id.tv_10);
			mViewHolder.tv_11 = (TextView) convertView.findViewById(R.id.tv_11);
			mViewHolder.tv_12 = (TextView) convertView.findViewById(R.id.tv_12);
			mViewHolder.tv_13 = (TextView) convertView.findViewById(R.id.tv_13);
			mViewHolder.tv_14 = (TextView) convertView.findViewById(R.id.tv_14);
			mViewHolder.tv_15 = (TextView) convertView.findViewById(R.id.tv_15);

			convertView.setTag(mViewHolder);
		} else
		{
			mViewHolder = (ViewHolder) convertView.getTag();
		}

		subscribeCookRoomLstInfo info = list.data.get(position);
		// If applyStatus is none of the listed codes, statu stays null and the colour stays
		// transparent, so tv_10 then shows the text "null" in an invisible colour.
		String statu = null;
		int color_statu = Color.TRANSPARENT;
		//0-待审核 1-审核进行中 2-审核完成 3-预约完成 4-完成; -1 审核未通过
		if (info.applyStatus == 0)
		{
			statu = "待审核";
			color_statu = Color.GRAY;
			mViewHolder.tv_14.setVisibility(View.GONE);
			mViewHolder.tv_15.setVisibility(View.GONE);
		}
		if (info.applyStatus == 1)
		{
			statu = "审核进行中";
			color_statu = Color.parseColor("#FFCC33");
			mViewHolder.tv_14.setVisibility(View.GONE);
			mViewHolder.tv_15.setVisibility(View.GONE);
		}
		if (info.applyStatus == 2)
		{
			statu = "审核完成";
			color_statu = Color.parseColor("#009933");
			mViewHolder.tv_14.setVisibility(View.GONE);
			mViewHolder.tv_15.setVisibility(View.GONE);
		}
		if (info.applyStatus == 3)
		{
			statu = "预约完成";
			color_statu = Color.parseColor("#009933");
			mViewHolder.tv_14.setVisibility(View.GONE);
			mViewHolder.tv_15.setVisibility(View.GONE);
		}
		if (info.applyStatus == 4)
		{
			statu = "完成";
			color_statu = Color.parseColor("#009933");
			mViewHolder.tv_14.setVisibility(View.GONE);
			mViewHolder.tv_15.setVisibility(View.GONE);
		}
		// Only the rejected state shows tv_14 and tv_15, with applyDesc as the reason text in
		// tv_15.
		if (info.applyStatus == -1)
		{
			statu = "审核未通过";
			color_statu = Color.RED;
			mViewHolder.tv_15.setText(info.applyDesc);
			mViewHolder.tv_14.setVisibility(View.VISIBLE);
			mViewHolder.tv_15.setVisibility(View.VISIBLE);
		}

		// Name, day and address are set for every row, whatever its status.
		mViewHolder.tv_10.setText(statu + "");
		mViewHolder.tv_10.setTextColor(color_statu);
		mViewHolder.tv_11.setText(info.crName);

		mViewHolder.tv_12.setText(info.applyDay);
		mViewHolder.tv_13.setText(info.crAddress);

		return convertView;
	}

	private static class ViewHolder
	{
		TextView tv_10;
		TextView tv_11;
		TextView tv_12;
		TextView tv_13;
		TextView tv_14;
		TextView tv_15;
	}

}
