package com.rendator.android.netdata.order;

import com.rendator.android.netdata.basedata.RespDataBean;

/**
 * Answer of the pay package request: whether the order still needs paying and its fee.
 */
public class OrderPayPackageBean extends RespDataBean {
    private DataBeanX data;

    public DataBeanX getData() {
        return data;
    }

    public static class DataBeanX {
        private DataBean data;

        public DataBean getData() {
            return data;
        }

        public static class DataBean {
            private boolean needPay;
            private int orderFee;

            public boolean isNeedPay() {
                return needPay;
            }

            public int getOrderFee() {
                return orderFee;
            }
        }
    }
}
