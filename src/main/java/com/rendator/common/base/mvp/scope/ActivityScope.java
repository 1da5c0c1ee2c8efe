/*
 * Declares a runtime-retained javax.inject scope annotation, which an injector uses to share one
 * instance per scope.
 */
package com.rendator.common.base.mvp.scope;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

@Scope
@Documented
@Retention(RetentionPolicy.RUNTIME)
public @interface ActivityScope {
}
