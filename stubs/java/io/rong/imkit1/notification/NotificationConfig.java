// Stand-in for RongCloud IMKit's NotificationConfig (io.rong.imkit1.notification): the notification interceptor.
package io.rong.imkit1.notification;

public class NotificationConfig {
    private volatile DefaultInterceptor interceptor = new DefaultInterceptor();

    public void setInterceptor(DefaultInterceptor interceptor) {
        this.interceptor = interceptor;
    }

    public DefaultInterceptor getInterceptor() {
        return interceptor;
    }
}
