/*
 * Extends an app-compat edit text with one right-side compound icon that clears the text, toggles
 * password visibility, or only notifies a listener, plus a red shake for errors. Construction
 * reads the styled attributes into the flags, then init picks the icon through a chain of
 * fallbacks and registers the view as its own focus and text listener. Focus and text callbacks
 * show or hide the icon through setClearIconVisible, while onTouchEvent turns a tap in the icon
 * area into rightIconClick. The drawable stays in mRightIconDrawable even while hidden, so a tap
 * only reaches it while it is shown. showError and onTextChanged share the color field to restore
 * the text color.
 */
package com.im.framework.weight

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.text.Editable
import android.text.TextWatcher
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.text.method.TransformationMethod
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.animation.Animation
import android.view.animation.CycleInterpolator
import android.view.animation.TranslateAnimation

import androidx.appcompat.widget.AppCompatEditText

import com.im.framework.R

open class CommonEditText : AppCompatEditText, View.OnFocusChangeListener, TextWatcher {
    /**
     * Icon for the right slot, held even when not displayed; setClearIconVisible reads it each
     * time the slot is shown.
     */
    protected var mRightIconDrawable: Drawable? = null
    private var onRightIconClick: OnRightIconClickListener? = null

    protected var hasFocus = false

    /**
     * When true, a tap on the right icon empties the text; password mode forces it to false.
     */
    protected var isDelete = true

    protected var isPasswordVisible = false

    /**
     * Only used in password mode: true shows the characters plainly, false masks them.
     */
    protected var isVisible = true

    protected var needDividePhone =
        false

    /**
     * Default Divide symbol   @uses [.mDivide]
     */
    protected val defaultDivideSymbol = "-"
    protected var mDivide: String = defaultDivideSymbol
    /**
     * Text color saved by showError; 0 means nothing is saved.
     */
    protected var color = 0
    protected val groupCoords = ArrayList<Int>()

    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initAttributeSet(attrs)
        init()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {
        initAttributeSet(attrs)
        init()
    }

    /**
     * init some attrs
     *
     * @param attrs
     */
    protected open fun initAttributeSet(attrs: AttributeSet?) {
        val array = context.obtainStyledAttributes(attrs, R.styleable.CommonEditText)
        mRightIconDrawable = array.getDrawable(R.styleable.CommonEditText_ce_right_icon)
        // Bounds are set here because setCompoundDrawables draws with the drawable's own bounds
        // instead of measuring it.
        mRightIconDrawable?.let { it.setBounds(0, 0, it.intrinsicWidth, it.intrinsicHeight) }
        isDelete = array.getBoolean(
            R.styleable.CommonEditText_ce_right_isDelete,
            true
        )

        //是否是密码框
        isPasswordVisible = array.getBoolean(
            R.styleable.CommonEditText_ce_right_isPasswordVisible,
            false
        )
        needDividePhone = array.getBoolean(
            R.styleable.CommonEditText_ce_right_needDividePhone,
            false
        )
        // In password mode the icon toggles visibility, so it must not also clear the text.
        if (isPasswordVisible) {
            isDelete = false
        }
        array.recycle()
    }

    open fun setIsPasswordVisible(isPasswordVisible: Boolean) {
        this.isPasswordVisible = isPasswordVisible
        // Turning password mode on applies the stored visibility at once; turning it off leaves
        // the current masking and icon unchanged.
        if (isPasswordVisible) {
            setTxtVisible(isVisible)
        }
    }

    open fun setTxtVisible(isVisible: Boolean) {
        this.isVisible = isVisible
        setPasswordState()
    }

    open fun setPasswordState() {
        // Does nothing outside password mode; each call swaps in the icon for the new state and
        // the matching transformation, then shows the icon.
        if (isPasswordVisible) {
            if (isVisible) {
                mRightIconDrawable = context.getDrawable(R.drawable.af_bb)
                val method: TransformationMethod = HideReturnsTransformationMethod.getInstance()
                transformationMethod = method
            } else {
                mRightIconDrawable = context.getDrawable(R.drawable.ae_bb)
                transformationMethod = PasswordTransformationMethod.getInstance()
            }
            mRightIconDrawable!!.setBounds(
                0,
                0,
                mRightIconDrawable!!.intrinsicWidth,
                mRightIconDrawable!!.intrinsicHeight
            )
            setClearIconVisible(true)
        }
    }

    open fun setRightIcon(del: Int) {
        try {
            mRightIconDrawable = resources.getDrawable(del)
            // In delete mode the icon starts hidden and appears once focused text is non-empty;
            // otherwise it is shown at once.
            if (isDelete) {
                setClearIconVisible(false)
            } else {
                setClearIconVisible(true)
            }
            mRightIconDrawable!!.setBounds(
                0, 0, mRightIconDrawable!!.intrinsicWidth,
                mRightIconDrawable!!.intrinsicHeight
            )
            addTextChangedListener(this)
        } catch (e: Exception) {
        }
    }

