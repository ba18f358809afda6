/*
 * Single shared resolver for the API base URL. It reads MMKV on every call, so a newly stored
 * value takes effect on the next lookup.
 */
package com.im.framework.domain;

import android.text.TextUtils;

import com.im.framework.R;
import com.im.framework.util.MmkvUtils;

import org.devio.hi.library.util.AppGlobals;

/**
 * 接口域名：本地设置里存了就用存的，否则用字符串资源 base_url。
 */
public class DomainCacheManager {

    public static final String KEY_BASE_URL = "key_base_url";

    private static final DomainCacheManager INSTANCE = new DomainCacheManager();

    private DomainCacheManager() {
    }

    public static DomainCacheManager getInstance() {
        return INSTANCE;
    }

    public String getBaseUrl() {
        String baseUrl = MmkvUtils.getString(KEY_BASE_URL, "");
        // Both a missing key and an empty stored string fall back to the bundled base_url
        // resource.
        if (TextUtils.isEmpty(baseUrl)) {
            baseUrl = AppGlobals.INSTANCE.get().getString(R.string.base_url);
        }
        return baseUrl;
    }
}
