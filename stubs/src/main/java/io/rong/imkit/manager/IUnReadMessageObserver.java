// Stand-in for RongCloud IMKit 2.x io.rong.imkit.manager.IUnReadMessageObserver.
package io.rong.imkit.manager;

public interface IUnReadMessageObserver {
    void onCountChanged(int count);
}
