/*
 * Shows the payment sum and meter number taken from a PaymentModel argument, loads the merchant
 * channel setting, and routes each pay tap to one of two payment paths. The pay button does
 * nothing useful until initData stores openLakakaType, because an empty value only shows a retry
 * toast. When openLakakaType is "1", the first tap creates a trade and stores smallPayRecordId,
 * and later taps reuse that id with the orderType last set by queryOrder. Any other value takes
 * the native path, which creates a trade once and then queries it on later taps. On resultCode
 * 1000, queryOrder either sets orderType or closes the activity and opens the payment web view.
 */
package com.ralrovel.ionic.ui.pay

import android.content.Intent
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import com.alrerix.common.base.BaseFragment
import com.alrerix.common.base.ContainerActivity
import com.alrerix.common.ktx.application
import com.alrerix.common.ktx.toast
import com.drake.channel.sendEvent
import com.drake.net.Post
import com.drake.net.utils.scope
import com.drake.net.utils.scopeDialog
import com.drake.net.utils.scopeNetLife
import com.ralrovel.ionic.ZApplication
import com.ralrovel.ionic.constants.Api
import com.ralrovel.ionic.databinding.FragmentPayMethodBinding
import com.ralrovel.ionic.dialog.CommontDialog
import com.ralrovel.ionic.model.MerchantPaymentModel
import com.ralrovel.ionic.model.OrderStatusModel
import com.ralrovel.ionic.model.PayChannelsModel
import com.ralrovel.ionic.model.PaymentModel
import com.ralrovel.ionic.model.TradeModel
import com.ralrovel.ionic.model.TradeSmallModel
import com.ralrovel.ionic.ui.web.WebViewFragment
import com.ralrovel.ionic.wxapi.WX
import com.lxj.xpopup.XPopup
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class PayMethodFragment :
    BaseFragment<FragmentPayMethodBinding>(com.ralrovel.ionic.R.layout.fragment_pay_method) {
    var mData: TradeModel.Data? = null
    var paymentModel: PaymentModel? = null
    /**
     * Stays empty until the channel query succeeds; "1" selects the small-program branch and any
     * other non-empty value selects the native branch.
     */
    var openLakakaType = ""
    /**
     * Set only after y-trade-wxsmall answers with resultCode 1000, and once set it stops later
     * taps from creating a new trade.
     */
    var smallPayRecordId = ""
    var nativePayRecordId = ""
    /**
     * Written only by queryOrder and passed to WX.goSmallWxPay, so it stays empty until the first
     * status query returns resultCode 1000.
     */
    private var orderType = ""

    override fun initView() {
        super.initView()

        // A missing "payment" argument leaves paymentModel null, and the string template below
        // then puts the text null inside the brackets.
        paymentModel = arguments?.getParcelable("payment") as PaymentModel?
        binding.tvSum.text = paymentModel?.sum
        //表号
        binding.tvNum.text = "【表钢号：${paymentModel?.serge}】"
    }

    override fun initData() {
        super.initData()
        // 商户支付能力
        scopeDialog {
            // The request sends the meter number with type 2, and openLakakaType is stored only
            // when resultCode is 1000; otherwise the server's resultDesc is shown.
            val payChannelsModel = Post<PayChannelsModel>("/crmgas/pay/merchant/merchantChannels") {
                param("businessNumber", paymentModel?.serge)
                param("type", "2")
            }.await()
            if (payChannelsModel.resultCode == "1000") {
                openLakakaType = payChannelsModel.data.openLakakaType
            } else {
                toast(payChannelsModel.resultDesc)
            }
        }.catch {
            // Exceptions are only printed, so a failed request also leaves openLakakaType empty
            // and the button keeps asking to retry.
            it.printStackTrace()
        }
    }

    override fun initListener() {
        super.initListener()
        binding.stvPay.setOnClickListener {
            // The install check applies only when ZApplication.api is non-null; with a null api
            // the tap goes straight on to the channel check.
            if (null != ZApplication.api && !ZApplication.api!!.isWXAppInstalled) {
                toast("您还未安装微信客户端")
                return@setOnClickListener
            }

            if (openLakakaType.isEmpty()) {
                toast("请稍后重试")
                return@setOnClickListener
            }

            distributePay()
        }
    }

    private fun distributePay() {
        if (openLakakaType == "1") {
            if (smallPayRecordId.isNotEmpty()) {
                // Repeat taps reuse the stored record id, and before any successful queryOrder the
                // orderType passed here is still empty.
                WX.goSmallWxPay(smallPayRecordId, orderType)
                lifecycleScope.launch {
                    // After two seconds a dialog asks for confirmation; it ignores back presses
                    // and outside touches, and only its first button runs queryOrder while the
                    // second does nothing.
                    delay(2000)
                    XPopup.Builder(requireContext())
                        .isDestroyOnDismiss(false)
                        .dismissOnBackPressed(false)
                        .dismissOnTouchOutside(false)
                        .hasBlurBg(false)
                        .autoDismiss(true)
                        .maxWidth(
                            (application.resources.displayMetrics.widthPixels * 0.85f).toInt()
                        )
                        .asCustom(
                            CommontDialog(
                                requireContext(),
                                "温馨提示",
                                "您是否已完成支付，请确认",
                                false,
                                "已完成",
                                "未完成",
                                {
                                    queryOrder()
                                },
                                {
                                },
                                false,
                                com.ralrovel.ionic.R.color.blue_aff
                            )
                        )
                        .show()
                }
            } else {
                payWxSmall()
            }

        } else {
            if (nativePayRecordId.isNotEmpty()) {
                // A stored nativePayRecordId means a trade already exists, so this tap only
                // queries it.
                payWaiting()
            } else {
                payNative()
            }
        }
    }

    private fun payWaiting() {
        scope {
            showLoading()
            scopeNetLife {
                // The query uses the same meter number, failures are only printed, and finally
                // hides the loading indicator in both cases.
                Post<MerchantPaymentModel>("/crmgas/pay/merchant/YtradeAliQuery") {
                    param("businessNumber", paymentModel?.serge)
                }.await()
            }.catch {
                it.printStackTrace()
            }.finally {
                dismissLoading()
            }
        }

    }

    private fun payNative() {
        scope {
            showLoading()
            scopeNetLife {
                val post = Post<TradeModel>("/crmgas/pay/merchant/Ytrade-aliPay") {
                    param("businessNumber", paymentModel?.serge)
                }.await()
                // The trade's formContent and payType 1 are written into the shared paymentModel.
                paymentModel?.payType = 1
                paymentModel?.action = post.data.formContent
                // The next tap queries this trade instead of creating another one.
                nativePayRecordId = post.data.payRecordId
            }.catch {
                it.printStackTrace()
            }.finally {
                dismissLoading()
            }
        }
    }


    private fun payWxSmall() {
        // Unlike the native paths, showLoading is called directly here, and dismissLoading runs in
        // finally whatever the result.
        showLoading()
        scopeNetLife {
            val post = Post<TradeSmallModel>("/crmgas/pay/merchant/y-trade-wxsmall") {
                param("businessNumber", paymentModel?.serge)
            }.await()
            // With any resultCode other than 1000, smallPayRecordId stays empty, so the next tap
            // calls this method again and creates a new trade.
            if (post.resultCode == "1000") {
                WX.goSmallWx(post.data)
                smallPayRecordId = post.data.payRecordId
                lifecycleScope.launch {
                    // The first tap checks the order status by itself after two seconds, whereas
                    // later taps wait for the dialog button.
                    delay(2000)
                    queryOrder()
                }

            }
        }.finally {
            dismissLoading()
        }
    }

    fun queryOrder() {
        scopeDialog {
            val orderStatusModel =
                Post<OrderStatusModel>("/crmgas/pay/merchant/e_queryOrderStatus") {
                    param("businessNumber", paymentModel?.serge)
                }.await()
            if (orderStatusModel.resultCode == "1000") {
                // orderType first takes the raw status, and the two unpaid branches below replace
                // it; for example, status 10019 ends with orderType "1" and 10017 ends with "0".
                orderType = orderStatusModel.data.status
                when (orderStatusModel.data.status) {
                    "10019" -> {
                        toast("您的订单还未支付，请去支付")
                        orderType = "1"
                    }

                    "10017" -> {
                        toast("您的订单还未支付，请去支付")
                        orderType = "0"
                    }

                    "10022", "10540" -> {
                        // Paid statuses broadcast goBackPayment, finish the host activity and open
                        // WebViewFragment with Api.wvPayment, no toolbar and an empty title.
                        sendEvent(true, "goBackPayment")
                        requireActivity().finish()
                        val intent = Intent(requireContext(), ContainerActivity::class.java)
                        intent.putExtra(ContainerActivity.FRAGMENT, WebViewFragment::class.java.name)
                        intent.putExtra(
                            ContainerActivity.BUNDLE,
                            bundleOf(
                                "webViewUrl" to Api.wvPayment,
                                "isShowToolBar" to false,
                                "titleStr" to ""
                            )
                        )
                        requireContext().startActivity(intent)
                    }

                    else -> {
                        // Any status not listed above takes exactly the same steps as 10022 and
                        // 10540.
                        sendEvent(true, "goBackPayment")
                        requireActivity().finish()
                        val intent = Intent(requireContext(), ContainerActivity::class.java)
                        intent.putExtra(ContainerActivity.FRAGMENT, WebViewFragment::class.java.name)
                        intent.putExtra(
                            ContainerActivity.BUNDLE,
                            bundleOf(
                                "webViewUrl" to Api.wvPayment,
                                "isShowToolBar" to false,
                                "titleStr" to ""
                            )
                        )
                        requireContext().startActivity(intent)
                    }
                }
            }
        }

    }
}
