/*
 * Builds the personal-centre screen, which loads page and user data through CenterViewModel and
 * redraws itself from that model's LiveData. init() registers every observer against the view
 * lifecycle and wires the fixed clicks, and each resume asks the view model for a fresh page and,
 * if logged in, fresh user data. The intro result swaps the state layout to content and rebuilds
 * the function list and header entries. It also builds the optional sign-in, task-centre and
 * stay-time panels. Fields such as isHavInform and isTopIconDark are shared state, so a later
 * tintTopIcon call from any path keeps the current icon scheme.
 */
package com.welmenia.media.center.ui.fragment

import android.graphics.Color
import android.graphics.Typeface
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.PhoneUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SpanUtils
import com.chad.library.adapter4.util.setOnDebouncedItemClick
import com.jeremyliao.liveeventbus.core.Observable
import com.welmenia.media.background.drawable.DrawableCreator
import com.welmenia.media.base.BaseFragment
import com.welmenia.media.center.R
import com.welmenia.media.center.databinding.CenterFragmentMainBinding
import com.welmenia.media.center.databinding.CenterLayoutClientStayTimeBinding
import com.welmenia.media.center.showDebugDialog
import com.welmenia.media.center.ui.adapter.IntegralRuleAdapter
import com.welmenia.media.center.ui.adapter.MainListAdapter
import com.welmenia.media.center.utils.getDisplayListEntry
import com.welmenia.media.center.utils.getPersonalModelByTag
import com.welmenia.media.center.utils.setItemVisible
import com.welmenia.media.center.viewmodels.CenterViewModel
import com.welmenia.media.extensions.dp2px
import com.welmenia.media.extensions.layoutInflater
import com.welmenia.media.extensions.loginSucEventBus
import com.welmenia.media.extensions.setSystemPadding
import com.welmenia.media.extensions.throttleClick
import com.welmenia.media.extensions.toColorInt
import com.welmenia.media.extensions.toDrawable
import com.welmenia.media.extensions.toText
import com.welmenia.media.extensions.viewBinding
import com.welmenia.media.factory.imageloader.loadImage
import com.welmenia.media.model.AppForegroundUser
import com.welmenia.media.model.UserInfo
import com.welmenia.media.persistence.MMKVTenantOwner
import com.welmenia.media.provider.center.startCenterFunction
import com.welmenia.media.provider.center.startCenterHelp
import com.welmenia.media.provider.center.startCenterSettings
import com.welmenia.media.style.common.startDetails
import com.welmenia.media.style.extensions.CornersRadius
import com.welmenia.media.style.extensions.divider
import com.welmenia.media.style.extensions.drawableBackground
import com.welmenia.media.style.extensions.imageTintListCompat
import com.welmenia.media.style.model.EarnIntegralModel
import com.welmenia.media.style.statistics.kjsc.annotations.ColumnWhitelist
import com.welmenia.media.style.statistics.sobey.SobeyStatisticsManager
import com.welmenia.media.style.statistics.sobey.annotations.PageTypeWhitelist
import com.welmenia.media.style.statistics.tfrm.TfrmStatisticsManager
import com.welmenia.media.style.ui.dialog.DialogManager
import com.welmenia.media.style.ui.popup.withLogin
import com.welmenia.media.style.utils.IntegralHelper
import com.welmenia.media.style.utils.IntegralManager
import com.welmenia.media.theme.SkinTheme
import com.welmenia.media.utils.RefreshLayoutMediator
import com.welmenia.media.utils.ResourcesCompat
import com.welmenia.media.utils.UserSaved

/**
 * 个人中心-主页面
 */
@ColumnWhitelist
@PageTypeWhitelist
class CenterFragment : BaseFragment(R.layout.center_fragment_main) {

    /**
     * Set from the unread message count (true when above zero) and reset on logout; tintTopIcon
     * reads it to choose between the inform icons with and without the unread mark.
     */
    private var isHavInform = false

    /**
     * Mirrors the collapse state from the RefreshLayoutMediator callback (true when not
     * stretched), so that icon re-tints triggered by user data keep the scheme the scroll position
     * chose.
     */
    private var isTopIconDark = false

