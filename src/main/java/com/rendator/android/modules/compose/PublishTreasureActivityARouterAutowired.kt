/*
 * Injects the launching intent's extras into a PublishTreasureActivity: hash_tag as a Parcelable,
 * topic_id as a String and priceType as an Int.
 */
package com.rendator.android.modules.compose

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.rendator.android.netdata.publish.HashTag

// ARouter finds this class by its name to inject the activity's extras
class `PublishTreasureActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    /**
     * A null target or one that is not a PublishTreasureActivity throws before any field is set.
     */
    override fun inject(target: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        target!!.apply {
            this as PublishTreasureActivity
            // A missing hash_tag or topic_id extra leaves that field null.
            hash_tag = intent.getParcelableExtra<HashTag>("hash_tag")
            topic_id = intent.getStringExtra("topic_id")
            // Passing the current value as the default keeps priceType unchanged when the extra is
            // absent.
            priceType = intent.getIntExtra("priceType", priceType)
        }
    }
}