    /**
     * init
     */
    protected open fun init() {
        // Layout preview skips icon setup and listener registration.
        if (isInEditMode) {
            return
        }
        if (needDividePhone) {
            initPhoneGroupCoord()
        }
        // Runs first so that, in password mode, the state icon takes priority over the fallbacks
        // below.
        setPasswordState()

        //是否是密码框
        if (mRightIconDrawable == null && isPasswordVisible) {
            //设置默认隐藏密码图片
            mRightIconDrawable = context.getDrawable(R.drawable.af_bb)
        }

        //如果没设置右侧图片，则取默认
        if (mRightIconDrawable == null) {
            // Falls back to a right drawable already set on the view, for example through XML.
            mRightIconDrawable = compoundDrawables[2]
        }
        //如果依然没有右侧图片
        if (mRightIconDrawable == null && isDelete) {
            //设置默认的清除图标
            mRightIconDrawable = context.getDrawable(R.drawable.ad_bb)
            mRightIconDrawable!!.setBounds(
                0, 0, mRightIconDrawable!!.intrinsicWidth,
                mRightIconDrawable!!.intrinsicHeight
            )
        }
        // Every icon starts hidden here; onFocusChange and onTextChanged reveal it later.
        setClearIconVisible(false)
        onFocusChangeListener = this
        addTextChangedListener(this)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_UP) {
            if (compoundDrawables[2] != null) { //在右侧图标区域抬起的时候
                // The hit area spans the right compound padding, from the icon's left edge to the
                // inner padding: with width 500, totalPaddingRight 80 and paddingRight 20, x must
                // lie strictly between 420 and 480.
                val touchable =
                    event.x > width - totalPaddingRight && event.x < width - paddingRight
                if (touchable) {
                    rightIconClick()
                }
            }
        }
        // The event is still passed on, so cursor placement and focus work as usual after an icon
        // tap.
        return super.onTouchEvent(event)
    }

    /**
     * Steps run in order: clear if in delete mode, flip visibility if in password mode, then
     * notify the listener, so the listener sees the already updated state.
     */
    protected fun rightIconClick() {
        if (isDelete) {
            // 清除内容
            this.setText("")
        }
        if (isPasswordVisible) {
            isVisible = !isVisible
            setPasswordState()
        }
        if (onRightIconClick != null) {
            onRightIconClick!!.onRightClick()
        }
    }

    override fun onFocusChange(v: View, hasFocus: Boolean) {
        this.hasFocus = hasFocus
        // Gaining focus shows the icon only when there is text; losing focus always hides it.
        if (hasFocus && text != null) {
            setClearIconVisible(text!!.length > 0)
        } else {
            setClearIconVisible(false)
        }
    }

    /**
     * control icon drawVisible method
     *
     * @param visible
     */
    protected fun setClearIconVisible(visible: Boolean) {
        // Only the right slot changes; the left, top and bottom drawables are passed back
        // unchanged.
        val right = if (visible) mRightIconDrawable else null
        setCompoundDrawables(
            compoundDrawables[0],
            compoundDrawables[1], right, compoundDrawables[3]
        )
    }

    private fun shakeAnimation(counts: Int): Animation {
        // Moves up to 10 pixels along x; CycleInterpolator(5) repeats the motion five times within
        // the 1000 ms duration.
        val translateAnimation: Animation = TranslateAnimation(0f, 10f, 0f, 0f)
        translateAnimation.interpolator = CycleInterpolator(counts.toFloat())
        translateAnimation.duration = 1000
        return translateAnimation
    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        if (hasFocus) {
            // A non-zero color is the one saved by showError. It is reapplied on the next focused
            // edit and then cleared, so typing ends the red error state.
            if (color != 0) {
                setTextColor(color)
                color = 0
            }
            // The icon follows the text: shown for one or more characters, hidden when the field
            // is empty.
            setClearIconVisible(s.length > 0)
        }
    }

    override fun afterTextChanged(s: Editable) {
    }

    /**
     * 初始化手机格式显示
     */
    protected open fun initPhoneGroupCoord() {
        groupCoords.add(3)
        groupCoords.add(8)
    }

    fun showError() {
        // The color is saved only if none is pending, so repeated errors before the next edit keep
        // the original color rather than red.
        if (color == 0) color = currentTextColor
        startAnimation(shakeAnimation(5))
        setTextColor(Color.RED)
    }

    /**
     * 右侧图标点击回调接口
     */
    interface OnRightIconClickListener {
        /**
         * 点击方法
         */
        fun onRightClick()
    }

    /**
     * 设置某个图标点击时的监听
     *
     * @param onRightIconClick
     */
    fun setOnRightIconClickListener(onRightIconClick: OnRightIconClickListener) {
        // Only one listener is kept; a new call replaces the previous one.
        this.onRightIconClick = onRightIconClick
    }
}
