/*
 * Eager singleton that writes server-provided settings into MmkvUtils. Here it stores one id under
 * a fixed key and overwrites any earlier value.
 */
package com.im.framework.manager;

import com.im.framework.util.MmkvUtils;

/**
 * 服务端下发的配置，保存在本地设置里。
 */
public class ServiceSettingManager {

    private static final String KEY_GEE_TEST_FOUR_ID = "key_gee_test_four_id";
    private static final ServiceSettingManager INSTANCE = new ServiceSettingManager();

    private ServiceSettingManager() {
    }

    public static ServiceSettingManager getInstance() {
        return INSTANCE;
    }

    /**
     * 极验四代的验证 id
     */
    public void setGeeTestFourId(String geeTestFourId) {
        MmkvUtils.put(KEY_GEE_TEST_FOUR_ID, geeTestFourId);
    }
}
