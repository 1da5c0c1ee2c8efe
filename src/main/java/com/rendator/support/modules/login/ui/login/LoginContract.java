/*
 * Declares the login view contract, which adds nothing to IView.
 */
package com.rendator.support.modules.login.ui.login;

import com.rendator.common.base.mvp.IView;

public interface LoginContract {

    interface View extends IView {
    }
}
