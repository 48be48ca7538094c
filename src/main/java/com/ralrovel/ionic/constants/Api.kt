/*
 * Holds the server environment settings and endpoint paths in one singleton. The host constants
 * list the dev, test and production roots, while HOST and webHost are the mutable roots in use.
 * The web page URLs are built from webHost once, when the object is first initialized, so
 * reassigning webHost later leaves them on the old root. API paths are relative, and codeForHyn
 * and newVersion end in a query key whose value the caller appends.
 */
package com.ralrovel.ionic.constants

import android.util.Log

/**
 * Property initializers and the init block run in declaration order on first access, so webHost is
 * already set when the page URLs read it, and wvPayment is set before wvOrder extends it.
 */
object Api {
  /* 开发环境 */
  const val HOSTDEV = "https://api-dev.example:443"

  /* UAT 常量 */
  const val HOSTTEST = "https://api-fat.example"

  /* PROD 常量 */
  var HOSTPROD = "https://api.example"

  /**
   * webHost repeats this value as its own literal rather than reading this field, so changing one
   * leaves the other as it was.
   */
  private var WEBHOSTPROD = "https://web.example/tdcard-h5"

  /**
   * The dev and FAT web roots are private, so code outside this object cannot switch webHost to
   * them.
   */
  private const val WEBHOSTDEV =
    "https://web-dev.example/tdcard-h5"

  /* fat环境 */
  private const val WEBHOSTFAT =
    "https://web-fat.example/tdcard-h5"

  // * * * * * * * * * * * * 这是分割线 ![  上为环境常量]! * * * * * * * * * * * * * * * * * *

  /**
   * 这里控制API 域名
   */
  @JvmStatic
  var HOST = "https://api.example"

  /**
   * 这里控制Web 域名
   */
  var webHost = "https://web.example/tdcard-h5"

  init {
    // Logs a fixed production label and URL literal, whatever HOST currently holds.
    Log.d("环境: ", "生产环境" + "https://api.example")
  }

  /**
   * 以下链接是Web API
   */

  /** 协议 */
  val protocol = "$webHost/protocol"

  /** 隐私政策 */
  val privacy = "$webHost/privacy"

  /** 支付H5 */
  val wvPayment = "$webHost/payment"

  /** 支付详情H5 */
  val wvOrder = "$wvPayment/order"

  /** 交易中心H5 */
  val wvDeal = "$webHost/deal"

  /** 管家气量 */
  val wvManagerEnergy = "$webHost/managerEnergy"

  /** 开票H5 */
  val wvInvoice = "$webHost/invoice/my-invoice"

  /**
   * 以下是API接口路径
   */

  /** 自动注册 */
  const val autoRegister = "/crmgas/serLink/login/autoRegister"

  /** 取消注册 */
  const val registerCancel = "/crmgas/serLink/login/registerCancel"

  /** 点击登录 */
  const val clickLogin = "/crmgas/serLink/login/clickLogin"

  /** 获取短信登录验证码 */
  const val sendSms = "/crmgas/serLink/login/getSms"

  /** 忘记密码重置密码 */
  const val forgetPassword = "/crmgas/portal/login/resetPassword"

  /** 设置新密码 */
  const val setNewPassword = "/crmgas/serLink/login/forgetPassword"

  /** 密码登录 */
  const val loginPassword = "/crmgas/portal/login/icLogin"

  /** 本机登录获取验证码 */
  const val codeForHyn =
    "/crmgas/serLink/login/getSmsCodeForHyn?username="

  /** 短信登录 */
  const val loginSms = "/crmgas/portal/login/icLoginSms"

  /** 注销登陆 */
  const val logout = "/crmgas/serLink/login/icLogout"

  /** 首页消息 */
  const val message = "/crmgas/findIcMessage"

  /** 用户交易查询列表 */
  const val trade = "/crmgas/trade"

  /** 首页banner */
  const val bannerList = "/crmgas/crmgas/banner/list"

  /** 登录 */
  const val icLogin = "/signature/auth/icLogin"

  /** 校验 */
  const val verify = "/signature/icEleSignUser/verify"

  /** app用户和多客户进行绑定 */
  const val toBindUserAndCustomer = "/crmgas/portal/user/toBindUserAndCustomer"

  /** 用户或客户详情 */
  const val userInfo = "/crmgas/portal/user/userInfo"

  /** 客户列表查询 */
  const val customerList = "/crmgas/portal/user/customerList"

  /** 切换公司 */
  const val changeCompany = "/crmgas/portal/user/changeCompany"

  /** 解绑商户 */
  const val unbindCustomer = "/crmgas/portal/user/untyingUserAndCustomer"

  /** 扫描支付 */
  const val payWait = "/crmgas/pay/merchant/trade-wxsmall"

  /** 代扣 */
  const val yTradeWxsmall = "/crmgas/pay/merchant/y-trade-wxsmall"

  /** 查询订单状态 */
  const val queryOrderStatus = "/crmgas/pay/merchant/queryOrderStatus"

  /** 查询订单状态(e) */
  const val eQueryOrderStatus = "/crmgas/pay/merchant/e_queryOrderStatus"

  /** 商户列表 */
  const val merchantChannels = "/crmgas/pay/merchant/merchantChannels"

  /** 权限校验 */
  const val permissionVerification = "/crmgas/portal/user/selectCustomerInvoiceLimit"

  /** 版本更新 */
  const val newVersion = "/crmgas/newVersion?type="

  /** 获取模块 */
  const val selectCompanyModels = "/crmgas/portal/login/selectCompanyModels"

  /** 通过手机号查询用户-对外 */
  const val getNewCustomerInfo = "/crmgas/portal/user/getNewCustomerInfo"
}
