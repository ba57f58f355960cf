/*
 * Marks itself changed before every notifyObservers call, so registered observers always receive
 * the notification.
 */
package com.weldeno.weldeno.adapters;

import java.util.Observable;

public class FragmentObserver extends Observable {
    @Override
    public void notifyObservers() {
        setChanged();
        super.notifyObservers();
    }
}