    /**
     * Starts true and is overwritten with btnEarnIntegral's visibility after the intro's PF15
     * visibility rule runs; the stretching callback only shows the button when this is still true.
     */
    private var isEarnIntegralEnabled = true

    /**
     * Recreated on every intro emission with the service phone number, so click handlers must be
     * attached after each recreation (see initAdapterClicks).
     */
    private var mAdapter: MainListAdapter? = null

    /**
     * Only created when the task centre switch is on; otherwise it stays null and every use goes
     * through safe calls.
     */
    private var mTaskAdapter: IntegralRuleAdapter? = null

    private val binding by viewBinding<CenterFragmentMainBinding>()

    internal val viewModel by viewModels<CenterViewModel>()

    //userSaved数据更新
    private val loginSucEventBus: Observable<UserInfo> by loginSucEventBus()

    // 打开方式，为2时显示返回键
    private val returnType: Int by lazy {
        // Falls back to 1 when there are no arguments; with arguments but no key, Bundle.getInt
        // yields 0. Either way only an exact 2 shows the back button and the title-bar switching.
        arguments?.getInt("center_open_type") ?: 1
    }

    /**
     * Observers are registered here, before onResume fires its first getMinePage, so the first
     * response is not missed; the state layout starts in loading and waits for intro, error or
     * empty data.
     */
    override fun init() {
        // 设置Padding
        binding.toolbar.setSystemPadding()
        // 加载等待框
        binding.stateLayout.onRefresh {
            // Retry from the error or empty state repeats the same two requests as onResume.
            viewModel.getMinePage()
            updateUserInfo()
        }.showLoading()
        // 加载个人中心的介绍信息
        showIntroInfo()
        // 显示用户信息
        showUserInfo()
        // 点击事件
        initClicks()
        // 沉浸式处理
        immersive()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every return to the screen, so counts, points and login state refresh after
        // visiting other pages.
        viewModel.getMinePage()
        updateUserInfo()
    }

    /**
     * 更新用户信息
     */
    private fun updateUserInfo() {
        // Logged out means no requests are sent: views fall back to the login hint and default
        // avatar, and the unread flag is cleared before the icons are re-tinted with the current
        // dark or light scheme. Logged in sends three requests whose results arrive through the
        // observers in showUserInfo.
        if (!UserSaved.isLogin) {
            binding.tvUserName.text = R.string.center_login_register_hint.toText()
            binding.titleView.text = R.string.center_login_register_hint.toText()
            binding.ivAvatar.loadImage(R.mipmap.pic_login_avatar_def)
            binding.titleBarHeader.loadImage(R.mipmap.pic_login_avatar_def)
            binding.tvCurrentIntegral.isVisible = false
            binding.tvAttribution.isVisible = false
            isHavInform = false
            tintTopIcon(isTopIconDark)
        } else {
            // 获取用户信息
            viewModel.getUserInfo()
            // 获取消息未读数
            viewModel.getMessageUnreadCount()
            // 获取我的积分
            viewModel.updateMyIntegral()
        }
    }

