/*
 * Shows a full-screen result dialog that cannot be cancelled, with the bet count, the total
 * winnings and a grid of reward items, plus a close button and a recharge button. dialogData is
 * filled through Router.bindObject in onCreate. initViews then picks the item adapter and column
 * count from the recharge guide type, builds the grid and fills the texts and list. loadData
 * separately fetches the product list from the wallet ViewModel, keeps the product whose skuId
 * matches and shows its price on the button. A recharge click buys that stored product, and the
 * dialog closes on either purchase outcome; showing, closing and recharging each send a stat
 * event.
 */
package com.lanlatix.weparty.module.game.dialog

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.Window
import android.view.WindowManager
import androidx.recyclerview.widget.GridLayoutManager
import com.lanlatix.frame.base.Result2
import com.lanlatix.frame.base.fastLazy
import com.lanlatix.frame.mvvm.view.viewBinding
import com.lanlatix.frame.router.Router
import com.lanlatix.frame.util.ScreenUtils
import com.lanlatix.frame.util.setDelayedClickListener
import com.lanlatix.weparty.R
import com.lanlatix.weparty.commonui.dialogchain.BaseDialogData
import com.lanlatix.weparty.commonui.BaseActivity
import com.lanlatix.weparty.commonui.dialogfragment.BaseDialogFragment
import com.lanlatix.weparty.commonui.ext.setVisible
import com.lanlatix.weparty.commonui.recycleview.adapter.MultiTypeListAdapter
import com.lanlatix.weparty.commonui.recycleview.itemdecoration.GridSpacingItemDecoration
import com.lanlatix.weparty.databinding.DialogLuckySummaryBinding
import com.lanlatix.weparty.module.game.data.RechargeGuideType
import com.lanlatix.weparty.module.game.stat.GameDialogStatEvent
import com.lanlatix.weparty.module.operation.data.RewardDetailData
import com.lanlatix.weparty.module.profile.ProfileModule
import com.lanlatix.weparty.module.wallet.WalletModule
import com.lanlatix.weparty.module.wallet.data.PayChannel
import com.lanlatix.weparty.module.wallet.data.ProductInfo
import com.lanlatix.weparty.commonui.recycleview.adapter.CacheLogger
import text.format.FormatUtils
import app.im.log.Logger
import app.toast2.ToastUtils
import java.text.NumberFormat
import java.util.Locale

/**
 * 幸运奖励结果弹窗
 */
class LuckySummaryDialog : BaseDialogFragment(R.layout.dialog_lucky_summary) {

    // 由路由绑定器从参数中注入
    var dialogData: BaseDialogData.LuckySummaryDialogData? = null

    private val binding by viewBinding { DialogLuckySummaryBinding.bind(it) }
    // 奖励物列表适配器
    private val rewardAdapter = MultiTypeListAdapter<RewardDetailData>(
        CacheLogger()
        )

    // 充值 ViewModel
    private val walletViewModel by fastLazy {
        // Created on first use, in fetchProductInfo or doPurchase. requireActivity throws if the
        // fragment is not attached, so that first access must happen while it is attached. A null
        // result makes both callers return early.
        WalletModule.instance.getWalletInfo(requireActivity())
        }

    // 当前匹配的商品信息（用于调用 purchaseProduct）
    private var currentProductInfo: ProductInfo? = null

    // 列表列数
    private var spanCount: Int = 4

    /**
     * The steps run in order because setupRewardList reads spanCount, which is only final after
     * the guide-type branch below, and bindData submits items to the adapter only after it has a
     * registered item type.
     */
    override fun initViews() {
        super.initViews()

        // 禁止返回键关闭
        blockBackEvent()

        // 上报弹窗展示
        reportDialogShow()

        // 根据充值引导类型注册列表项并设置列数
        if (dialogData?.rechargeGuideType == RechargeGuideType.SECOND_RECHARGE) {
            // Only SECOND_RECHARGE gets the two-column grid and the adapter built for that type.
            // Any other type, or a null dialogData, falls to the default adapter with four
            // columns.
            rewardAdapter.register(RewardDetailData::class.java, RewardDetailAdapter(rechargeGuideType = RechargeGuideType.SECOND_RECHARGE))
            spanCount = 2
        } else {
            rewardAdapter.register(RewardDetailData::class.java, RewardDetailAdapter())
            spanCount = 4
        }

        // 关闭按钮
        binding.ivClose.setDelayedClickListener {
            reportClickClose()
            // This dismissal does not throw if the click lands after the fragment state has been
            // saved.
            dismissAllowingStateLoss()
        }

        // 立即充值按钮
        binding.flBtnWrapper.setDelayedClickListener {
            reportClickRecharge()
            clickToRecharge()
        }

        // 配置列表
        setupRewardList()

        // 首次填充数据
        bindData()
    }

