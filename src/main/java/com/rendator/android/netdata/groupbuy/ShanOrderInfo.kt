/*
 * Bundles a TopicInfoShan, a group_join_list and owner and login user records into one value.
 */
package com.rendator.android.netdata.groupbuy

import java.util.ArrayList

data class ShanOrderInfo(val topicInfo: TopicInfoShan,
                         val group_join_list: ArrayList<joinUserInfo>,
                         val owner_userInfo: OwnerUserInfo,
                         val login_userInfo: LoginUserInfoShan)