    /**
     * 显示用户信息
     */
    private fun showUserInfo() {
        // Name, avatar and attribution are read from UserSaved rather than from the emitted value,
        // so the emission only acts as a signal that the saved profile changed.
        viewModel.userInfoLiveData.observe(viewLifecycleOwner) {
            binding.tvUserName.text = UserSaved.nickName
            binding.titleView.text = UserSaved.nickName
            // 重置标题宽度
            binding.titleRoot.updateLayoutParams {
                // Title width leaves room for 75dp plus the three top icons' current widths. For
                // example, a 1080px screen at density 3 with three 72px icons gives 1080 - 225 -
                // 216 = 639px.
                width = ScreenUtils.getScreenWidth() - dp2px(75F).toInt() - binding.ivSign.width - binding.ivSettings.width - binding.ivInform.width
            }
            // A null or empty avatar loads the default picture directly; otherwise the same
            // default serves as placeholder and error image for both the header and the collapsed
            // title bar.
            if (UserSaved.avatar.isNullOrEmpty()) {
                binding.ivAvatar.loadImage(R.mipmap.pic_login_avatar_def)
                binding.titleBarHeader.loadImage(R.mipmap.pic_login_avatar_def)
            } else {
                binding.ivAvatar.loadImage(
                    UserSaved.avatar,
                    R.mipmap.pic_login_avatar_def,
                    R.mipmap.pic_login_avatar_def
                )
                binding.titleBarHeader.loadImage(
                    UserSaved.avatar,
                    R.mipmap.pic_login_avatar_def,
                    R.mipmap.pic_login_avatar_def
                )
            }
            binding.tvAttribution.isVisible = true
            // The attribution is shown only on this logged-in path; updateUserInfo hides it again
            // on logout.
            binding.tvAttribution.text = "IP" + UserSaved.attribution
        }
        // Renders as the score label, the value and a trailing ">", for example label + "120" +
        // ">".
        viewModel.myIntegralLiveData.observe(viewLifecycleOwner) { data ->
            binding.tvCurrentIntegral.text =
                R.string.center_current_score.toText() + "$data" + ">"
        }
        // Only the inform icon depends on the count, but the whole icon set is re-tinted with the
        // remembered scheme so nothing flips back to light while collapsed.
        viewModel.messageCountLiveData.observe(viewLifecycleOwner) { count ->
            isHavInform = count > 0
            tintTopIcon(isTopIconDark)
        }
        // A login success from elsewhere triggers the same reload as a resume, so the screen
        // switches to the logged-in view without leaving it.
        loginSucEventBus.observe(viewLifecycleOwner) {
            viewModel.getMinePage()
            updateUserInfo()
        }
    }

