/*
 * Shows one service order fetched by id and lets the user accept it. initViews reads the order id
 * from the intent extra "send_int", wires the click handlers and calls loadData. loadData stores
 * the server's order in mOrderDetail, and finishLoadData then fills the text fields and media
 * views, building a MediaPlayer through initRecord when a voice URL exists. Voice playback is a
 * toggle kept in isPlay, which the tap handler, the completion listener and the error listener all
 * share with the AnimationDrawable on ieaLlSinger. The accept button sends the order id through
 * StartSignUp and closes the screen when the server returns status 1.
 */
package com.smart.core.xwmcenter;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.smart.GlideApp;
import com.smart.chunjingxiaojin.R;
import com.smart.chunjingxiaojin.activity.PlayVideoActivity;
import com.smart.chunjingxiaojin.activity.ScanPictureActivity;
import com.smart.chunjingxiaojin.app.MyApplication;
import com.smart.core.base.RxBaseActivity;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.BaseInfo;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.StringUtil;
import com.smart.core.tools.ToastHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class XWMOrderTakingActivity extends RxBaseActivity {

  @BindView(R.id.back) public View back;
  @BindView(butterknife.R.id.title) public TextView titleview;
  @BindView(R.id.order_taking_title) public TextView orderTakingTitle;
  @BindView(R.id.iea_iv_voiceLine) public ImageView ieaIvVoiceLine;
  @BindView(R.id.iea_ll_singer) public LinearLayout ieaLlSinger;
  @BindView(R.id.iea_tv_voicetime1) public TextView ieaTvVoicetime1;
  @BindView(R.id.ll_record) public LinearLayout llRecord;
  @BindView(R.id.order_taking_type) public TextView orderTakingType;
  @BindView(R.id.order_taking_address) public TextView orderTakingAddress;
  @BindView(R.id.order_taking_name) public TextView orderTakingName;
  @BindView(R.id.order_taking_phone) public TextView orderTakingPhone;
  @BindView(R.id.volunteer_signup) public Button volunteerSignup;
  @BindView(R.id.speak_img) public ImageView speak_img;
  @BindView(R.id.speak_vod) public ImageView speak_vod;
  @BindView(R.id.speak_rl) public View speak_rl;// 播放视频按钮

  /**
   * Stays null until a load returns status 1 with non-null data, and every UI fill, click handler
   * and accept request checks it first.
   */
  private XWMOrderDetail.OrderDetail mOrderDetail;

  /**
   * Replaced on each initRecord call and released in onDestroy or when back is tapped.
   */
  private MediaPlayer mediaPlayer;
  private AnimationDrawable animationDrawable;


  /**
   * Order id passed in by the caller; it falls back to 0 when the extra is absent.
   */
  private int id = 0;
  /**
   * True from the tap that starts playback until a pause tap, completion or error.
   */
  private boolean isPlay = false;


  @Override
  public void initToolBar() {

  }

  @Override
  public int getLayoutId() {
    return R.layout.activity_order_taking;
  }

  /**
   * Does nothing before the order is loaded. A reply with status 1 closes the screen, and any
   * other status shows the server's message. Every reply and failure ends in finishLoadData, which
   * refills the views from the current mOrderDetail and so rebuilds the voice player.
   */
  private void StartSignUp() {
    if (mOrderDetail == null) {
      return;
    }
    // The signature is md5(timestamp + app token) and the same timestamp is sent as "time", so
    // both values must come from this single temp.
    String temp = DateUtil.getTempDate();
    Map<String, String> arg = new HashMap<>();
    arg.put("apitoken", StringUtil.md5(temp + MyApplication.getInstance().getApitoken()));
    arg.put("time", temp);
    arg.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
    // Taken from the loaded detail rather than the intent id.
    arg.put("id", mOrderDetail.getId() + "");
    RetrofitHelper.getXWMAPI()
        .provideservice(arg)
        .compose(bindToLifecycle())
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Consumer<Object>() {
          @Override public void accept(Object response) throws Exception {
            // A null response shows no toast but still reaches finishLoadData.
            if (response != null) {
              BaseInfo info = (BaseInfo) response;
              if (info.getStatus() == 1) {
                ToastHelper.showToastShort("接单成功");
                finish();
              } else {
                ToastHelper.showToastShort("" + info.getMessage());
              }
            }
            finishLoadData();
          }
        }, new Consumer<Throwable>() {
          @Override public void accept(Throwable throwable) throws Exception {
            ToastHelper.showToastShort("接单失败，请稍后重试");
            finishLoadData();
          }
        }, new Action() {
          @Override public void run() throws Exception {

          }
        });
  }

  /**
   * Creates a fresh player for the order's voice URL. prepareAsync() readies the source in the
   * background, and the duration is read once it is prepared.
   */
  private void initRecord() {
    // Releases the previous player and resets the animation to its first frame, so reloading does
    // not leave a second player running or the waveform stuck mid-animation.
    if (mediaPlayer != null) {
      mediaPlayer.release();
      isPlay = false;
      animationDrawable.stop();
      animationDrawable.selectDrawable(0);
    }
    mediaPlayer = new MediaPlayer();
    try {
      mediaPlayer.setDataSource(mOrderDetail.getVoicefile());
      mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
        @Override public void onPrepared(MediaPlayer mp) {
          // The duration is in milliseconds and integer division drops the fraction, so 12500 ms
          // shows as 12''.
          ieaTvVoicetime1.setText((mp.getDuration() / 1000) + "''");
        }
      });
      mediaPlayer.prepareAsync();
    } catch (IOException e) {
      e.printStackTrace();
    }

    mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
      @Override public boolean onError(MediaPlayer mp, int what, int extra) {
        isPlay = false;
        // Returning false makes MediaPlayer also call the completion listener, which stops and
        // rewinds the animation.
        return false;
      }
    });

    mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
      @Override public void onCompletion(MediaPlayer mp) {
        // Resetting the flag makes the next tap call start(), which after completion plays from
        // the beginning.
        isPlay = false;
        animationDrawable.stop();
        animationDrawable.selectDrawable(0);
      }
    });
  }

  @Override public void finishLoadMoreData() {

  }

  /**
   * Releasing and nulling the player frees the native player before the activity goes away.
   */
  @Override public void onDestroy() {
    if (mediaPlayer != null) {
      mediaPlayer.release();
      mediaPlayer = null;
    }
    super.onDestroy();
  }

  @Override public void finishLoadData() {
    // Nothing is redrawn when the load failed, so the layout keeps its defaults.
    if (mOrderDetail != null) {
      orderTakingTitle.setText(mOrderDetail.getRemark());
      orderTakingType.setText(mOrderDetail.getType());
      orderTakingAddress.setText(mOrderDetail.getAddress());
      orderTakingName.setText(mOrderDetail.getName());
      orderTakingPhone.setText(mOrderDetail.getPhone());
      // The voice row and its player exist only when a voice URL is present.
      if (!TextUtils.isEmpty(mOrderDetail.getVoicefile())) {
        llRecord.setVisibility(View.VISIBLE);
        initRecord();
      } else {
        llRecord.setVisibility(View.GONE);
      }

      if (!TextUtils.isEmpty(mOrderDetail.getPicfile())) {
        // Centre-cropped with full disk caching, and the placeholder shows until the picture
        // arrives.
        GlideApp.with(this)
            .load(mOrderDetail.getPicfile())
            .centerCrop()
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .placeholder(R.mipmap.defaut500_500)
            .dontAnimate()
            .into(speak_img);
        speak_img.setVisibility(View.VISIBLE);
      } else {
        speak_img.setVisibility(View.GONE);
        // The default background is still set on the hidden image.
        speak_img.setBackgroundResource(R.mipmap.defaut500_500);
      }
      if (!TextUtils.isEmpty(mOrderDetail.getVodfile())) {
        // The video URL itself is handed to Glide for the speak_vod image, and the speak_rl
        // container that opens the player is shown.
        GlideApp.with(this)
            .load(mOrderDetail.getVodfile())
            .centerCrop()
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .placeholder(R.mipmap.defaut500_500)
            .dontAnimate()
            .into(speak_vod);
        speak_rl.setVisibility(View.VISIBLE);
      } else {
        speak_vod.setBackgroundResource(R.mipmap.defaut500_500);
        speak_rl.setVisibility(View.GONE);
      }
    }
  }

  @Override public void initViews(Bundle savedInstanceState) {
    // getExtras() must not be null, since no check guards it; a missing "send_int" key gives 0.
    id = getIntent().getExtras().getInt("send_int", 0);
    back.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        if (mediaPlayer != null) mediaPlayer.release();
        finish();
      }
    });
    titleview.setText("详情");
    // The reply is delivered on the main thread after initViews returns, so animationDrawable is
    // assigned before initRecord or finishLoadData can use it.
    loadData();

    // The background of ieaLlSinger must be an AnimationDrawable or this cast throws.
    animationDrawable = (AnimationDrawable) ieaLlSinger.getBackground();
    ieaIvVoiceLine.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        String s1=""+isPlay;
        animationDrawable.start();
        // The first tap starts playback and the next pauses it and rewinds the animation to frame
        // 0. pause() keeps the position, so a later tap resumes where it stopped.
        if (!isPlay) {
          isPlay = true;
          mediaPlayer.start();
        } else {
          isPlay = false;
          mediaPlayer.pause();
          animationDrawable.stop();
          animationDrawable.selectDrawable(0);
        }
      }
    });

    volunteerSignup.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        StartSignUp();
      }
    });

    //播放视频
    speak_rl.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        // Opens the player only when a non-empty video URL was loaded.
        if (mOrderDetail != null
            && mOrderDetail.getVodfile() != null
            && mOrderDetail.getVodfile().length() > 0) {
          Intent intent = new Intent();
          intent.setClass(XWMOrderTakingActivity.this, PlayVideoActivity.class);
          intent.putExtra("send_string", mOrderDetail.getVodfile());
          startActivity(intent);
        }
      }
    });

    //浏览大图
    speak_img.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        if (mOrderDetail != null
            && mOrderDetail.getPicfile() != null
            && mOrderDetail.getPicfile().length() > 0) {
          // A single-picture list opened at index 0.
          List<String> mPics = new ArrayList<String>();
          mPics.add(mOrderDetail.getPicfile());
          ScanPictureActivity.startActivity(XWMOrderTakingActivity.this, mPics, 0);
        }
      }
    });
  }

  /**
   * Signs the request the same way as StartSignUp, but the id here is the int from the intent.
   */
  @Override public void loadData() {
    String temp = DateUtil.getTempDate();
    HashMap<String, Object> arg = new HashMap<>();
    arg.put("apitoken", StringUtil.md5(temp + MyApplication.getInstance().getApitoken()));
    arg.put("time", temp);
    arg.put("id", id);
    arg.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
    RetrofitHelper.getXWMAPI()
        .getservicedetail(arg)
        .compose(bindToLifecycle())
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Consumer<Object>() {
          @Override public void accept(Object response) throws Exception {
            if (response != null) {
              XWMOrderDetail result = (XWMOrderDetail) response;
              // Any other status keeps the previous detail, so a failed reload leaves the last
              // loaded order on screen.
              if (result.getStatus() == 1 && result.getData() != null) {
                mOrderDetail = result.getData();
              }
            }
            finishLoadData();
          }
        }, new Consumer<Throwable>() {
          @Override public void accept(Throwable throwable) throws Exception {
            // Failures still call finishLoadData, which redraws from whatever detail is already
            // held.
            finishLoadData();
          }
        }, new Action() {
          @Override public void run() throws Exception {

          }
        });
  }
}
