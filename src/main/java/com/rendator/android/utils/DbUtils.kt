package com.rendator.android.utils

import android.content.Context
import com.litesuits.orm.LiteOrm
import com.litesuits.orm.db.assit.QueryBuilder

/**
 * One LiteOrm database for the app, opened by the first createDb.
 */
object DbUtils {
    private var liteOrm: LiteOrm? = null

    fun createDb(context: Context, dbName: String) {
        if (liteOrm == null) {
            liteOrm = LiteOrm.newSingleInstance(context.applicationContext, "$dbName.db")
        }
    }

    fun getLiteOrm(): LiteOrm? = liteOrm

    /**
     * Rows of cla whose field equals the value, e.g. ("today", arrayOf("2019-05-01")).
     */
    fun <T> getQueryByWhere(cla: Class<T>, field: String, value: Array<String>): List<T> =
            liteOrm?.query(QueryBuilder(cla).where("$field=?", *value)) ?: emptyList()

    /**
     * Inserts the row, or updates it when its primary key is already set.
     */
    fun save(entity: Any) {
        liteOrm?.save(entity)
    }
}
