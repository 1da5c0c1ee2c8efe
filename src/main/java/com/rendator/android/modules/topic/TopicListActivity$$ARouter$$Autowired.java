/*
 * Copies the "type" and "userId" string extras of the intent that started a TopicListActivity into
 * its mType and mUserId fields, as ARouter's ISyringe injection step for that activity.
 */
package com.rendator.android.modules.topic;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class TopicListActivity$$ARouter$$Autowired implements ISyringe {
    private SerializationService serializationService;

    @Override
    public void inject(Object object) {
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        // The cast throws ClassCastException if inject receives any other object.
        TopicListActivity mViewActivity = (TopicListActivity) object;
        mViewActivity.mType = mViewActivity.getIntent().getStringExtra("type");
        mViewActivity.mUserId = mViewActivity.getIntent().getStringExtra("userId");
    }
}
