/*
 * Has the same fields as HotFeedInfo but is kept as a separate type.
 */
package com.rendator.android.modules.myhome.model.info.dynamic;

public class ReciveVideoFeedInfo extends HotFeedInfo {
}