    /**
     * 显示个人中心的介绍信息
     */
    private fun showIntroInfo() {
        // A shared blocking wait dialog is shown while the view model reports loading and
        // dismissed when it stops.
        viewModel.loadingLiveData.observe(viewLifecycleOwner) { show ->
            if (show) {
                DialogManager.wait(requireContext())
            } else {
                DialogManager.waitDismiss()
            }
        }
        // Each sign result redraws the sign card and, when the view model asks for it, refills the
        // task list with the new sign flag and rules.
        viewModel.signLiveData.observe(viewLifecycleOwner) {
            refreshSignUI()
            // mTaskAdapter may be null here if the task centre is switched off, which is why both
            // calls are safe calls.
            if (viewModel.isRefreshTaskCenter) {
                mTaskAdapter?.setHasSignIn(viewModel.getIntegralModel()?.hasSignIn ?: false)
                mTaskAdapter?.setNewInstance(viewModel.getIntegralModel()?.centerRuleList)
            }
            // 通知签到成功
            IntegralManager().addIntegralSign {
                // Callback from IntegralManager when a sign-in succeeds: the cached integral model
                // is marked signed so later redraws read the new state, and the task list is
                // updated only if it is displayed.
                viewModel.getIntegralModel()?.hasSignIn = true
                if (viewModel.isShowCenterTaskCenter) {
                    mTaskAdapter?.setHasSignIn(viewModel.getIntegralModel()?.hasSignIn ?: false)
                }
            }
        }
        // Error and empty replace the content with the state layout's own views; retry from there
        // goes through the onRefresh block set in init.
        viewModel.errorLiveData.observe(viewLifecycleOwner) {
            binding.stateLayout.showError()
        }
        viewModel.emptyLiveData.observe(viewLifecycleOwner) {
            binding.stateLayout.showEmpty()
        }
        // The intro result drives the whole body: content state, list adapter, header entry
        // visibility, then the optional panels, each guarded by its view-model switch.
        viewModel.introLiveData.observe(viewLifecycleOwner) {
            binding.stateLayout.showContent()
            // A new adapter is built per emission with the service phone number, which the PF08
            // item uses later for the dial dialog.
            mAdapter = MainListAdapter(it.phone)
            binding.recycleView.adapter = mAdapter
            binding.recycleView.divider {}
            binding.recycleView.background = DrawableCreator.Builder()
                .setSolidColor(Color.WHITE)
                .setCornersRadius(dp2px(6F))
                .build()
            // Each fixed header entry is shown or hidden by whether its code appears in the
            // returned function list, using the setItemVisible helper.
            it.personalFunctionList.setItemVisible(
                "PF01",
                binding.tvAppointment
            )
            it.personalFunctionList.setItemVisible(
                "PF02",
                binding.tvFavorites
            )
            it.personalFunctionList.setItemVisible(
                "PF03",
                binding.tvComment
            )
            it.personalFunctionList.setItemVisible(
                "PF04",
                binding.tvHistory
            )
            // PF14 controls the inform icon and passes showOrHide = true, unlike the other
            // entries.
            it.personalFunctionList.setItemVisible(
                "PF14",
                binding.ivInform,
                showOrHide = true
            )
            it.personalFunctionList.setItemVisible(
                "PF13",
                binding.btnIntegral
            )
            it.personalFunctionList.setItemVisible(
                "PF15",
                binding.btnEarnIntegral
            )
            // Captured right after PF15 is applied, so the stretching callback in immersive can
            // hide the button on collapse and restore it only if the function list allowed it.
            isEarnIntegralEnabled = binding.btnEarnIntegral.isVisible
            it.personalFunctionList.setItemVisible(
                "PF16",
                binding.ivSign
            )
            // PF17 also receives the current login state and isLoginHide = false.
            it.personalFunctionList.setItemVisible(
                "PF17",
                binding.tvCurrentIntegral,
                isLoginHide = false,
                isLogin = UserSaved.isLogin
            )
            // The adapter receives the entries produced by getDisplayListEntry from the same
            // function list.
            mAdapter?.submitList(it.personalFunctionList.getDisplayListEntry())
            // Must follow the adapter assignment above: the item click listener is attached to
            // mAdapter, and attaching it before recreation would leave the new adapter without
            // one.
            initAdapterClicks()
            // The integral banner appears only when ResourcesCompat.getIntegralPic() returns a
            // picture; otherwise ivIntegral keeps its layout visibility.
            val integralPic = ResourcesCompat.getIntegralPic()
            if (null != integralPic) {
                with(binding.ivIntegral) {
                    isVisible = true
                    updateLayoutParams {
                        // Height is a fifth of the width left after 16dp of margins. For example,
                        // 1080px at density 3 gives (1080 - 48) / 5 = 206.4, truncated to 206px.
                        height = ((ScreenUtils.getScreenWidth() - dp2px(16F)) / 5).toInt()
                    }
                    loadImage(integralPic)
                    throttleClick {
                        startDetails(requireContext(), "5", "10")
                    }
                }
            }
            //每日签到（自定义开关）
            binding.clSign.isVisible = viewModel.isShowCenterSign
            // The sign card's clicks and first draw are set up only when its switch is on; later
            // sign results redraw it through signLiveData.
            if (viewModel.isShowCenterSign) {
                binding.tvCheckSignDate.throttleClick {
                    // 跳转到日期签到页面
                    startDetails(requireContext(), "5", "9")
                }
                //立即签到
                binding.tvSignIn.throttleClick {
                    IntegralManager().postIntegralSign()
                }
                refreshSignUI()
            }
            //努力表现*任务中心（自定义开关）
            binding.clTaskCenter.isVisible = viewModel.isShowCenterTaskCenter
            if (viewModel.isShowCenterTaskCenter) {
                //'任务中心'加粗字体
                binding.tvTaskCenter.setTypeface(binding.tvTaskCenter.typeface, Typeface.BOLD)
                binding.tvMoreTask.throttleClick {
                    startDetails(requireContext(), "5", "7")
                }
                binding.recTask.layoutManager = LinearLayoutManager(requireContext())
                // The task adapter is created fresh each time, seeded with the current sign flag
                // and the rules from the cached integral model, then attached to its vertical
                // list.
                mTaskAdapter = IntegralRuleAdapter()
                //更新签到状态
                mTaskAdapter!!.setHasSignIn(viewModel.getIntegralModel()?.hasSignIn ?: false)
                mTaskAdapter!!.setNewInstance(viewModel.getIntegralModel()?.centerRuleList)
                binding.recTask.adapter = mTaskAdapter
            }
            //客户端停留时长UI（自定义开关）
            binding.flClientStayTimeContainer.isVisible = viewModel.isShowClientStayTimeCenter
            // The stay-time panel is rebuilt from scratch on each intro emission when its switch
            // is on.
            if (viewModel.isShowClientStayTimeCenter) {
                setClientStayTimeUI()
            }
        }
    }

