/*
 * A CommonEditText variant whose right icon stays on screen: init, focus changes and focused edits
 * each end by showing it, instead of hiding it when the field is empty or unfocused. Password mode
 * uses its own pair of icons and a new masking method object on each toggle. Clear-on-tap, touch
 * handling and error coloring come from the parent unchanged.
 */
package com.im.framework.weight

import android.content.Context
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.text.method.TransformationMethod
import android.util.AttributeSet
import android.view.View

import com.im.framework.R

open class LoginPasswordEditTextWithoutLightLine : CommonEditText {
    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initAttributeSet(attrs)
        init()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initAttributeSet(attrs)
        init()
    }

    /**
     * Same fallback chain as the parent, but the delete icon is only loaded when isDelete is set,
     * and the icon is shown at once rather than hidden.
     */
    override fun init() {
        if (isInEditMode) {
            return
        }
        if (needDividePhone) {
            initPhoneGroupCoord()
        }
        setPasswordState()

        //是否是密码框
        if (mRightIconDrawable == null && isPasswordVisible) {
            //设置默认隐藏密码图片
            mRightIconDrawable = resources.getDrawable(R.drawable.ic_see)
        }

        //如果没设置右侧图片，则取默认
        if (mRightIconDrawable == null) {
            mRightIconDrawable = compoundDrawables[2]
        }
        //如果依然没有右侧图片
        if (mRightIconDrawable == null) {
            //设置默认的清除图标
            if (isDelete) {
                mRightIconDrawable = resources.getDrawable(R.drawable.ad_bb)
                mRightIconDrawable!!.setBounds(
                    0, 0, mRightIconDrawable!!.intrinsicWidth,
                    mRightIconDrawable!!.intrinsicHeight
                )
            }
        }
        setClearIconVisible(true)
        onFocusChangeListener = this
        addTextChangedListener(this)
    }

    override fun setPasswordState() {
        if (isPasswordVisible) {
            if (isVisible) {
                mRightIconDrawable = resources.getDrawable(R.drawable.ic_see)
                val method: TransformationMethod = HideReturnsTransformationMethod.getInstance()
                transformationMethod = method
            } else {
                mRightIconDrawable = resources.getDrawable(R.drawable.ic_hide)
                // A new anonymous PasswordTransformationMethod instance is created on each switch
                // to masked mode.
                transformationMethod = object : PasswordTransformationMethod() {}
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

    override fun onFocusChange(v: View, hasFocus: Boolean) {
        // The parent already records focus and sets the icon; the branch below repeats that, and
        // the final call always leaves the icon shown.
        super.onFocusChange(v, hasFocus)
        this.hasFocus = hasFocus
        if (hasFocus && text != null) {
            setClearIconVisible(text!!.length > 0)
        } else {
            setClearIconVisible(false)
        }
        setClearIconVisible(true)
    }

    /**
     * The parent is called first, so a color saved by showError is restored here once the text
     * changes.
     */
    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        super.onTextChanged(s, start, before, count)
        if (hasFocus) {
            setClearIconVisible(s.length > 0)
            // Overrides the length-based choice just made, so the icon stays visible even after
            // the text is cleared.
            setClearIconVisible(true)
        }
    }
}
