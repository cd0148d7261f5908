/*
 * Lets the user move channels between two grids: tapping an item in the user grid sends it to the
 * end of the other grid, and the other way round. initData loads both lists through ChannelManage
 * and attaches DragAdapter and OtherAdapter. onItemClick snapshots the tapped cell and adds the
 * channel, still hidden, to the target adapter. 50 ms later it animates the snapshot to the target
 * grid's last visible cell, and the animation's end shows the new item and removes the source one.
 * isAnimating blocks new taps in between, and onBackPressed writes both lists back to storage.
 */
package com.smart.chunjingxiaojin.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.smart.chunjingxiaojin.R;
import com.smart.core.mycolinfo.bean.ChannelItem;
import com.smart.core.mycolinfo.bean.ChannelManage;
import com.smart.core.mycolinfo.db.DBHelper;
import com.smart.core.mycolinfo.view.DragAdapter;
import com.smart.core.mycolinfo.view.DragGrid;
import com.smart.core.mycolinfo.view.OtherAdapter;
import com.smart.core.mycolinfo.view.OtherGridView;

import java.util.ArrayList;

/**
 * 频道管理
 **/
public class ChannelActivity extends Activity implements AdapterView.OnItemClickListener {

	/**
	 * Adapter over userChannels for userGridView, built in initData; its isListChanged result
	 * decides what onBackPressed does.
	 */
	public DragAdapter userAdapter;

	public OtherAdapter otherAdapter;


	/** 其它栏目的GridView */
	private OtherGridView otherGridView;
	/** 用户栏目的GridView */
	private DragGrid userGridView;

	/** 其它栏目对应的频道数据 */
	public ArrayList<ChannelItem> otherChannels = new ArrayList<ChannelItem>();
	/** 用户栏目对应的频道数据 */
	public ArrayList<ChannelItem> userChannels = new ArrayList<ChannelItem>();
	/** 是否在移动，由于这边是动画结束后才进行的数据更替，设置这个限制为了避免操作太频繁造成的数据错乱 */
	public boolean isAnimating = false;

