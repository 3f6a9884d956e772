/*
 * A red, rounded, centred text label that stays hidden until show(). The first show() attaches it
 * over the target's top-right corner, either by wrapping the target in a new FrameLayout or by
 * replacing a badge already placed next to the target.
 */
package com.telvavia.viewbadger;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * 显示在目标控件右上角的数字角标
 */
public class BadgeView extends TextView {
	private View target;

	public BadgeView(Context context, View target) {
		super(context);
		this.target = target;
		setTextColor(Color.WHITE);
		setTextSize(12);
		setGravity(Gravity.CENTER);
		setPadding(8, 0, 8, 0);
		GradientDrawable background = new GradientDrawable();
		background.setCornerRadius(20);
		background.setColor(Color.RED);
		setBackgroundDrawable(background);
		setVisibility(View.GONE);
	}

	/** 把目标控件放进一个 FrameLayout，角标叠在它的右上角；目标已有角标时，新角标取代旧角标 */
	public void show() {
		// Only a badge not yet attached is inserted. Later calls only make it visible again.
		if (getParent() == null) {
			ViewGroup parent = (ViewGroup) target.getParent();
			int index = parent.indexOfChild(target);
			FrameLayout.LayoutParams badgeParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
					FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT);
			// A badge directly after the target means the target already sits in a wrapper with a
			// badge. getChildAt returns null past the last child, so the check fails when the
			// target is last.
			if (parent.getChildAt(index + 1) instanceof BadgeView) {
				parent.removeViewAt(index + 1);
				parent.addView(this, index + 1, badgeParams);
			} else {
				// The container takes over the target's layout params and index, so it occupies
				// the target's old place and size in the parent.
				ViewGroup.LayoutParams params = target.getLayoutParams();
				parent.removeView(target);
				FrameLayout container = new FrameLayout(getContext());
				container.addView(target);
				container.addView(this, badgeParams);
				parent.addView(container, index, params);
			}
		}
		setVisibility(View.VISIBLE);
	}
}
