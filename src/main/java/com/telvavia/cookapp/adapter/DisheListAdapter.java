/*
 * Lists a chef's dishes from a DisheInfo's data list as item_dishelist rows with name, price,
 * stock count and image, and lets the chef change each dish from its row. Buttons toggle the shelf
 * state, add 10 or 1 to stock, or subtract 1. Each updates the row text and the DisheInfo entry on
 * the UI thread, then sends the new value through AccessInterface on a ThreadManager long pool.
 * tv_change opens DishesChangeActivity with the dish's fields and finishes the current activity.
 * The fields info and type are shared by all rows and listeners, so each handler reloads info from
 * a position tag before using it.
 */
package com.telvavia.cookapp.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.telvavia.cookapp.DishesChangeActivity;
import com.telvavia.cookapp.R;
import com.telvavia.cookapp.entity.DisheInfo;
import com.telvavia.cookapp.entity.DisheListInfo;
import com.telvavia.cookapp.interfcace.AccessInterface;
import com.telvavia.cookapp.manage.ThreadManager;
import com.telvavia.cookapp.tool.UserInfoService;

public class DisheListAdapter extends BaseAdapter
{

	LayoutInflater mInflater;
	/**
	 * The constructor replaces this with its argument; its data list backs getCount, getItem and
	 * every handler.
	 */
	DisheInfo list = new DisheInfo();
	Context context;
	/**
	 * Holds the dish last bound or clicked. getView and each click handler overwrite it, so its
	 * value only holds right after the assignment that sets it.
	 */
	private DisheListInfo info;

	public DisheListAdapter(DisheInfo disheInfo, Context context)
	{
		this.list = disheInfo;
		this.context = context;
		mInflater = LayoutInflater.from(context);
	}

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
	 * 0下架 1上架
	 */
	private int type;
	/**
	 * Binds the row and attaches new listeners on every call, so a recycled row's buttons always
	 * act on the dish it shows now.
	 */
	public View getView(final int position, View convertView, ViewGroup parent)
	{
		final ViewHolder mholder;
		// Views are looked up only when a row is first inflated; recycled rows return their holder
		// from the tag.
		if (convertView == null)
		{
			mholder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.item_dishelist, null);
			
			mholder.tv_1=(TextView) convertView.findViewById(R.id.tv_1);
			mholder.tv_2=(TextView) convertView.findViewById(R.id.tv_2);
			mholder.tv_3=(TextView) convertView.findViewById(R.id.tv_3);
			mholder.tv_image=(ImageView) convertView.findViewById(R.id.tv_image);
			mholder.iv_25 = (Button) convertView.findViewById(R.id.iv_25);
			mholder.iv_26 = (Button) convertView.findViewById(R.id.iv_26);
			mholder.btn_dish_item_jia=(Button) convertView.findViewById(R.id.btn_dish_item_jia);//库存加10
			mholder.btn_dish_item_up=(Button) convertView.findViewById(R.id.btn_dish_item_up);//是否上架0-下架，1-上架
			mholder.tv_change=(TextView) convertView.findViewById(R.id.tv_change);//修改
			convertView.setTag(mholder);
		} else
		{
			mholder = (ViewHolder) convertView.getTag();
		}

		System.out.println("nishishabi:"+list.getData().get(position).getIsActive());
		// The shelf button offers the action opposite to the current state: inactive dishes show
		// 上架 and active ones show 下架.
		if(!list.getData().get(position).getIsActive()){
			mholder.btn_dish_item_up.setText("上架");
		}
		if(list.getData().get(position).getIsActive()){
			mholder.btn_dish_item_up.setText("下架");
		}
		info = list.data.get(position);
		if (info.getFoodName().length() > 6)
		{
			mholder.tv_1.setText(info.getFoodName());
		} else
		{
			mholder.tv_1.setText(info.getFoodName() + "");
		}
		
		mholder.tv_2.setText(info.getFoodPrice() + "");
		mholder.tv_3.setText(info.getFoodCount() + "");
		// Each tag stores the bound position; the handlers read it back from tv_3 or tv_change to
		// find the dish the row shows.
		mholder.iv_25.setTag(position);
		mholder.iv_26.setTag(position);
		mholder.tv_1.setTag(position);
		mholder.tv_2.setTag(position);
		mholder.tv_3.setTag(position);
		mholder.tv_change.setTag(position);
		
