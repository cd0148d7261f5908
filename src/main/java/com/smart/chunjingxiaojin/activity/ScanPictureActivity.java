/*
 * A full-screen image viewer that pages through a list of image URLs handed over in the launching
 * intent. The two static startActivity methods put the URL array under "send_strings" and the
 * start index under "send_int". onCreate reads them back, loads the title-bar animations and only
 * then calls initView, because the adapter, the tap handler and the counter all read those fields.
 * Each page loads its image through Glide into a MatrixImageView, and a single tap slides the
 * title bar out or back in. The page listener keeps the "current/total" counter in step with the
 * pager.
 */
package com.smart.chunjingxiaojin.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.smart.GlideApp;
import com.smart.chunjingxiaojin.R;
import com.smart.core.listener.SingleTapListener;
import com.smart.core.widget.MatrixImageView;
import com.smart.core.widget.MatrixViewPager;
import com.smart.core.widget.StackTransformer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ScanPictureActivity extends AppCompatActivity implements View.OnClickListener {
	private MatrixViewPager mViewPager;
	private TextView mPictureStatus;
	private Animation animIn, animOut;
	private View mPictureTitle;

	private String[] urls;
	private int position;

	/**
	 * Requires urls and position from onCreate. The counter is set by hand here because the
	 * listener is attached only after setCurrentItem, so it never sees the first jump; for
	 * example, position 2 of 5 URLs shows "3/5".
	 */
	private void initView() {
		findViewById(R.id.picture_back).setOnClickListener(this);
		mPictureTitle = findViewById(R.id.picture_title);
		mViewPager = findViewById(R.id.picture_content);
		mViewPager.setPageTransformer(true, new StackTransformer());
		// The application context is used only for the inflater, while Glide is bound to the
		// activity.
		mViewPager.setAdapter(new ScanPicturePagerAdapter(this.getApplicationContext(), Arrays.asList(urls)));
		mViewPager.setCurrentItem(position);
		mViewPager.addOnPageChangeListener(new PageChangeListener());
		mPictureStatus = findViewById(R.id.picture_status);
		mPictureStatus.setText((position + 1) + "/" + urls.length);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.picture_back:
			this.finish();
			break;
		}
	}

	/**
	 * Builds one page per URL from its own copy of the list, so later changes to the caller's list
	 * do not reach the pager.
	 */
	public class ScanPicturePagerAdapter extends PagerAdapter {

		private List<String> images = new ArrayList<String>();

		private LayoutInflater inflater;

		/**
		 * Decoded lazily by loadError on the first failed page and then reused by every later
		 * failure.
		 */
		private Bitmap mBitmapError;

		public ScanPicturePagerAdapter(Context context, List<String> images) {
			this.images.addAll(images);
			inflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return images.size();
		}

		@Override
		public Object instantiateItem(ViewGroup container, final int position) {
			View imageLayout = inflater.inflate(R.layout.scan_picture_content_item, container, false);
			final MatrixImageView imageView = imageLayout.findViewById(R.id.scan_picture_content_item_image);
			// Each page shares the one title bar: a tap on a visible bar hides it with animOut,
			// and a tap on a hidden bar shows it with animIn.
			imageView.setOnMovingListener(mViewPager, new SingleTapListener() {
				@Override
				public void singleTap() {
					if (mPictureTitle.getVisibility() == View.VISIBLE) {
						mPictureTitle.setVisibility(View.GONE);
						mPictureTitle.startAnimation(animOut);
					} else {
						mPictureTitle.setVisibility(View.VISIBLE);
						mPictureTitle.startAnimation(animIn);
					}
				}
			});
			final ProgressBar loadingBar = imageLayout.findViewById(R.id.scan_picture_item_loading);
			loadingBar.setVisibility(View.VISIBLE);
			// The spinner stays visible until Glide delivers a resource for this page or the load fails.
			GlideApp.with(ScanPictureActivity.this)
					.load(images.get(position))
					.diskCacheStrategy(DiskCacheStrategy.ALL)
					.dontAnimate()
					.into(new SimpleTarget<Drawable>() {
						@Override
						public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
							Bitmap bitmap = resource instanceof BitmapDrawable ? ((BitmapDrawable) resource).getBitmap() : null;
							loadingBar.setVisibility(View.GONE);
							// A drawable other than a BitmapDrawable (a GIF, say) is shown as it is.
							// An exception while setting the bitmap falls back to the shared error placeholder.
							if (bitmap == null) imageView.setImageDrawable(resource);
							else {
								try {
									imageView.setImageBitmap(bitmap);
								} catch (Exception e) {
									loadError(imageView);
								}
							}
						}

						@Override
						public void onLoadFailed(Drawable errorDrawable) {
							loadingBar.setVisibility(View.GONE);
							loadError(imageView);
						}
					});
			((ViewPager) container).addView(imageLayout);
			return imageLayout;
		}

		/**
		 * Decodes the placeholder resource only when mBitmapError is still null.
		 */
		private void loadError(ImageView mImageView) {
			if (mBitmapError == null) {
				mBitmapError = BitmapFactory.decodeResource(getResources(), R.mipmap.defaut640_360);
			}
			mImageView.setImageBitmap(mBitmapError);
		}


		/**
		 * Removes the view that instantiateItem returned for this position.
		 */
		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView((View) object);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		/**
		 * Returning POSITION_NONE makes the pager rebuild every page whenever the data set is
		 * reported as changed.
		 */
		@Override
		public int getItemPosition(Object object) {
			return PagerAdapter.POSITION_NONE;
		}

	}

	/**
	 * Only onPageSelected acts; it rewrites the counter with a one-based index, and the bounds
	 * check skips any position outside urls.
	 */
	public class PageChangeListener implements ViewPager.OnPageChangeListener {

		private PageChangeListener() {
		}

		@Override
		public void onPageScrollStateChanged(int position) {
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

		}

		@Override
		public void onPageSelected(int position) {
			if (position < urls.length) {
				int totalCount = urls.length;
				mPictureStatus.setText((position + 1) + "/" + totalCount);
			}
		}
	}

	/**
	 * The extra keys must match the ones onCreate reads.
	 */
	public static void startActivity(Context ctx, String[] data, int position) {
		Intent it = new Intent(ctx, ScanPictureActivity.class);
		it.putExtra("send_strings", data);
		it.putExtra("send_int", position);
		ctx.startActivity(it);
	}

	/**
	 * Copies the list into an array so it can travel under the same extra key as the array
	 * overload.
	 */
	public static void startActivity(Context ctx, List<String> data, int position) {
		String[] datas = new String[data.size()];
		for (int i = 0; i < data.size(); i++) {
			datas[i] = data.get(i);
		}
		Intent it = new Intent(ctx, ScanPictureActivity.class);
		it.putExtra("send_strings", datas);
		it.putExtra("send_int", position);
		ctx.startActivity(it);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_scan_picture);
		// Expects the extras written by startActivity; both fields must be set before initView
		// runs.
		urls = getIntent().getExtras().getStringArray("send_strings");
		position = getIntent().getExtras().getInt("send_int");
		animIn = AnimationUtils.loadAnimation(this.getApplicationContext(), R.anim.mp_top_enter);
		animOut = AnimationUtils.loadAnimation(this.getApplicationContext(), R.anim.mp_top_out);
		initView();
	}
}
