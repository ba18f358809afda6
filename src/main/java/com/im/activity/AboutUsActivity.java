/*
 * Shows an about screen with a title bar whose back button closes it, the app version name, and a
 * contact mail address that the caller passes through the intent. initView reads the binding that
 * initViewBing assigns, so initViewBing has to run first.
 */
package com.im.activity;

import android.app.Activity;
import android.content.Intent;

import androidx.viewbinding.ViewBinding;

import com.im.framework.base.BaseActivity;
import com.im.framework.lib_common.titlebar.DefaultNavigationBar;
import com.im.framework.util.AppUtils;
import com.im.framework.util.StringUtil;
import com.dordabex.im.databinding.ActivityAboutUsBinding;

/*
 * 关于我们
 * */

public class AboutUsActivity extends BaseActivity {

    /**
     * Extra key under which start stores the mail address and initView reads it back.
     */
    private static final String MAIL = "mail_address";
    private ActivityAboutUsBinding binding;

    public static void start(Activity context,String mail) {
        Intent intent = new Intent(context, AboutUsActivity.class);
        intent.putExtra(MAIL, mail);
        context.startActivity(intent);
    }

    @Override
    protected void bindEvent() {

    }

    @Override
    protected void initView() {
        new DefaultNavigationBar.Builder(this, binding.getRoot())
                .setText(com.rxhttp.R.id.title, "关于我们")
                .setBackgroundColor(getColor(com.dv.indexlib.R.color.white))
                .setOnClickListener(com.dordabex.im.R.id.back, v -> finish())
                .create();
        String mail=getIntent().getStringExtra(MAIL);
        binding.tvVersion.setText(AppUtils.getVersionName());
        // When no usable address was passed, for example start called with null, the tvQQ view
        // shows the mail string resource instead.
        if (StringUtil.isEmpty(mail)) {
            binding.tvQQ.setText(com.dordabex.im.R.string.mail);
        } else {
            binding.tvQQ.setText(mail);
        }
    }

    @Override
    protected ViewBinding initViewBing() {
        binding = ActivityAboutUsBinding.inflate(getLayoutInflater());
        return binding;
    }

    @Override
    protected void initData() {

    }
}