    override fun loadData() {
        super.loadData()
        fetchProductInfo()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 将当前 Dialog 与路由系统关联，用于从 Bundle 中自动注入 dialogData
        Router.bindObject(this)
    }

    /**
     * 重置窗口属性，设置全屏和透明背景
     */
    override fun resetWindowAttributes(window: Window) {
        super.resetWindowAttributes(window)
        // 全屏宽高
        window.setLayout(
            WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.MATCH_PARENT
        )
        // 背景设置为透明
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // 设置窗口属性：居中显示并带背景遮罩
        val layoutParams = window.attributes
        layoutParams.gravity = Gravity.CENTER // 屏幕正中央
        layoutParams.dimAmount = 0.7f // 背景变暗
        window.attributes = layoutParams
    }

    /**
     * 弹窗不可取消，点击外部取消默认关闭
     */
    override fun getCancelable(): Boolean = false

    override fun getCanceledOnTouchOutside(): Boolean = false

    /**
     * The same spanCount feeds both the layout manager and the spacing decoration, so the 6dp gaps
     * line up with the real columns.
     */
    private fun setupRewardList() {
        binding.gameItems.apply {
            this.adapter = rewardAdapter
            this.layoutManager = GridLayoutManager(activity, spanCount)
            // 添加间距：水平间距6dp, 垂直间距6dp
            addItemDecoration(
                GridSpacingItemDecoration(
                    spanCount = spanCount,
                    spacing = ScreenUtils.dpToPx(6f),
                    edgeSpacing = ScreenUtils.dpToPx(6f),
                    includeEdge = false
                )
            )
            setHasFixedSize(true)
        }
    }

    /**
     * 绑定局数、总奖励、奖励明细列表
     */
    private fun bindData() {
        // With no dialogData the counts and the list keep their layout defaults.
        val data = dialogData ?: return
        // Uses the device locale's grouping, for example 12345 becomes "12,345" in an English
        // locale.
        val number = NumberFormat.getNumberInstance()
        binding.betCount.text = number.format(data.betCount)
        binding.winAmount.text = number.format(data.winAmount)

        // 提交奖励列表
        rewardAdapter.submitList(data.rewardItems)
    }

    /**
     * 点击"立即充值"按钮
     * 使用已拉取的 productInfo 进行购买
     */
    private fun clickToRecharge() {
        // Stays null until fetchProductInfo gets a successful result with a matching skuId. Until
        // then, and for good after a failed fetch, a click only shows the loading toast.
        val info = currentProductInfo
        if (info == null) {
            Logger.w(TAG, "clickToRecharge: productInfo 尚未加载完成")
            val tips = getString(R.string.common_loading)
            ToastUtils.showToast(tips)
            return
        }
        doPurchase(info)
    }

