// Stand-in for RongCloud IMKit's ProviderManager (io.rong.imkit1.widget.adapter): the providers of a list's rows.
package io.rong.imkit1.widget.adapter;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ProviderManager<T> {
    private final List<T> providers;

    @SafeVarargs
    public ProviderManager(T... providers) {
        this.providers = new CopyOnWriteArrayList<>(Arrays.asList(providers));
    }

    /** Puts provider in the place of the provider of class oldProviderClass. */
    public void replaceProvider(Class<? extends T> oldProviderClass, T provider) {
        for (int i = 0; i < providers.size(); i++) {
            if (providers.get(i).getClass() == oldProviderClass) {
                providers.set(i, provider);
                return;
            }
        }
    }
}
