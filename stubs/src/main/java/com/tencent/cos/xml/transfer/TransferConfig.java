// Stand-in for Tencent COS Android SDK 5.x com.tencent.cos.xml.transfer.TransferConfig.
package com.tencent.cos.xml.transfer;

public class TransferConfig {
    private final long divisionForUpload;

    private TransferConfig(long divisionForUpload) {
        this.divisionForUpload = divisionForUpload;
    }

    public long getDivisionForUpload() {
        return divisionForUpload;
    }

    public static class Builder {
        private long divisionForUpload = 2 * 1024 * 1024;

        public Builder setDivisionForUpload(long divisionForUpload) {
            this.divisionForUpload = divisionForUpload;
            return this;
        }

        public TransferConfig build() {
            return new TransferConfig(divisionForUpload);
        }
    }
}
