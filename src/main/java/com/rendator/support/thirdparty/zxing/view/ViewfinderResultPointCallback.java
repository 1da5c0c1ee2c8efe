/*
 * Relays each candidate point the ZXing decoder reports into the overlay view's pending set, where
 * that view's next onDraw picks it up and paints it.
 */
package com.rendator.support.thirdparty.zxing.view;

import com.google.zxing.ResultPoint;
import com.google.zxing.ResultPointCallback;

/**
 * 回调
 */

public final class ViewfinderResultPointCallback implements ResultPointCallback {

  private final ViewfinderViewTest viewfinderView;

  public ViewfinderResultPointCallback(ViewfinderViewTest viewfinderView) {
    this.viewfinderView = viewfinderView;
  }

  @Override
  public void foundPossibleResultPoint(ResultPoint point) {
    viewfinderView.addPossibleResultPoint(point);
  }
}