	/**
	 * Draws a bitmap copy of the tapped cell in an overlay on the window and slides it from
	 * startLocation to endLocation, both window coordinates; clickGridView is the grid the item
	 * leaves and picks which adapter finishes the move.
	 */
	private void MoveAnim(View moveView, int[] startLocation, final int[] endLocation, final ChannelItem moveChannel,
						  final GridView clickGridView) {
		int[] initLocation = new int[2];
		// 获取传递过来的VIEW的坐标
		moveView.getLocationInWindow(initLocation);
		// 得到要移动的VIEW,并放入对应的容器中
		final ViewGroup moveViewGroup = getMoveViewGroup();
		final View mMoveView = getMoveView(moveViewGroup, moveView, initLocation);
		// 创建移动动画
		TranslateAnimation moveAnimation = new TranslateAnimation(startLocation[0], endLocation[0], startLocation[1],
				endLocation[1]);
		// The move animation lasts 300 ms, and isAnimating stays true from the click until it ends.
		moveAnimation.setDuration(300L);// 动画时间
		// 动画配置
		AnimationSet moveAnimationSet = new AnimationSet(true);
		moveAnimationSet.setFillAfter(false);// 动画效果执行完毕后，View对象不保留在终止的位置
		moveAnimationSet.addAnimation(moveAnimation);
		mMoveView.startAnimation(moveAnimationSet);
		// The listener is attached after startAnimation, which still works because the animation
		// only begins on the next draw pass.
		moveAnimationSet.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
				isAnimating = true;
				return;
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// The floating copy and the LinearLayout that holds it are both removed here.
				moveViewGroup.removeView(mMoveView);
				((ViewGroup) getWindow().getDecorView()).removeView(moveViewGroup);
				// 判断点击的是DragGrid还是OtherGridView
				if (clickGridView instanceof DragGrid) {
					otherAdapter.setVisible(true);
					otherAdapter.notifyDataSetChanged();
					userAdapter.remove();
				} else {
					userAdapter.setVisible(true);
					userAdapter.notifyDataSetChanged();
					otherAdapter.remove();
				}
				isAnimating = false;
			}
		});
	}

	/**
	 * Static accessors used by the Runnables posted in onItemClick to reach this activity's grids
	 * and MoveAnim.
	 */
	public static OtherGridView getOtherGridView(ChannelActivity channelActivity) {
		return channelActivity.otherGridView;
	}

	public static DragGrid getUserGridView(ChannelActivity channelActivity) {
		return channelActivity.userGridView;
	}

	public static void runMoveAnim(ChannelActivity channelActivity, View moveView, int[] startLocation, int[] endLocation, ChannelItem moveChannel, GridView clickGridView) {
		channelActivity.MoveAnim(moveView,startLocation,endLocation,moveChannel,clickGridView);
	}

	/**
	 * Adds the copy to the overlay at wrap-content size (-2) and offsets it by initLocation
	 * through its left and top margins, so the translate offsets start from there.
	 */
	private View getMoveView(ViewGroup viewGroup, View view, int[] initLocation) {
		int x = initLocation[0];
		int y = initLocation[1];
		viewGroup.addView(view);
		android.widget.LinearLayout.LayoutParams mLayoutParams = new android.widget.LinearLayout.LayoutParams(-2,
				-2);
		mLayoutParams.leftMargin = x;
		mLayoutParams.topMargin = y;
		view.setLayoutParams(mLayoutParams);
		return view;
	}

	/**
	 * 创建移动的ITEM对应的ViewGroup布局容器
	 */
	private ViewGroup getMoveViewGroup() {
		// Creates a full-size LinearLayout (-1 is match-parent) on the decor view so the moving
		// copy can draw above both grids; onAnimationEnd removes it again.
		ViewGroup moveViewGroup = (ViewGroup) getWindow().getDecorView();
		LinearLayout moveLinearLayout = new LinearLayout(this);
		moveLinearLayout.setLayoutParams(new LinearLayout.LayoutParams(-1, -1));
		moveViewGroup.addView(moveLinearLayout);
		return moveLinearLayout;
	}

	/**
	 * 获取点击的Item的对应View，
	 */
	private ImageView getView(View view) {
		// Clears any stale cache, renders the cell into its drawing cache and copies that into a
		// new bitmap before disabling the cache, so the returned image does not depend on the
		// cache afterwards.
		view.destroyDrawingCache();
		view.setDrawingCacheEnabled(true);
		Bitmap cache = Bitmap.createBitmap(view.getDrawingCache());
		view.setDrawingCacheEnabled(false);
		ImageView iv = new ImageView(this);
		iv.setImageBitmap(cache);
		return iv;
	}

	private void initData() {
		// The casts require ChannelManage to return ArrayList instances; any other List type
		// throws ClassCastException here.
		userChannels = (ArrayList<ChannelItem>) ChannelManage.getManage(DBHelper.getInstance()).getUserChannel();
		otherChannels = (ArrayList<ChannelItem>) ChannelManage.getManage(DBHelper.getInstance()).getOtherChannel();
		userAdapter = new DragAdapter(this, userChannels);
		userGridView.setAdapter(userAdapter);
		otherAdapter = new OtherAdapter(this, otherChannels);
		otherGridView.setAdapter(otherAdapter);
// 设置GRIDVIEW的ITEM的点击监听
		otherGridView.setOnItemClickListener(this);
		userGridView.setOnItemClickListener(this);
	}

	private void initView() {
		userGridView = (DragGrid) findViewById(R.id.userGridView);
		otherGridView = (OtherGridView) findViewById(R.id.otherGridView);
	}

	/**
	 * deleteAllChannel runs first so the two saves write into an emptied store; then each
	 * adapter's current list is saved.
	 */
	private void saveChannel() {
		ChannelManage.getManage(DBHelper.getInstance()).deleteAllChannel();
		ChannelManage.getManage(DBHelper.getInstance()).saveUserChannel(userAdapter.getChannnelLst());
		ChannelManage.getManage(DBHelper.getInstance()).saveOtherChannel(otherAdapter.getChannnelLst());
	}

	// 退出时候保存选择后数据库的设置
	@Override
	public void onBackPressed() {
		// Saving happens on every exit; when the user list changed, result code 10 is set before
		// finishing, otherwise default back handling runs, and both paths use the slide
		// transition.
		saveChannel();
		if (userAdapter.isListChanged()) {
			setResult(10, new Intent(getApplicationContext(), MainActivity.class));
			finish();
		} else {
			super.onBackPressed();
		}
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_channel);
		findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				onBackPressed();
			}
		});
		// initView must run first because initData sets adapters and listeners on the grids it
		// looks up.
		initView();
		initData();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, final View view, final int position, long id) {
		if (isAnimating)
			return;// 根据动画的状态避免操作太频繁引起的BUG
		switch (parent.getId()) {
			case R.id.userGridView:
				// Positions 0 and 1 of the user grid never move; tapping them does nothing.
				if (position != 0 && position != 1) {
					final ImageView moveImageView = getView(view);
					if (moveImageView != null) {
						TextView newTextView = (TextView) view.findViewById(R.id.text_item);
						final int[] startLocation = new int[2];
						newTextView.getLocationInWindow(startLocation);
						final ChannelItem channel = ((DragAdapter) parent.getAdapter()).getItem(position);// 获取点击的频道内容
						// The target adapter is hidden and gets the channel appended, so a cell
						// exists to measure once the grid lays out.
						otherAdapter.setVisible(false);
						// 添加到最后一个
						otherAdapter.addItem(channel);
						isAnimating = true;
						// The 50 ms delay lets the target grid lay out the new cell before its
						// location is read. getChildAt takes an index among visible children and
						// getLastVisiblePosition an adapter position, so they match while the
						// first visible position is 0. If the child comes back null, the catch
						// resets isAnimating.
						new Handler().postDelayed(new Runnable() {
							public void run() {
								try {
									int[] endLocation = new int[2];
									// 获取终点的坐标
									getOtherGridView(ChannelActivity.this).getChildAt(getOtherGridView(ChannelActivity.this).getLastVisiblePosition()).getLocationInWindow(endLocation);
									ChannelActivity.this.runMoveAnim(ChannelActivity.this,moveImageView, startLocation, endLocation, channel,getUserGridView(ChannelActivity.this));
									// The source position goes to setRemove here; onAnimationEnd
									// later calls remove() on this adapter.
									userAdapter.setRemove(position);
								} catch (Exception e) {
									isAnimating = false;
								}
							}
						}, 50L);
					}
				}
				break;
			case R.id.otherGridView:
				// The other grid has no fixed positions, so every item can move; the steps mirror
				// the user-grid case with the adapters swapped.
				final ImageView moveImageView = getView(view);
				if (moveImageView != null) {
					TextView newTextView = (TextView) view.findViewById(R.id.text_item);
					final int[] startLocation = new int[2];
					newTextView.getLocationInWindow(startLocation);
					final ChannelItem channel = ((OtherAdapter) parent.getAdapter()).getItem(position);
					userAdapter.setVisible(false);
					// 添加到最后一个
					userAdapter.addItem(channel);
					isAnimating = true;
					new Handler().postDelayed(new Runnable() {
						public void run() {
							try {
								int[] endLocation = new int[2];
								getUserGridView(ChannelActivity.this).getChildAt(getUserGridView(ChannelActivity.this).getLastVisiblePosition()).getLocationInWindow(endLocation);
								ChannelActivity.this.runMoveAnim(ChannelActivity.this,moveImageView, startLocation, endLocation, channel,getOtherGridView(ChannelActivity.this));
								otherAdapter.setRemove(position);
							} catch (Exception e) {
								isAnimating = false;
							}
						}
					}, 50L);
				}
				break;
			default:
				break;
		}
	}
}
