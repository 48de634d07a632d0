/*
 * Called by EventServiceUserCase.closeContainer, with no arguments.
 */
package com.q1.sdk.pop;

/**
 * 弹窗容器的关闭
 */
public interface ISingletContainerListener {

    void onClose();
}
