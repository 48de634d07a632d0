/*
 * Holds at most one listener. Setting a new one replaces the old, and setting null makes
 * closeContainer a no-op again.
 */
package com.q1.sdk.pop;

/**
 * 持有弹窗容器，网页请求关闭时经它关闭
 */
public class EventServiceUserCase {

    private ISingletContainerListener singletContainerListener;

    public void setSingletContainerListener(ISingletContainerListener listener) {
        this.singletContainerListener = listener;
    }

    /**
     * Nothing happens before a container has been shown.
     */
    public void closeContainer() {
        if (singletContainerListener != null) {
            singletContainerListener.onClose();
        }
    }
}
