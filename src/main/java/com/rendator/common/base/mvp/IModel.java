package com.rendator.common.base.mvp;

/**
 * 数据层
 */
public interface IModel {
}
