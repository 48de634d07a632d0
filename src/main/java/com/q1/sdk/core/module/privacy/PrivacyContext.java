package com.q1.sdk.core.module.privacy;

import com.q1.sdk.callback.Q1Callback;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.repository.PrivacyRepository;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 隐私协议的选择：保存选择，并以 onAgreePriCallback(isCancel) 通知观察者（拒绝时 isCancel 为 true）
 */
public class PrivacyContext {

    private static final PrivacyContext INSTANCE = new PrivacyContext();
    private final List<Q1Callback> observers = new CopyOnWriteArrayList<>();
    private volatile int state = PrivacyRepository.STATE_NONE;

    public static PrivacyContext getInstance() {
        return INSTANCE;
    }

    public void onAgreed() {
        choose(PrivacyRepository.STATE_AGREED);
    }

    public void onRefused() {
        choose(PrivacyRepository.STATE_REFUSED);
    }

    private void choose(int state) {
        this.state = state;
        CacheFactory.obtainRepository(PrivacyRepository.class).setPrivacyState(state);
        for (Q1Callback observer : observers) {
            observer.onAgreePriCallback(state == PrivacyRepository.STATE_REFUSED);
        }
    }

    /**
     * Null and an observer already added are ignored. One added after a choice hears the last one
     * at once; no preferences are read, so this works before the Application is handed over.
     */
    public void addObserver(Q1Callback observer) {
        if (observer == null || observers.contains(observer)) {
            return;
        }
        observers.add(observer);
        if (state != PrivacyRepository.STATE_NONE) {
            observer.onAgreePriCallback(state == PrivacyRepository.STATE_REFUSED);
        }
    }
}
