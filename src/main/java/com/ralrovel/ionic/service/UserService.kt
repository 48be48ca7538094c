/*
 * Receives push SDK callbacks by extending JPushMessageService and writes each event to the log at
 * WARN level through logw. Three callbacks also forward data to the app's own package as a
 * broadcast with the action "com.jiguang.demo.message". Custom messages and arrived notifications
 * send title and msg extras, and registration sends only rid. The tag, tag-check, alias and
 * mobile-number result callbacks first pass the message to the TagAliasOperatorHelper singleton,
 * then log it, then call super. onMultiActionClicked chooses a log line from the action tag stored
 * in the clicked button's extras.
 */
package com.ralrovel.ionic.service

import android.content.Context
import android.content.Intent
import cn.jpush.android.api.CmdMessage
import cn.jpush.android.api.CustomMessage
import cn.jpush.android.api.JPushMessage
import cn.jpush.android.api.NotificationMessage
import cn.jpush.android.service.JPushMessageService
import com.alrerix.common.ktx.LogLevel
import com.alrerix.common.ktx.simpleClassName
import com.alrerix.common.ktx.isIgnorable
import com.alrerix.common.ktx.log

class UserService :JPushMessageService(){

    /**
     * 自定义消息回调
     *
     * @param context 上下文
     * @param customMessage 自定义消息
     */
    override fun onMessage(context: Context, customMessage: CustomMessage) {
        logw("UserService->自定义消息回调onMessage->jPushMessage:$customMessage")
        // onNotifyMessageArrived and onRegister share this action, so receivers tell payloads
        // apart by their extras: title and msg here, rid for registration.
        val message = Intent("com.jiguang.demo.message")
        // setPackage limits delivery to receivers inside this app's package, so other apps
        // listening for the same action do not get the message content.
        message.setPackage(context.packageName)
        message.putExtra("title", customMessage.title)
        message.putExtra("msg", customMessage.message)
        context.sendBroadcast(message)
    }

    /**
     * 点击通知回调
     *
     * @param context 上下文
     * @param notificationMessage 通知消息
     */
    override fun onNotifyMessageOpened(context: Context, notificationMessage: NotificationMessage) {
        logw("UserService->点击通知回调onNotifyMessageOpened->notificationMessage:$notificationMessage")
    }

    /**
     * 自定义动作回调
     *
     * @param context 上下文
     * @param intent 用户点击通知栏按钮之后收到的 intent，包括用户点击的动作
     */
    override fun onMultiActionClicked(context: Context, intent: Intent) {
        logw("UserService->通知的 MultiAction 回调onMultiActionClicked->intent:" + intent.action)
        val extras = intent.extras
        // The value stored under this extra key is the clicked button's action tag, and it selects
        // a branch of the when below.
        val nActionExtra = extras!!.getString("cn.jpush.android.NOTIFIACATION_ACTION_EXTRA")

        // When the extra is absent, the method logs and returns, so no branch of the when runs.
        if (nActionExtra == null) {
            logw("UserService->通知的 MultiAction 回调onMultiActionClicked->ACTION_NOTIFICATION_CLICK_ACTION nActionExtra is null")
            return
        }

        // Only the three literal tags are matched. Any other value, for example "my_extra4", falls
        // to else and is logged as undefined.
        when(nActionExtra){
            "my_extra1" ->{
                logw("UserService->通知的 MultiAction 回调onMultiActionClicked->用户点击通知栏按钮一")
            }
            "my_extra2" ->{
                logw("UserService->通知的 MultiAction 回调onMultiActionClicked->用户点击通知栏按钮二")
            }
            "my_extra3" ->{
                logw("UserService->通知的 MultiAction 回调onMultiActionClicked->用户点击通知栏按钮三")
            }
            else ->{
                logw("UserService->通知的 MultiAction 回调onMultiActionClicked->用户点击通知栏按钮未定义")
            }
        }
    }

