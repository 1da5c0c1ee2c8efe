/*
 * Copies the launch extras of an ApplyListActivity into its annotated fields. The two string
 * extras replace a field only when they are present, so each field's initializer stays as the
 * fallback. The apply_list extra is a serialized object that is parsed through the
 * SerializationService found via ARouter. When no such service is registered, that field is left
 * as it was and an error is logged instead.
 */
package com.rendator.android.modules.taker

import android.util.Log
import com.alibaba.android.arouter.facade.model.TypeWrapper
import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.rendator.android.netdata.taker.TopicApplyListResp

class `ApplyListActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    /**
     * Dependency injection
     *
     * @param target activity
     */
    override fun inject(target: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        // The cast throws ClassCastException if the target is not an ApplyListActivity.
        val substitute = target as ApplyListActivity
        // A missing extra leaves the default in place, so mSource stays "list".
        substitute.mSource = substitute.intent.getStringExtra("source") ?: substitute.mSource
        substitute.mTopicId = substitute.intent.getStringExtra("topic_id") ?: substitute.mTopicId
        if (null != (serializationService)) {
            // The anonymous TypeWrapper subclass keeps the full generic type, so the parser knows
            // to build a TopicApplyListResp.
            substitute.mTopicApplyListResp = (serializationService as SerializationService).parseObject(substitute.intent.getStringExtra("apply_list"), object : TypeWrapper<TopicApplyListResp>() {

            }.getType())
        } else {
            Log.e("ARouter::", "You want automatic inject the field 'mTopicApplyListResp' in class 'ApplyListActivity' , then you should implement 'SerializationService' to support object auto inject!")
        }
    }
}
