/*
 * Runs a 60-second countdown on a button-like TextView. start disables the view and reschedules
 * one Runnable on a main-thread Handler each second to update the text. When the count runs out,
 * it restores the label and re-enables the view. removeRunable cancels the pending tick and
 * re-enables the last view passed to start. Instances come only from newInstance, because the
 * constructor is private.
 */
package com.im.framework.util

import android.content.res.Resources
import android.os.Handler
import android.os.Looper
import android.widget.TextView
import com.im.framework.R

/**
 * 获取验证码按钮的倒计时：60 秒内按钮不可点并显示剩余秒数，结束后恢复“获取验证码”。
 */
class UserLoginUtils private constructor() {

    private val handler = Handler(Looper.getMainLooper())
    private var runnable: Runnable? = null
    private var codeView: TextView? = null

    fun start(view: TextView, resources: Resources) {
        // Cancels any countdown already running, so two tasks never tick on the same view.
        removeRunable()
        codeView = view
        view.isEnabled = false
        // Each start gets its own counter, captured by the Runnable below.
        var count = COUNT_DOWN
        val task = object : Runnable {
            override fun run() {
                // Starting at 60, the text shows 60 down to 1, one tick per second. The 61st run
                // restores the label, so the view stays disabled for about 60 seconds.
                if (count > 0) {
                    view.text = resources.getString(R.string.user_auth_code_countdown, count)
                    count--
                    handler.postDelayed(this, 1000)
                } else {
                    view.text = resources.getString(R.string.user_get_auth_code)
                    view.isEnabled = true
                    runnable = null
                }
            }
        }
        runnable = task
        // The first tick runs at once, so the 60 appears without a one-second delay.
        task.run()
    }

    /**
     * 停止倒计时，按钮恢复可点（文字由调用方设置）
     */
    fun removeRunable() {
        runnable?.let { handler.removeCallbacks(it) }
        runnable = null
        // Only the last view passed to start is re-enabled.
        codeView?.isEnabled = true
    }

    companion object {
        private const val COUNT_DOWN = 60

        fun newInstance(): UserLoginUtils = UserLoginUtils()
    }
}