    /**
     * 客户端停留时长UI设置
     */
    private fun setClientStayTimeUI() {
        // Inflates a new stay-time layout, binds it and puts it in the container; removeAllViews
        // first keeps repeated intro emissions from stacking several copies.
        requireContext().layoutInflater(R.layout.center_layout_client_stay_time).apply {
            val clientBind = CenterLayoutClientStayTimeBinding.bind(this)
            binding.flClientStayTimeContainer.removeAllViews()
            binding.flClientStayTimeContainer.addView(this)
            with(IntegralHelper) {
                clientBind.pbStayTimeProgress.setTaskProgressUI()
                // The two connector bars use 0.37f while the circular progress uses the helper's
                // default setup.
                clientBind.pbLineProgress1.setTaskProgressUI(0.37f)
                clientBind.pbLineProgress2.setTaskProgressUI(0.37f)
            }
            clientBind.tvTop.setTypeface(clientBind.tvTop.typeface, Typeface.BOLD)
            initClientStayTime(clientBind, viewModel.getIntegralModel()?.centerStayTimeModel)
        }
    }

    //客户端停留时长
    private fun initClientStayTime(
        clientBind: CenterLayoutClientStayTimeBinding,
        model: EarnIntegralModel?
    ) {
        // Progress comes from the stored per-user foreground time list. With no stored data or no
        // matching user, the panel shows 0 progress, "0/3" and stage 0.
        val bean = MMKVTenantOwner.appForegroundTimeBean
        var progress = 0
        var stayNode = 0 // 停留节点
        var stayTimeDesc = "0/3" // 停留时间描述
        if (null != bean) {
            val users = bean.getList()
            var user: AppForegroundUser? = null
            if (users != null) {
                for (u: AppForegroundUser? in users) {
                    // Uses Kotlin's null-safe equals, so the first entry whose id matches the
                    // current user wins. A null id also equals a null current user id.
                    if (u?.getUserId().equals(UserSaved.userId)) {
                        user = u
                        break
                    }
                }
            }
            if (null != user) {
                // Time falls into one of three bands of 600 and is shown as a percentage of 1800.
                // For example, 900 gives stage 1, "1/3" and 900 / 1800 * 100 = 50. Values of 1800
                // and above, and negative values, reach the last branch and give stage 3 at 100.
                if (user.getTime() in 0 until 600) {
                    stayNode = 0
                    stayTimeDesc = "0/3"
                    progress = (user.getTime().toDouble() / 1800.toDouble() * 100).toInt()
                } else if (user.getTime() in 600 until 1200) {
                    stayNode = 1
                    stayTimeDesc = "1/3"
                    progress = (user.getTime().toDouble() / 1800.toDouble() * 100).toInt()
                } else if (user.getTime() in 1200 until 1800) {
                    stayNode = 2
                    stayTimeDesc = "2/3"
                    progress = (user.getTime().toDouble() / 1800.toDouble() * 100).toInt()
                } else {
                    stayNode = 3
                    stayTimeDesc = "3/3"
                    progress = 100
                }
            }
        }
        // The header line fills the format string with the stage text such as "1/3"; the ring and
        // its percentage label use the same progress value.
        clientBind.tvTop2.text = context?.getString(R.string.mall_stay_30_progress, stayTimeDesc)
        //首圈进度更新
        IntegralHelper.updateTaskProgress(clientBind.pbStayTimeProgress, progress, 100)
        clientBind.tvStayTimeProgress.text = "${progress}%"
        //更新分数
        clientBind.tvFirstIntegral.text =
            context?.getString(R.string.mall_add_integral, (model?.appStayingFirst ?: 0).toString())
        clientBind.tvSecondIntegral.text =
            context?.getString(R.string.mall_add_integral, (model?.appStayingSecond ?: 0).toString())
        clientBind.tvThirdIntegral.text =
            context?.getString(R.string.mall_add_integral, (model?.appStayingThird ?: 0).toString())
        //一次性任务背景色更新与进度更新
        when (stayNode) {
            // The stage decides the two connector bars and which reward labels get the completed
            // style. Stage 1 half-fills the first bar and marks the first reward, stage 2 fills
            // the first bar, half-fills the second and marks two, and stage 3 fills both and marks
            // all three. Any other stage clears everything.
            1 -> {
                IntegralHelper.updateTaskProgress(clientBind.pbLineProgress1, 50, 100)
                IntegralHelper.updateTaskProgress(clientBind.pbLineProgress2, 0, 100)
                setBackGround(clientBind.tvFirstIntegral, true)
                setBackGround(clientBind.tvSecondIntegral, false)
                setBackGround(clientBind.tvThirdIntegral, false)
            }

            2 -> {
                IntegralHelper.updateTaskProgress(clientBind.pbLineProgress1, 100, 100)
                IntegralHelper.updateTaskProgress(clientBind.pbLineProgress2, 50, 100)
                setBackGround(clientBind.tvFirstIntegral, true)
                setBackGround(clientBind.tvSecondIntegral, true)
                setBackGround(clientBind.tvThirdIntegral, false)
            }

            3 -> {
                IntegralHelper.updateTaskProgress(clientBind.pbLineProgress1, 100, 100)
                IntegralHelper.updateTaskProgress(clientBind.pbLineProgress2, 100, 100)
                setBackGround(clientBind.tvFirstIntegral, true)
                setBackGround(clientBind.tvSecondIntegral, true)
                setBackGround(clientBind.tvThirdIntegral, true)
            }

            else -> {
                IntegralHelper.updateTaskProgress(clientBind.pbLineProgress1, 0, 100)
                IntegralHelper.updateTaskProgress(clientBind.pbLineProgress2, 0, 100)
                setBackGround(clientBind.tvFirstIntegral, false)
                setBackGround(clientBind.tvSecondIntegral, false)
                setBackGround(clientBind.tvThirdIntegral, false)
            }
        }
    }

