// Stand-in for Tencent qcloud-foundation com.tencent.qcloud.core.auth.QCloudLifecycleCredentials: credentials that expire.
package com.tencent.qcloud.core.auth;

public interface QCloudLifecycleCredentials extends QCloudCredentials {
    boolean isValid();
}
