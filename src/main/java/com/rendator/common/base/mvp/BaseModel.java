package com.rendator.common.base.mvp;

/**
 * 数据层的基类
 */
public class BaseModel implements IModel {
}
