// Stand-in for Tencent qcloud-foundation com.tencent.qcloud.core.auth.BasicLifecycleCredentialProvider:
// keeps the credentials a subclass fetches and fetches new ones once they expire. Subclasses override
// fetchNewCredentials().
package com.tencent.qcloud.core.auth;

import com.tencent.qcloud.core.common.QCloudClientException;

public abstract class BasicLifecycleCredentialProvider implements QCloudCredentialProvider {
    private QCloudLifecycleCredentials credentials;

    protected QCloudLifecycleCredentials fetchNewCredentials() throws QCloudClientException {
        throw new QCloudClientException("no credentials");
    }

    @Override
    public synchronized QCloudCredentials getCredentials() throws QCloudClientException {
        if (credentials == null || !credentials.isValid()) refresh();
        return credentials;
    }

    @Override
    public synchronized void refresh() throws QCloudClientException {
        credentials = fetchNewCredentials();
    }
}