		final ViewHolder holder = mholder;
		//上架或下架
		mholder.btn_dish_item_up.setOnClickListener(new View.OnClickListener()
		{
			private int foodId;
			private String chefToken;

			// The decision comes from the button's own text, so the label and type flip together.
			// Tapping 上架 sets type to 1 and relabels the button 下架; the reverse sets type to 0.
			public void onClick(View v)
			{
				
				String isup=holder.btn_dish_item_up.getText().toString();
				if("上架".equals(isup)){
					type=1;
					holder.btn_dish_item_up.setText("下架");
				}
				if("下架".equals(isup)){
					type=0;
					holder.btn_dish_item_up.setText("上架");
				}
				
				// The dish is reloaded from the tagged position because info may have been
				// reassigned by another row's bind.
				final int index = (int) holder.tv_3.getTag();
				info = list.data.get(index);
				// The dish keeps its new state, so the row shows it when it is bound again.
				info.setIsActive(type == 1);
				foodId = info.getFoodId();
				chefToken = info.getChefToken();
				// type is shared by every row, so the pooled call takes this tap's value.
				final int shelfType = type;
				// The server call runs on the long pool, off the UI thread. The row already shows
				// the new state before the call runs, and no result is checked here.
				ThreadManager.getInstance().createLongPool().execute(new Runnable()
				{

					public void run()
					{

						AccessInterface.foodShelf(chefToken, foodId,shelfType);
					}
					
				});
			}
		});
		//库存加10
		mholder.btn_dish_item_jia.setOnClickListener(new View.OnClickListener()
		{
			private String chefToken;
			private int foodId;
			private String foodName;
			private int number;

			public void onClick(View v)
			{
				list.data.get(position).getFoodCount();
				
				// Stock comes from the displayed text, not the model: a row showing 7 becomes 17.
				// The text must be a plain integer, or parseInt throws NumberFormatException.
				holder.tv_3.setText((Integer.parseInt((String) holder.tv_3.getText()) + 10) + "");
				
				final int index = (int) holder.tv_3.getTag();
				info = list.data.get(index);
				foodId = info.getFoodId();
				foodName = info.getFoodName();
				// The count is parsed back from the text just set and stored on the dish, so the
				// next bind shows the same value that is sent to the server.
				number = Integer.parseInt((String) holder.tv_3.getText());
				info.setFoodCount(number);
				chefToken = info.getChefToken();
				// The Runnable reads this listener's foodId, chefToken and number fields when it
				// runs, not when it is queued.
				ThreadManager.getInstance().createLongPool().execute(new Runnable()
				{

					public void run()
					{

						AccessInterface.updateFoodStock(chefToken, foodId, number);
					}
					
				});
			}
		});
		//库存加1
		mholder.iv_25.setOnClickListener(new View.OnClickListener()
		{
			private String chefToken;
			private int foodId;
			private String foodName;
			private int number;

			public void onClick(View v)
			{
				list.data.get(position).getFoodCount();
				
				// Adds one to the displayed stock, so 7 becomes 8, and then follows the same
				// store-and-send steps as the +10 button.
				holder.tv_3.setText((Integer.parseInt((String) holder.tv_3.getText()) + 1) + "");
				
				final int index = (int) holder.tv_3.getTag();
				info = list.data.get(index);
				foodId = info.getFoodId();
				foodName = info.getFoodName();
				number = Integer.parseInt((String) holder.tv_3.getText());
				info.setFoodCount(number);
				chefToken = info.getChefToken();
				ThreadManager.getInstance().createLongPool().execute(new Runnable()
				{

					public void run()
					{

						AccessInterface.updateFoodStock(chefToken, foodId, number);
					}
				});
			}
		});
		// 库存减1
		mholder.iv_26.setOnClickListener(new View.OnClickListener()
		{
			private String chefToken;
			private int foodId;
			private String foodName;
			private int number;

			public void onClick(View v)
			{
				// Stock is decremented only while it is above zero: 1 becomes 0, but at 0 the text
				// stays 0. The 0 is still stored and sent.
				if(Integer.parseInt((String) holder.tv_3.getText())>0){
					
					holder.tv_3.setText((Integer.parseInt((String) holder.tv_3.getText())-1) + "");
				}
				
				final int index = (int) holder.tv_3.getTag();
				info = list.data.get(index);
				foodId = info.getFoodId();
				foodName = info.getFoodName();
				number = Integer.parseInt((String) holder.tv_3.getText());
				info.setFoodCount(number);
				chefToken = info.getChefToken();
				ThreadManager.getInstance().createLongPool().execute(new Runnable()
				{

					public void run()
					{

						AccessInterface.updateFoodStock(chefToken, foodId, number);
					}
				});
			}
		});
		
