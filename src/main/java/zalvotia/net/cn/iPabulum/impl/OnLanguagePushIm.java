package zalvotia.net.cn.iPabulum.impl;

import java.util.ArrayList;
import java.util.List;

/**
 * Registry of the screens that reload their data when the language changes.
 */
public class OnLanguagePushIm {
    private static final OnLanguagePushIm instance = new OnLanguagePushIm();
    private final List<OnLanguagePushListener> listeners = new ArrayList<>();

    private OnLanguagePushIm() {
    }

    public static OnLanguagePushIm getInstance() {
        return instance;
    }

    /**
     * A listener already registered is not added twice.
     */
    public void addListListener(OnLanguagePushListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(OnLanguagePushListener listener) {
        listeners.remove(listener);
    }
}