    /**
     *
     * 设置一次性任务背景色
     *
     * @param isSuccess 任务是否已完成
     */
    private fun setBackGround(target: TextView, isSuccess: Boolean) {
        // Completed rewards get a 12dp rounded background at 0.08 alpha with primary-colour text;
        // others get the light grey background and 60% text colour with the same corners.
        if (isSuccess) {
            target.drawableBackground(
                alpha = 0.08F,
                corner = CornersRadius(dp2px(12F))
            )
            target.setTextColor(SkinTheme.colorPrimary())
        } else {
            target.drawableBackground(
                R.color.color_F0F0F0.toColorInt(),
                corner = CornersRadius(dp2px(12F))
            )
            target.setTextColor(R.color.app_main_text_color_60.toColorInt())
        }
    }

    /**
     * 刷新签到UI
     */
    private fun refreshSignUI() {
        // The daily sign title and the points line are set bold on every redraw.
        binding.tvSignDaily.setTypeface(binding.tvSignDaily.typeface, Typeface.BOLD)
        binding.tvSignNumber.setTypeface(binding.tvSignNumber.typeface, Typeface.BOLD)
        //累积签到
        binding.tvTotalSignedDays.text = SpanUtils()
            .append(R.string.center_signed_by.toText()).setBold().setFontSize(14, true)
            .setForegroundColor(R.color.app_main_text_color_90.toColorInt())
            .append("${viewModel.getSignModel()?.totalSignDays}").setBold().setFontSize(16, true)
            .setForegroundColor(SkinTheme.colorPrimary())
            .append(R.string.txt_day.toText()).setBold().setFontSize(14, true)
            .setForegroundColor(R.color.app_main_text_color_90.toColorInt())
            .create()

        // If the sign model is null, the string templates print "null" for the days and today's
        // points.
        binding.tvSignNumber.text = SpanUtils()
            .append(R.string.center_sign_for_point.toText())
            .setForegroundColor(R.color.app_main_text_color_60.toColorInt())
            .append("${viewModel.getSignModel()?.todayIntegral}" + R.string.mall_score.toText())
            .setForegroundColor(R.color.color_EF7D17.toColorInt())
            .create()
        // The button background, text and colour all follow the cached hasSignIn flag, with null
        // treated as not signed.
        IntegralHelper.setTaskIntroViewBackground(binding.tvSignIn, viewModel.getIntegralModel()?.hasSignIn ?: false)
        if (viewModel.getIntegralModel()?.hasSignIn == true) {
            binding.tvSignIn.text = R.string.mall_sign_done.toText()
            binding.tvSignIn.setTextColor(R.color.app_main_text_color_40.toColorInt())
        } else {
            binding.tvSignIn.text = R.string.center_sign_immediately.toText()
            binding.tvSignIn.setTextColor(SkinTheme.colorPrimary())
        }
    }