		mholder.tv_change.setOnClickListener(new View.OnClickListener()
		{
			
			public void onClick(View v)
			{
				// The dish is found from tv_change's tag. Its fields go to DishesChangeActivity as
				// strings, and the current activity's "home" extra is passed on unchanged. context
				// must be an Activity, because it is cast for getIntent and finish.
				int  index = (int) holder.tv_change.getTag();
				info = list.data.get(index);
				Intent it=new Intent(context, DishesChangeActivity.class).putExtra("foodName", info.getFoodName()).putExtra("foodPrice", info.getFoodPrice()+"").putExtra("getChefToken", info.getChefToken()+"").putExtra("foodImg", info.getFoodImg()+"").putExtra("foodCount", info.getFoodCount()+"").putExtra("home", ((Activity) context).getIntent().getStringExtra("home"));
				context.startActivity(it);
				((Activity) context).finish();
			}
		});

		System.out.println(info.getFoodImg() + position + "==position==");
		// Images are cached in memory and on disk. The placeholder icon is shown for an empty URI,
		// while loading and on failure.
		DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)//设置下载的图片是否缓存在SD卡
				.showImageForEmptyUri(R.drawable.icon_no_touxiang).showImageOnLoading(R.drawable.icon_no_touxiang).showImageOnFail(R.drawable.icon_no_touxiang).build();
		// LIFO processing starts the most recently requested images first, which favours the rows
		// just scrolled into view.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context).denyCacheImageMultipleSizesInMemory().diskCacheSize(1)
				.diskCacheFileNameGenerator(new Md5FileNameGenerator()).tasksProcessingOrder(QueueProcessingType.LIFO).diskCacheFileCount(1000)
				.defaultDisplayImageOptions(defaultOptions).build();
		ImageLoader.getInstance().init(config);
		// The bitmap is set on the holder captured at bind time, when the load finishes, unless
		// the row has been bound to another dish's image meanwhile.
		holder.tv_image.setTag(info.getFoodImg());
		// loadImage is not bound to a view, so the listener sets the bitmap on the holder's
		// ImageView itself.
		ImageLoader.getInstance().loadImage(info.getFoodImg(), defaultOptions, new SimpleImageLoadingListener()
		{
			@Override
			public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage)
			{
				super.onLoadingComplete(imageUri, view, loadedImage);
				// TextUtils.equals compares a null URI or tag without throwing.
				if (TextUtils.equals(imageUri, (String) holder.tv_image.getTag()))
				{
					holder.tv_image.setImageBitmap(loadedImage);
				}
			}
		});
		
		return convertView;
	}

	/**
	 * Loads a bitmap off the UI thread from params[0] (an ImageView) and params[1] (a path), then
	 * hands both to onProgressUpdate, which sets the image on the UI thread. A failure is printed
	 * and leaves the view unchanged.
	 */
	private class AsyncLoadImage extends AsyncTask<Object, Object, Object>
	{

		protected Object doInBackground(Object... params)
		{
			ImageView tv_image = (ImageView) params[0];
			String path = (String) params[1];
			try
			{
				Bitmap bitmap = UserInfoService.getBitmapFromis(path);
				publishProgress(new Object[]
				{
						tv_image, bitmap
				});

			} catch (Exception e)
			{
				e.printStackTrace();
			}
			return null;
		}

		protected void onProgressUpdate(Object... values)
		{
			ImageView img = (ImageView) values[0];
			Bitmap b = (Bitmap) values[1];
			img.setImageBitmap(b);// 显示图片

			super.onProgressUpdate(values);
		}
	}

	private static class ViewHolder
	{
		TextView tv_1;
		TextView tv_2;
		TextView tv_3;
		Button iv_25;
		Button iv_26;
		ImageView tv_image;
		Button btn_dish_item_up;//是否上架0-下架，1-上架
		Button btn_dish_item_jia;//库存加10
		TextView tv_change;
	}

}