    /**
     * 收到通知回调
     *
     * @param context 上下文
     * @param notificationMessage 通知消息
     */
    override fun onNotifyMessageArrived(context: Context, notificationMessage: NotificationMessage) {
        logw("UserService->收到通知回调onNotifyMessageArrived->notificationMessage:${notificationMessage}")
        val message = Intent("com.jiguang.demo.message")
        message.setPackage(context.packageName)
        // The notification title and content go under the same title and msg keys that onMessage
        // uses, so one receiver can handle both kinds of message.
        message.putExtra("title", notificationMessage.notificationTitle)
        message.putExtra("msg", notificationMessage.notificationContent)
        context.sendBroadcast(message)
    }

    /**
     * 清除通知回调
     *
     * @param context 上下文
     * @param notificationMessage 通知消息
     */
    override fun onNotifyMessageDismiss(context: Context, notificationMessage: NotificationMessage) {
        logw("UserService->清除通知回调onNotifyMessageDismiss->notificationMessage:${notificationMessage}")
    }

    override fun onRegister(context: Context, registrationId: String) {
        logw("UserService->注册成功回调onRegister->s:${registrationId}")
        val message = Intent("com.jiguang.demo.message")
        message.setPackage(context.packageName)
        // This broadcast carries only the registration id, with no title or msg extras.
        message.putExtra("rid", registrationId)
        context.sendBroadcast(message)
    }

    override fun onConnected(context: Context, isConnected: Boolean) {
        logw("UserService->长连接状态回调onConnected->b:$isConnected")
    }

    override fun onCommandResult(context: Context, cmdMessage: CmdMessage) {
        logw("UserService->交互事件回调onCommandResult->cmdMessage:$cmdMessage")
    }

    override fun onTagOperatorResult(context: Context, jPushMessage: JPushMessage) {
        // The same order holds in all four result callbacks: helper first, then the log line, then
        // the superclass handler.
        TagAliasOperatorHelper.getInstance().onTagOperatorResult(context, jPushMessage)
        logw("UserService->标签操作回调onTagOperatorResult->jPushMessage:$jPushMessage")
        super.onTagOperatorResult(context, jPushMessage)
    }

    override fun onCheckTagOperatorResult(context: Context, jPushMessage: JPushMessage) {
        TagAliasOperatorHelper.getInstance().onCheckTagOperatorResult(context, jPushMessage)
        logw("UserService->查询标签绑定状态回调onCheckTagOperatorResult->jPushMessage:$jPushMessage")
        super.onCheckTagOperatorResult(context, jPushMessage)
    }

    override fun onAliasOperatorResult(context: Context, jPushMessage: JPushMessage) {
        TagAliasOperatorHelper.getInstance().onAliasOperatorResult(context, jPushMessage)
        logw("UserService->别名操作回调onAliasOperatorResult->jPushMessage:$jPushMessage")
        super.onAliasOperatorResult(context, jPushMessage)
    }

    override fun onMobileNumberOperatorResult(context: Context, jPushMessage: JPushMessage) {
        TagAliasOperatorHelper.getInstance().onMobileNumberOperatorResult(context, jPushMessage)
        logw("UserService->设置手机号码回调onMobileNumberOperatorResult->jPushMessage:$jPushMessage")
        super.onMobileNumberOperatorResult(context, jPushMessage)
    }

    override fun onNotificationSettingsCheck(context: Context, isOn: Boolean, source: Int) {
        logw("UserService->通知开关状态回调onNotificationSettingsCheck->b:${isOn}->i:$source")
        super.onNotificationSettingsCheck(context, isOn, source)
    }

    /**
     * 以 WARN 级别输出日志，标签取调用栈中第一个非忽略帧的类名
     */
    private fun logw(message: String) {
        // Walks the current thread's stack from the top and takes the first frame for which
        // isIgnorable() is false. If every frame is ignorable, element is null.
        val element = Thread.currentThread().stackTrace.firstOrNull { !it.isIgnorable() }
        // The tag is that frame's simpleClassName followed by "--kcriss--". When no frame
        // qualifies, the tag is "--kcriss--" alone. The last argument is passed as null.
        log(LogLevel.WARN, (element?.simpleClassName ?: "") + "--kcriss--", message, null)
    }
}
