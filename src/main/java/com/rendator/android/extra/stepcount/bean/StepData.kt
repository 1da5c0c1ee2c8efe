/*
 * Maps rows of the LiteOrm table "step": an auto-increment id plus the day and step count, both
 * kept as nullable strings, so callers convert numbers themselves.
 */
package com.rendator.android.extra.stepcount.bean

import com.litesuits.orm.db.annotation.Column
import com.litesuits.orm.db.annotation.PrimaryKey
import com.litesuits.orm.db.annotation.Table
import com.litesuits.orm.db.enums.AssignType

@Table("step")
class StepData {
    /**
     * 设置自增长id
     */
    @PrimaryKey(AssignType.AUTO_INCREMENT)
    var id: Int = 0
    /**
     * 当天日期
     */
    @Column("today")
    var today: String? = null
    /**
     * 当前步数
     */
    @Column("step")
    var step: String? = null

    /**
     * A null today or step prints as 'null' inside the quotes, e.g. today='null'.
     */
    override fun toString(): String {
        return "StepData{" +
                "id=" + id +
                ", today='" + today + '\'' +
                ", step='" + step + '\'' +
                '}'
    }
}
