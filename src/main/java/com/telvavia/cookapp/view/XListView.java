/*
 * A list with a drag-to-open header and a tap-to-load footer, built in the constructor and wired
 * to one listener. Touches at the top of the list resize the header. Releasing past the threshold
 * calls onRefresh, and a footer tap calls onLoadMore. Each request stays open until the caller
 * calls stopRefresh or stopLoadMore, which restore the header height or the footer hint. The
 * header hint, the footer progress and the mPullLoading flag are the state that passes between the
 * touch handler, the footer click and these stop methods.
 */
package com.telvavia.cookapp.view;

import android.app.ProgressDialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.telvavia.cookapp.R;

/**
 * 下拉刷新、点击底部加载更多的 ListView。列表头占第 0 个位置，数据从位置 1 开始
 */
public class XListView extends ListView {
	/** 下拉超过这个高度松手才刷新 */
	private static final int REFRESH_HEIGHT = 60;

	public HeaderView mHeaderView;
	private View mFooterView;
	private TextView mFooterHint;
	private ProgressBar mFooterProgress;
	private IXListViewListener mListener;
	/**
	 * -1 means no drag is being tracked. Every action other than DOWN and MOVE resets it to -1.
	 */
	private float mLastY = -1;
	protected boolean mEnablePullRefresh = true;
	/**
	 * Set by startLoadMore and cleared only by stopLoadMore, so repeated footer taps during a load
	 * call onLoadMore once.
	 */
	private boolean mPullLoading;

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mHeaderView = new HeaderView(context);
		addHeaderView(mHeaderView);
		mFooterView = LayoutInflater.from(context).inflate(R.layout.xlistview_footer, null);
		mFooterHint = (TextView) mFooterView.findViewById(R.id.xlistview_footer_hint_textview);
		mFooterProgress = (ProgressBar) mFooterView.findViewById(R.id.xlistview_footer_progressbar);
		mFooterView.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				startLoadMore();
			}
		});
		addFooterView(mFooterView);
		// The footer starts hidden and disabled, so taps do nothing until setPullLoadEnable(true).
		setPullLoadEnable(false);
	}

	public void setXListViewListener(IXListViewListener listener) {
		mListener = listener;
	}

	public void setPullLoadEnable(boolean enable) {
		mFooterView.setVisibility(enable ? View.VISIBLE : View.GONE);
		mFooterView.setEnabled(enable);
	}

	public void stopRefresh() {
		mHeaderView.setVisibleHeight(0);
		mHeaderView.setHint(R.string.xlistview_header_hint_normal);
	}

	public void stopLoadMore() {
		mPullLoading = false;
		mFooterProgress.setVisibility(View.GONE);
		mFooterHint.setText(R.string.xlistview_footer_hint_normal);
	}

	public void setRefreshTime(String time) {
		mHeaderView.time.setText(time);
	}

	private void startLoadMore() {
		// A load already running, or a disabled footer, returns without changing the footer or
		// calling the listener.
		if (mPullLoading || !mFooterView.isEnabled()) {
			return;
		}
		mPullLoading = true;
		mFooterProgress.setVisibility(View.VISIBLE);
		mFooterHint.setText(R.string.xlistview_header_hint_loading);
		if (mListener != null) {
			mListener.onLoadMore();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (mEnablePullRefresh) {
			switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				mLastY = ev.getRawY();
				break;
			case MotionEvent.ACTION_MOVE:
				// A MOVE with no DOWN before it only records the position, giving a delta of 0 for
				// this event.
				if (mLastY == -1) {
					mLastY = ev.getRawY();
				}
				float deltaY = ev.getRawY() - mLastY;
				mLastY = ev.getRawY();
				// The header resizes only when the header row is the first visible position, and
				// only while the finger moves down or the header is already open. This lets an
				// upward drag shrink it again. The header grows by half the finger distance: a 150
				// px downward drag adds 75, which is past 60, so the hint shows ready.
				if (getFirstVisiblePosition() == 0 && (deltaY > 0 || mHeaderView.visibleHeight > 0)) {
					mHeaderView.setVisibleHeight(mHeaderView.visibleHeight + (int) (deltaY / 2));
					mHeaderView.setHint(mHeaderView.visibleHeight > REFRESH_HEIGHT ? R.string.xlistview_header_hint_ready
							: R.string.xlistview_header_hint_normal);
					// Consuming the move keeps the list itself from scrolling while the header
					// changes size.
					return true;
				}
				break;
			default:
				// Covers UP, CANCEL and any other action. A release past 60 px leaves the header
				// open and shows the progress dialog until stopRefresh. A shorter release closes
				// the header at once.
				mLastY = -1;
				if (mHeaderView.visibleHeight > REFRESH_HEIGHT) {
					mHeaderView.setHint(R.string.xlistview_header_hint_loading);
					mHeaderView.pbarDialog.show();
					if (mListener != null) {
						mListener.onRefresh();
					}
				} else {
					mHeaderView.setVisibleHeight(0);
				}
				break;
			}
		}
		// The base list still receives every event, including the release that starts a refresh.
		return super.onTouchEvent(ev);
	}

	/** 列表头：提示文字、上次刷新时间，刷新时显示进度框 */
	public static class HeaderView extends LinearLayout {
		public ProgressDialog pbarDialog;
		private View content;
		private TextView hint;
		private TextView time;
		private int visibleHeight;

		public HeaderView(Context context) {
			super(context);
			LayoutInflater.from(context).inflate(R.layout.xlistview_header, this);
			content = findViewById(R.id.xlistview_header_content);
			hint = (TextView) findViewById(R.id.xlistview_header_hint_textview);
			time = (TextView) findViewById(R.id.xlistview_header_time);
			pbarDialog = new ProgressDialog(context);
			pbarDialog.setMessage(context.getString(R.string.xlistview_header_hint_loading));
			setVisibleHeight(0);
		}

		void setVisibleHeight(int height) {
			// Negative heights become 0, so dragging up past closed keeps the header closed rather
			// than passing a negative height to the layout.
			visibleHeight = Math.max(height, 0);
			LayoutParams params = (LayoutParams) content.getLayoutParams();
			params.height = visibleHeight;
			content.setLayoutParams(params);
		}

		void setHint(int resId) {
			hint.setText(resId);
		}
	}

	/** 刷新与加载更多的回调 */
	public interface IXListViewListener {
		void onRefresh();

		void onLoadMore();
	}
}