    /**
     * Runs from loadData. It needs a non-null skuId and wallet ViewModel, otherwise it returns
     * without touching the price tag. The default pay channel is selected before the product list
     * is requested.
     */
    @SuppressLint("SetTextI18n")
    private fun fetchProductInfo() {
        // 步骤 1：从弹窗数据中拿到 skuId
        val targetSkuId = dialogData?.skuId?.toLong() ?: return

        // 步骤 2：获取钱包 ViewModel（懒加载）
        val vm = walletViewModel ?: return

        // 步骤 3：设置支付渠道
        vm.selectPayChannel(PayChannel.defaultChannel())

        // 步骤 4：拉取商品列表
        val productLiveData = vm.getProductList()
        // Tied to the view lifecycle, so this must run after the view exists. Each new emission
        // repeats the match and may replace currentProductInfo.
        productLiveData.observe(viewLifecycleOwner) { result ->
            when (result) {
                is Result2.Success -> {
                    // 步骤 5：在全部商品中匹配 skuId
                    val matched = result.data?.firstOrNull { it.skuId == targetSkuId.toString() }
                    if (matched != null) {
                        // 步骤 6：保存匹配到的商品信息
                        currentProductInfo = matched

                        // 展示价格
                        if (matched.priceAmountCents > 0) {

                            // When no symbol is found, the raw currency code is shown instead, for
                            // example "USD 19.99".
                            val currencySymbol: String? = FormatUtils.getCurrencySymbol(matched.priceCurrencyCode)

                            // The amount is in cents: 1999 becomes 19.99 before
                            // FormatUtils.formatFloat formats it. A price of zero or less leaves
                            // the tag hidden.
                            val priceCents = matched.priceAmountCents.toFloat() / 100
                            val unitRenderPrice = String.format(
                                Locale.ENGLISH,
                                "%s %s",
                                currencySymbol ?: matched.priceCurrencyCode,
                                FormatUtils.formatFloat(priceCents),
                            )

                            binding.ivBtnTag.text = unitRenderPrice
                            binding.ivBtnTag.setVisible()
                        }
                    } else {
                        // With no match, currentProductInfo stays null, so recharge clicks only
                        // show the loading toast.
                        Logger.e(TAG, "fetchProductInfo: 未找到对应 skuId=${targetSkuId} 的商品")
                    }
                }
                is Result2.Failure -> {
                    Logger.e(TAG, "fetchProductInfo 失败: ${result.error.msg}")
                    // 拉取失败不影响弹窗展示，用户仍可关闭
                }
            }
        }
    }
    /**
     * 通过共享钱包 ViewModel 执行购买
     * @param productInfo 要购买的商品信息
     */
    private fun doPurchase(productInfo: ProductInfo) {
        // 步骤 1：校验钱包 ViewModel
        val vm = walletViewModel ?: return

        // 步骤 2：展示全局 loading
        (activity as? BaseActivity)?.showLoadingDialog()

        // 步骤 3：发起购买
        val paymentLiveData = vm.purchaseProduct(requireActivity(),productInfo)

        // 步骤 4：观察购买结果
        paymentLiveData?.observe(viewLifecycleOwner) { payResult ->
            when (payResult) {
                is Result2.Success -> {
                    // 购买成功 → 关闭弹窗
                    dismiss()
                }
                is Result2.Failure -> {
                    // The error text is logged and shown as a toast. Then the dialog closes just
                    // as it does on success, so the user is not asked to retry here.
                    Logger.e(TAG, "doPurchase 失败: ${payResult.error.msg}")
                    ToastUtils.showToast(payResult.error.msg)
                    // 失败也关闭弹窗
                    dismiss()
                }
                }
            }
        }

    /**
     * 上报：弹窗展示
     */
    private fun reportDialogShow() {
        // Without current user info the uid falls back to 0, and without dialogData isNewUser
        // falls back to false. The two click reports below use the same fallbacks and differ only
        // in the Btn value.
        val uid = ProfileModule.instance.getCurrentUserInfo()?.uid ?: 0L
        val isNewUser = dialogData?.isNewUser ?: false
        GameDialogStatEvent.showLuckySummary(uid, isNewUser)
    }

    /**
     * 上报：点击关闭
     */
    private fun reportClickClose() {
        val uid = ProfileModule.instance.getCurrentUserInfo()?.uid ?: 0L
        val isNewUser = dialogData?.isNewUser ?: false
        GameDialogStatEvent.clickLuckySummaryBtn(uid, isNewUser, GameDialogStatEvent.Btn.CLOSE)
    }

    /**
     * 上报：点击充值
     */
    private fun reportClickRecharge() {
        val uid = ProfileModule.instance.getCurrentUserInfo()?.uid ?: 0L
        val isNewUser = dialogData?.isNewUser ?: false
        GameDialogStatEvent.clickLuckySummaryBtn(uid, isNewUser, GameDialogStatEvent.Btn.RECHARGE)
    }

    companion object {
        private const val TAG = "LuckySummaryDialog"
    }
    }
