/*
 * Copies three string extras from the launching Intent of a HongtaoKRuleActivity into its fields,
 * using each field's name as the extra key.
 */
package com.rendator.android.modules.growth

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `HongtaoKRuleActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(target: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        (target as HongtaoKRuleActivity)?.ruleImageUrl = target.getIntent().getStringExtra("ruleImageUrl")
        // An extra that is absent leaves its field null. Later code treats a null value as a case
        // to handle.
        target?.exchangePath = target.getIntent().getStringExtra("exchangePath")
        target?.button = target.getIntent().getStringExtra("button")
    }
}