    /**
     * 适配器点击确定
     */
    private fun initAdapterClicks() {
        // Each header entry looks up its model with getPersonalModelByTag on the clicked view and
        // opens the matching function only after withLogin passes.
        binding.tvAppointment.throttleClick {
            val model = it.getPersonalModelByTag()
            withLogin(requireActivity()) { startCenterFunction(model) }
        }
        binding.tvFavorites.throttleClick {
            val model = it.getPersonalModelByTag()
            withLogin(requireActivity()) { startCenterFunction(model) }
        }
        binding.tvComment.throttleClick {
            val model = it.getPersonalModelByTag()
            withLogin(requireActivity()) { startCenterFunction(model) }
        }
        binding.tvHistory.throttleClick {
            val model = it.getPersonalModelByTag()
            withLogin(requireActivity()) { startCenterFunction(model) }
        }
        binding.ivInform.throttleClick {
            val model = it.getPersonalModelByTag()
            withLogin(requireActivity()) { startCenterFunction(model) }
        }
        binding.btnIntegral.throttleClick {
            val model = it.getPersonalModelByTag()
            withLogin(requireActivity()) { startCenterFunction(model) }
        }
        // Earn-points, sign icon and current-score entries open detail pages directly without a
        // login check; the last two pass the model's introName as the page name.
        binding.btnEarnIntegral.throttleClick {
            startDetails(
                requireContext(), "5", "7"
            )
        }
        binding.ivSign.throttleClick {
            startDetails(
                requireContext(),
                "5",
                "9",
                name = it.getPersonalModelByTag()?.introName
            )
        }
        binding.tvCurrentIntegral.throttleClick {
            startDetails(
                requireContext(),
                "5",
                "10",
                name = it.getPersonalModelByTag()?.introName
            )
        }
        // List items dispatch on their code. PF09 opens help titled with the item name without a
        // login check, PF08 needs a phone number, and the other listed codes open their function
        // behind withLogin. Unknown codes and null codes do nothing.
        mAdapter?.setOnDebouncedItemClick { _, _, position ->
            val item = mAdapter!!.getItem(position)
            item?.code?.let { code ->
                when (code) {
                    "PF05" -> withLogin(requireActivity()) { startCenterFunction(item) }
                    "PF06" -> withLogin(requireActivity()) { startCenterFunction(item) }
                    "PF08" ->
                        if (!mAdapter?.telephone.isNullOrEmpty()) {
                            // The bottom dialog offers the single phone number and dials the
                            // chosen text. The page view is tracked with both statistics managers,
                            // and only when a number exists.
                            DialogManager.showBottomDialog(
                                requireActivity(),
                                arrayOf("${mAdapter?.telephone}"),
                                SkinTheme.colorPrimary()
                            ) { _, text -> PhoneUtils.dial(text.toString()) }
                            // 埋点
                            SobeyStatisticsManager.getInstance()
                                .trackPage(item.id, item.introName)
                            TfrmStatisticsManager.getInstance()
                                .trackPage(item.id, item.introName) //TFRM
                        }

                    "PF09" -> startCenterHelp { withString("title", item.introName) }
                    "PF10" -> withLogin(requireActivity()) { startCenterFunction(item) }
                    "PF11" -> withLogin(requireActivity()) { startCenterFunction(item) }
                    "PF12" -> withLogin(requireActivity()) { startCenterFunction(item) }
                    else -> {}
                }
            }
        }
    }

