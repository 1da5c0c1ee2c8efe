/*
 * Copies the string intent extras "id", "cate", "hashTagId" and "topic_id" into the matching
 * fields of the target activity. An extra that is absent leaves its field null.
 */
package com.rendator.social.modules.feedvideo;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class FeedVideoActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // The target must be a FeedVideoActivity; any other object fails this cast.
    FeedVideoActivity substitute = (FeedVideoActivity)target;
    substitute.mId = substitute.getIntent().getStringExtra("id");
    substitute.mCate = substitute.getIntent().getStringExtra("cate");
    substitute.mHashTagId = substitute.getIntent().getStringExtra("hashTagId");
    substitute.mTopicId = substitute.getIntent().getStringExtra("topic_id");
  }
}
