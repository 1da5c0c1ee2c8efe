/*
 * Empty Dagger module that adds no bindings to LoginComponent.
 */
package com.rendator.support.modules.login.ui.login;

@dagger.Module
public abstract class LoginModule {
}