    /**
     * 初始化基础点击事件
     */
    private fun initClicks() {
        // Tapping the header only opens login while logged out; when logged in it does nothing.
        binding.loginRoot.throttleClick {
            if (!UserSaved.isLogin) {
                withLogin(requireActivity())
            }
        }
        binding.ivSettings.throttleClick { startCenterSettings() }
        // The debug dialog button is shown only in debug builds of the app.
        binding.btnAdb.isVisible = AppUtils.isAppDebug()
        binding.btnAdb.throttleClick {
            requireActivity().showDebugDialog()
        }
        // The back button finishes the whole activity and is shown only for open type 2.
        binding.ivBack.isVisible = returnType == 2
        binding.ivBack.throttleClick { requireActivity().finish() }
    }

    /**
     * 沉浸式处理
     */
    private fun immersive() {
        // Applies the skin's header background and font colour to the header texts, then starts
        // with light icons to match the stretched, expanded header.
        SkinTheme.setCenterTopBackground(binding.ivHeader)
        binding.tvUserName.setTextColor(SkinTheme.centerFontColor())
        binding.tvCurrentIntegral.setTextColor(SkinTheme.centerFontColor())
        binding.tvAttribution.setTextColor(SkinTheme.centerFontColor())
        binding.btnIntegral.setTextColor(SkinTheme.centerFontColor())
        binding.btnEarnIntegral.setTextColor(SkinTheme.centerFontColor())
        tintTopIcon(false)
        RefreshLayoutMediator(
            binding.refreshLayout,
            binding.scrollView,
            view = binding.ivHeader,
            toolbar = binding.toolbar,
            titleView = binding.titleRoot,
            hitBottomColor = ContextCompat.getColor(requireContext(), R.color.white),
        ).stretching {
            // The mediator reports whether the header is stretched. Stretched uses light icons,
            // and the other state uses dark icons with the alternate transparent title bar when
            // opened with type 2. isTopIconDark remembers the choice for later re-tints.
            isTopIconDark = !it
            if (it) {
                if (returnType == 2) {
                    showTitleBarTransparentCompat(null)
                }
                tintTopIcon(false)
            } else {
                if (returnType == 2) {
                    showTitleBarTransparentCompat(null, true)
                }
                tintTopIcon(true)
            }
            // Earn-points shows only while stretched and only if the function list enabled it.
            binding.btnEarnIntegral.isVisible = it && isEarnIntegralEnabled
        }
        // The collapsed title starts invisible over a transparent toolbar; after this, the
        // mediator drives both as the user scrolls.
        binding.titleRoot.setAlpha(0F)
        binding.toolbar.setBackgroundColor(Color.TRANSPARENT)
    }

    /**
     * 顶部图标变色
     */
    private fun tintTopIcon(isDark: Boolean) {
        // Dark icons are used when requested or when the skin marks the centre background as dark,
        // so a dark skin keeps dark icons even while stretched. The inform icon also picks its
        // unread or plain variant from isHavInform.
        if (isDark || SkinTheme.isCenterBackgroundDarkMode) {
            binding.ivSettings.setImageResource(R.mipmap.icon_mine_site_black)
            binding.ivInform.setImageResource(
                if (isHavInform) R.mipmap.icon_mine_inform_black_have
                else R.mipmap.icon_mine_inform_black_no
            )
            binding.ivBack.setImageResource(R.mipmap.icon_com_return_back_24)
            binding.ivSign.setImageResource(R.mipmap.icon_mine_sign_dark)
            binding.btnAdb.imageTintListCompat(R.color.color_line_black.toColorInt())
            binding.btnEarnIntegral.setCompoundDrawablesRelativeWithIntrinsicBounds(
                R.mipmap.icon_mine_earn_integral_dark.toDrawable(), null, null, null
            )
        } else {
            binding.ivSettings.setImageResource(R.mipmap.icon_mine_site)
            binding.ivInform.setImageResource(
                if (isHavInform) R.mipmap.icon_mine_inform_have
                else R.mipmap.icon_mine_inform_no
            )
            binding.ivBack.setImageResource(R.mipmap.icon_com_return_white_24)
            binding.ivSign.setImageResource(R.mipmap.icon_mine_sign)
            binding.btnAdb.imageTintListCompat(R.color.white.toColorInt())
            binding.btnEarnIntegral.setCompoundDrawablesRelativeWithIntrinsicBounds(
                R.mipmap.icon_mine_earn_integral.toDrawable(), null, null, null
            )
        }
    }

}
