/*
 * Holds the data of an order detail page as a tree of plain value objects. The top-level object
 * carries a success flag, an error part with a message string and an int code, and a detail part.
 * The detail part links nested objects for virtual key info, giver and taker address info, order
 * fields, express delivery fields, and a display style made of header text beans and a button
 * list. No method computes or checks anything: each getter returns its field as stored and each
 * setter overwrites it, so unset references stay null and unset primitives stay 0 or false.
 * Callers reach inner values by chaining getters, e.g. getData().getOrderInfo().getOrder_id(), and
 * must guard each step against null.
 */
package com.rendator.android.netdata.order;

import com.rendator.android.netdata.order.giver.OrderInfoStyleBtnBean;
import com.rendator.android.netdata.order.giver.OrderInfoStyleTxtBean;

import java.util.ArrayList;

/**
 * Top level of the tree with three independent parts. Nothing ties success to err or data, so a
 * true flag does not guarantee that data is non-null, and a false flag does not guarantee that err
 * is set.
 */
public class OrderInfoPageBean {
    /**
     * A primitive boolean, so it reads false until setSuccess(true) is called; a missing value
     * cannot be told apart from an explicit false.
     */
    private boolean success;
    /**
     * Null until assigned. Callers reading getErr().getEm() on a successful result must check for
     * null first.
     */
    private ErrBean err;
    /**
     * Root of every order detail value below; a null here makes every chained getter path fail.
     */
    private OrderDetailBean data;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public ErrBean getErr() {
        return err;
    }

    public void setErr(ErrBean err) {
        this.err = err;
    }

    public OrderDetailBean getData() {
        return data;
    }

    public void setData(OrderDetailBean data) {
        this.data = data;
    }

    /**
     * Static nested class, so it can be created without an outer instance, e.g. new
     * OrderInfoPageBean.ErrBean(). The message and code are stored side by side with no link
     * between them.
     */
    public static class ErrBean {
        private String em;
        /**
         * Primitive int, so an unset code reads as 0, the same as an explicit code of 0.
         */
        private int ec;

        public String getEm() {
            return em;
        }

        public void setEm(String em) {
            this.em = em;
        }

        public int getEc() {
            return ec;
        }

        public void setEc(int ec) {
            this.ec = ec;
        }
    }

    /**
     * Groups everything about one order: flags and counters at the top level, plus references to
     * the nested beans declared inside it and to UserAddressInfo, which is declared on the outer
     * class. Each reference is null until its setter runs.
     */
    public static class OrderDetailBean {
        /**
         * The accessors drop the is prefix of this field name: isVirtualTopic() reads it and
         * setVirtualTopic(...) writes it. Any code that matches values by field name sees
         * isVirtualTopic, while code that matches by accessor name sees virtualTopic.
         */
        private boolean isVirtualTopic;
        /**
         * Holds the key details shown when the order is for a virtual item. It is independent of
         * the isVirtualTopic flag, so either can be set without the other.
         */
        private VirtualTopicCdkeyInfo virtualTopicCdkeyInfo;
        private String qrCode;
        /**
         * Primitive int, so 0 stands for both no coupon and an unset value. The reason text in
         * couponNoUseReason is a separate String that may be null whatever this id holds.
         */
        private int couponId;
        private boolean couponDayUse;
        private String couponNoUseReason;
        /**
         * Both countdowns are longs stored exactly as given, with no unit conversion or clamping
         * here. Unset values read as 0, and a negative value set by a caller is kept as is.
         */
        private long countdownCancel;
        private long countdownReceive;
        /**
         * Giver and taker share the UserAddressInfo type, so a method that renders one can take
         * either object.
         */
        private UserAddressInfo giverUserInfo;
        /**
         * A different shape from giverUserInfo: it adds a user id, an avatar and an int default
         * address id, so the same giver can be described by two objects that are not kept in step.
         */
        private GiverSimpleInfoBean giverSimpleInfo;
        private UserAddressInfo takerUserInfo;
        private OrderInfoBean orderInfo;
        private ExpressInfoBean expressInfo;
        private boolean showCancelBtn;
        /**
         * Primitive int; reads 0 when not set.
         */
        private int codeNumber;
        private boolean canApplySelfPickup;
        /**
         * Display style for the page: a header plus a list of button beans, both held in
         * OrderDetailStyle.
         */
        private OrderDetailStyle orderStyle;

        public boolean isVirtualTopic() {
            return isVirtualTopic;
        }

        public void setVirtualTopic(boolean virtualTopic) {
            isVirtualTopic = virtualTopic;
        }

        public VirtualTopicCdkeyInfo getVirtualTopicCdkeyInfo() {
            return virtualTopicCdkeyInfo;
        }

        public void setVirtualTopicCdkeyInfo(VirtualTopicCdkeyInfo virtualTopicCdkeyInfo) {
            this.virtualTopicCdkeyInfo = virtualTopicCdkeyInfo;
        }

        public String getCouponNoUseReason() {
            return couponNoUseReason;
        }

        public void setCouponNoUseReason(String couponNoUseReason) {
            this.couponNoUseReason = couponNoUseReason;
        }

        public long getCountdownCancel() {
            return countdownCancel;
        }

        public void setCountdownCancel(long countdownCancel) {
            this.countdownCancel = countdownCancel;
        }

        public long getCountdownReceive() {
            return countdownReceive;
        }

        public void setCountdownReceive(long countdownReceive) {
            this.countdownReceive = countdownReceive;
        }


        public UserAddressInfo getGiverUserInfo() {
            return giverUserInfo;
        }

        public void setGiverUserInfo(UserAddressInfo giverUserInfo) {
            this.giverUserInfo = giverUserInfo;
        }

        /**
         * Returns the stored reference itself, so changes made to the returned bean are visible
         * through this detail object. It returns null if nothing was ever assigned.
         */
        public GiverSimpleInfoBean getGiverSimpleInfo() {
            return giverSimpleInfo;
        }


        public UserAddressInfo getTakerUserInfo() {
            return takerUserInfo;
        }

        public void setTakerUserInfo(UserAddressInfo takerUserInfo) {
            this.takerUserInfo = takerUserInfo;
        }

        public OrderInfoBean getOrderInfo() {
            return orderInfo;
        }

        public void setOrderInfo(OrderInfoBean orderInfo) {
            this.orderInfo = orderInfo;
        }

        public ExpressInfoBean getExpressInfo() {
            return expressInfo;
        }

        public void setExpressInfo(ExpressInfoBean expressInfo) {
            this.expressInfo = expressInfo;
        }

        public String getQrCode() {
            return qrCode;
        }

        public void setQrCode(String qrCode) {
            this.qrCode = qrCode;
        }

        public int getCodeNumber() {
            return codeNumber;
        }

        public void setCodeNumber(int codeNumber) {
            this.codeNumber = codeNumber;
        }

        public int getCouponId() {
            return couponId;
        }

        public void setCouponId(int couponId) {
            this.couponId = couponId;
        }

        public boolean isCouponDayUse() {
            return couponDayUse;
        }

        public void setCouponDayUse(boolean couponDayUse) {
            this.couponDayUse = couponDayUse;
        }

        public boolean isCanApplySelfPickup() {
            return canApplySelfPickup;
        }

        public void setCanApplySelfPickup(boolean canApplySelfPickup) {
            this.canApplySelfPickup = canApplySelfPickup;
        }

        /**
         * Describes one virtual key as up to three label/content string pairs (First, Second,
         * Third) plus validity, instructions and display strings. The pairs are fixed slots rather
         * than a list, so adding a fourth needs a new field and accessors.
         */
        public static class VirtualTopicCdkeyInfo {
            private int virtualTopicCdkeyId;
            /**
             * Stored as an int with no scaling applied here; what unit it counts is not fixed by
             * this class.
             */
            private int serviceCharge;
            private String cdkeyFieldFirst;
            private String cdkeyContentFirst;
            private String cdkeyFieldSecond;
            private String cdkeyContentSecond;
            private String cdkeyFieldThird;
            private String cdkeyContentThird;
            /**
             * The start and end validity times are plain Strings that are never parsed here. Any
             * comparison of the two, or with the current time, has to parse them first and handle
             * null or malformed text.
             */
            private String startValidTime;
            private String endValidTime;
            private String instructions;
            private String topicTitle;
            private String cdkeyName;
            private String icon;

            public int getVirtualTopicCdkeyId() {
                return virtualTopicCdkeyId;
            }

            public void setVirtualTopicCdkeyId(int virtualTopicCdkeyId) {
                this.virtualTopicCdkeyId = virtualTopicCdkeyId;
            }

            public int getServiceCharge() {
                return serviceCharge;
            }

            public void setServiceCharge(int serviceCharge) {
                this.serviceCharge = serviceCharge;
            }

            /**
             * Each Field/Content getter returns its own slot only; a null label with non-null
             * content, or the reverse, is stored as given.
             */
            public String getCdkeyFieldFirst() {
                return cdkeyFieldFirst;
            }

            public void setCdkeyFieldFirst(String cdkeyFieldFirst) {
                this.cdkeyFieldFirst = cdkeyFieldFirst;
            }

            public String getCdkeyContentFirst() {
                return cdkeyContentFirst;
            }

            public void setCdkeyContentFirst(String cdkeyContentFirst) {
                this.cdkeyContentFirst = cdkeyContentFirst;
            }

            public String getCdkeyFieldSecond() {
                return cdkeyFieldSecond;
            }

            public void setCdkeyFieldSecond(String cdkeyFieldSecond) {
                this.cdkeyFieldSecond = cdkeyFieldSecond;
            }

            public String getCdkeyContentSecond() {
                return cdkeyContentSecond;
            }

            public void setCdkeyContentSecond(String cdkeyContentSecond) {
                this.cdkeyContentSecond = cdkeyContentSecond;
            }

            public String getCdkeyFieldThird() {
                return cdkeyFieldThird;
            }

            public void setCdkeyFieldThird(String cdkeyFieldThird) {
                this.cdkeyFieldThird = cdkeyFieldThird;
            }

            public String getCdkeyContentThird() {
                return cdkeyContentThird;
            }

            public void setCdkeyContentThird(String cdkeyContentThird) {
                this.cdkeyContentThird = cdkeyContentThird;
            }

            public String getStartValidTime() {
                return startValidTime;
            }

            public void setStartValidTime(String startValidTime) {
                this.startValidTime = startValidTime;
            }

            public String getEndValidTime() {
                return endValidTime;
            }

            public void setEndValidTime(String endValidTime) {
                this.endValidTime = endValidTime;
            }

            public String getInstructions() {
                return instructions;
            }

            public void setInstructions(String instructions) {
                this.instructions = instructions;
            }

            public String getTopicTitle() {
                return topicTitle;
            }

            public void setTopicTitle(String topicTitle) {
                this.topicTitle = topicTitle;
            }

            public String getCdkeyName() {
                return cdkeyName;
            }

            public void setCdkeyName(String cdkeyName) {
                this.cdkeyName = cdkeyName;
            }

            public String getIcon() {
                return icon;
            }

            public void setIcon(String icon) {
                this.icon = icon;
            }
        }

        /**
         * Compact giver description. Every field except defaultAddressId is a String, so an empty
         * or null name, id or address passes through unchanged.
         */
        public static class GiverSimpleInfoBean {
            private String userName;
            private String userId;
            private String userAvatar;
            private String userAddress;
            /**
             * Primitive int, so an absent default address reads as 0.
             */
            private int defaultAddressId;

            public String getUserAddress() {
                return userAddress;
            }

            public void setUserAddress(String userAddress) {
                this.userAddress = userAddress;
            }

            public String getUserId() {
                return userId;
            }

            public void setUserId(String userId) {
                this.userId = userId;
            }

            public String getUserAvatar() {
                return userAvatar;
            }

            public void setUserAvatar(String userAvatar) {
                this.userAvatar = userAvatar;
            }

            public String getUserName() {
                return userName;
            }

            public void setUserName(String userName) {
                this.userName = userName;

            }

            public int getDefaultAddressId() {
                return defaultAddressId;

            }

            public void setDefaultAddressId(int defaultAddressId) {
                this.defaultAddressId = defaultAddressId;

            }
        }

        /**
         * Order record that mixes snake_case fields (order_id, user_cell) with camelCase ones
         * (expressNumber, topicUserCell). Most getters keep the field's spelling, e.g. getUser_id
         * for user_id, so code must use the exact mixed names.
         */
        public static class OrderInfoBean {
            private String order_id;
            private String user_id;
            private String user_alias;
            private String user_realname;
            private String user_cell;
            private String user_address;
            private String user_email;
            private String order_remark;
            private String topic_address;
            /**
             * Creation time stored as an int exactly as set; no conversion to a date type happens
             * here.
             */
            private int order_ctime;
            /**
             * Price and fee are separate ints with no arithmetic between them in this class; any
             * total is computed by the caller, which must allow for both being 0 when unset.
             */
            private int order_price;
            private int order_fee;
            private int order_status;
            /**
             * isApplyPostage and isTks are ints, not booleans, so their getters return the raw
             * number and the caller decides which values count as set.
             */
            private int isApplyPostage;
            private int isTks;
            private int reviewStatus;
            /**
             * deliveryTime and freightPayTime are plain ints stored as given, with 0 when unset.
             */
            private int deliveryTime;
            private int freightPayTime;
            private String merchantPayBtnName;
            private String topicUserRealName;
            private String topicUserCell;
            private String topicUserAddress;
            private String expressNumber;
            /**
             * A second topic id String, separate from orders_topic_id below; the class does not
             * link the two.
             */
            private String thx_topic_id;
            /**
             * 优惠卷不可用原因
             */
            private String couponNoUseReason;


            /**
             * Topic fields that sit beside the order fields; topic_attach and topic_setting are
             * kept as raw Strings and never parsed here.
             */
            private String orders_topic_id;
            private String topic_user_id;
            private String topic_title;
            private String topic_abstract;
            private String topic_attach;
            private String topic_setting;


            /**
             * Primitive booleans, so both read false when unset.
             */
            private boolean isMerchantProduct;
            /**
             * Backs two accessor pairs: isIsVirtual()/setIsVirtual(...) and
             * isVirtual()/setVirtual(...). A write through either pair is seen by both getters.
             */
            private boolean isVirtual;


            /**
             * A camelCase getter over the snake_case field order_remark; it returns null while
             * that field is unassigned.
             */
            public String getOrderRemark() {
                return order_remark;
            }

            public String getUser_id() {
                return user_id;
            }

            public void setUser_id(String user_id) {
                this.user_id = user_id;
            }

            public String getOrders_topic_id() {
                return orders_topic_id;
            }

            public void setOrders_topic_id(String orders_topic_id) {
                this.orders_topic_id = orders_topic_id;
            }

            public String getTopic_user_id() {
                return topic_user_id;
            }

            public void setTopic_user_id(String topic_user_id) {
                this.topic_user_id = topic_user_id;
            }

            public String getTopic_title() {
                return topic_title;
            }

            public void setTopic_title(String topic_title) {
                this.topic_title = topic_title;
            }

            public String getTopic_abstract() {
                return topic_abstract;
            }

            public void setTopic_abstract(String topic_abstract) {
                this.topic_abstract = topic_abstract;
            }

            public String getTopic_attach() {
                return topic_attach;
            }

            public void setTopic_attach(String topic_attach) {
                this.topic_attach = topic_attach;
            }

            public String getTopic_setting() {
                return topic_setting;
            }

            public void setTopic_setting(String topic_setting) {
                this.topic_setting = topic_setting;
            }

            public String getTopic_address() {
                return topic_address;
            }

            public void setTopic_address(String topic_address) {
                this.topic_address = topic_address;
            }

            public String getUser_alias() {
                return user_alias;
            }

            public void setUser_alias(String user_alias) {
                this.user_alias = user_alias;
            }

            public String getUser_cell() {
                return user_cell;
            }

            public void setUser_cell(String user_cell) {
                this.user_cell = user_cell;
            }

            public String getUser_address() {
                return user_address;
            }

            public void setUser_address(String user_address) {
                this.user_address = user_address;
            }

            public String getUser_email() {
                return user_email;
            }

            public void setUser_email(String user_email) {
                this.user_email = user_email;
            }

            public String getOrder_id() {
                return order_id;
            }

            public void setOrder_id(String order_id) {
                this.order_id = order_id;
            }

            public String getThx_topic_id() {
                return thx_topic_id;
            }

            public void setThx_topic_id(String thx_topic_id) {
                this.thx_topic_id = thx_topic_id;
            }

            public int getOrder_ctime() {
                return order_ctime;
            }

            public void setOrder_ctime(int order_ctime) {
                this.order_ctime = order_ctime;
            }

            public int getOrder_status() {
                return order_status;
            }

            public void setOrder_status(int order_status) {
                this.order_status = order_status;
            }

            /**
             * Reads order_deliveryno, which is declared just below these accessors; Java allows
             * methods to use fields declared later in the class.
             */
            public String getOrder_deliveryno() {
                return order_deliveryno;
            }

            public void setOrder_deliveryno(String order_deliveryno) {
                this.order_deliveryno = order_deliveryno;
            }

            /**
             * Delivery number String; null until setOrder_deliveryno is called.
             */
            private String order_deliveryno;


            public int getOrder_price() {
                return order_price;
            }

            public void setOrder_price(int order_price) {
                this.order_price = order_price;
            }

            public int getOrder_fee() {
                return order_fee;
            }

            public void setOrder_fee(int order_fee) {
                this.order_fee = order_fee;
            }

            /**
             * Same field as isVirtual() below, so the two getters always return the same value.
             */
            public boolean isIsVirtual() {
                return isVirtual;
            }

            public void setIsVirtual(boolean isVirtual) {
                this.isVirtual = isVirtual;
            }

            public int getIsApplyPostage() {
                return isApplyPostage;
            }

            public void setIsApplyPostage(int isApplyPostage) {
                this.isApplyPostage = isApplyPostage;
            }

            public int getIsTks() {
                return isTks;
            }

            public void setIsTks(int isTks) {
                this.isTks = isTks;
            }

            public int getDeliveryTime() {
                return deliveryTime;
            }

            public void setDeliveryTime(int deliveryTime) {
                this.deliveryTime = deliveryTime;
            }

            public int getFreightPayTime() {
                return freightPayTime;
            }

            public void setFreightPayTime(int freightPayTime) {
                this.freightPayTime = freightPayTime;
            }

            public String getUser_realname() {
                return user_realname;
            }

            public void setUser_realname(String user_realname) {
                this.user_realname = user_realname;
            }

            public String getTopicUserRealName() {
                return topicUserRealName;
            }

            public void setTopicUserRealName(String topicUserRealName) {
                this.topicUserRealName = topicUserRealName;
            }

            public String getTopicUserAddress() {
                return topicUserAddress;
            }

            public void setTopicUserAddress(String topicUserAddress) {
                this.topicUserAddress = topicUserAddress;
            }

            public String getTopicUserCell() {
                return topicUserCell;
            }

            public void setTopicUserCell(String topicUserCell) {
                this.topicUserCell = topicUserCell;
            }

            public String getExpressNumber() {
                return expressNumber;
            }

            public void setExpressNumber(String expressNumber) {
                this.expressNumber = expressNumber;
            }

            public int getReviewStatus() {
                return reviewStatus;
            }

            public void setReviewStatus(int reviewStatus) {
                this.reviewStatus = reviewStatus;
            }

            public boolean isMerchantProduct() {
                return isMerchantProduct;
            }

            public void setMerchantProduct(boolean merchantProduct) {
                isMerchantProduct = merchantProduct;
            }

            public String getMerchantPayBtnName() {
                return merchantPayBtnName;
            }

            public void setMerchantPayBtnName(String merchantPayBtnName) {
                this.merchantPayBtnName = merchantPayBtnName;
            }

            public boolean isVirtual() {
                return isVirtual;
            }

            public void setVirtual(boolean virtual) {
                isVirtual = virtual;
            }
        }

      /**
       * Delivery record whose fields, apart from deal_time, are declared at the end of the class
       * after all the accessors. Sender and receiver details come as matching from_ and to_ String
       * triples (address, realname, cell).
       */
      public static class ExpressInfoBean {


          /**
           * The only boxed number in this class. It can hold null, and unboxing it into a double,
           * for example double t = getDeal_time(), throws NullPointerException when it is null.
           */
          private Double deal_time;





          /**
           * company_code, delivery_type, platform_discount_type, express_status and courier_status
           * are all primitive ints, so every one of them reads 0 when unset.
           */
          public int getCompany_code() {
              return company_code;
          }

          public void setCompany_code(int company_code) {
              this.company_code = company_code;
          }

          public int getDelivery_type() {
              return delivery_type;
          }

          public void setDelivery_type(int delivery_type) {
              this.delivery_type = delivery_type;
          }

          public int getPlatform_discount_type() {
              return platform_discount_type;
          }

          public void setPlatform_discount_type(int platform_discount_type) {
              this.platform_discount_type = platform_discount_type;
          }

          public int getExpress_status() {
              return express_status;
          }

          public void setExpress_status(int express_status) {
              this.express_status = express_status;
          }

          public int getCourier_status() {
              return courier_status;
          }

          public void setCourier_status(int courier_status) {
              this.courier_status = courier_status;
          }

          /**
           * This id belongs to the delivery record and is independent of OrderInfoBean.order_id.
           */
          public int getId() {
              return id;
          }

          public void setId(int id) {
              this.id = id;
          }

          public String getCourier_order_id() {
              return courier_order_id;
          }

          public void setCourier_order_id(String courier_order_id) {
              this.courier_order_id = courier_order_id;
          }

          public String getCourier_user_id() {
              return courier_user_id;
          }

          public void setCourier_user_id(String courier_user_id) {
              this.courier_user_id = courier_user_id;
          }

          public String getFrom_address() {
              return from_address;
          }

          public void setFrom_address(String from_address) {
              this.from_address = from_address;
          }

          public String getFrom_realname() {
              return from_realname;
          }

          public void setFrom_realname(String from_realname) {
              this.from_realname = from_realname;
          }

          public String getFrom_cell() {
              return from_cell;
          }

          public void setFrom_cell(String from_cell) {
              this.from_cell = from_cell;
          }

          public String getTo_address() {
              return to_address;
          }

          public void setTo_address(String to_address) {
              this.to_address = to_address;
          }

          public String getTo_realname() {
              return to_realname;
          }

          public void setTo_realname(String to_realname) {
              this.to_realname = to_realname;
          }

          public String getTo_cell() {
              return to_cell;
          }

          public void setTo_cell(String to_cell) {
              this.to_cell = to_cell;
          }

          /**
           * ctime and want_time are Strings, unlike OrderInfoBean.order_ctime, which is an int, so
           * the two time values cannot be compared without parsing.
           */
          public String getCtime() {
              return ctime;
          }

          public void setCtime(String ctime) {
              this.ctime = ctime;
          }

          public String getWant_time() {
              return want_time;
          }

          public void setWant_time(String want_time) {
              this.want_time = want_time;
          }

          /**
           * May return null even after other fields are set, because a Double has no zero default.
           */
          public Double getDeal_time() {
              return deal_time;
          }

          public void setDeal_time(Double deal_time) {
              this.deal_time = deal_time;
          }

          public String getDeal_user_id() {
              return deal_user_id;
          }

          public void setDeal_user_id(String deal_user_id) {
              this.deal_user_id = deal_user_id;
          }

          /**
           * deal_memo is an int even though its getter returns it beside String fields; unset
           * reads as 0.
           */
          public int getDeal_memo() {
              return deal_memo;
          }

          public void setDeal_memo(int deal_memo) {
              this.deal_memo = deal_memo;
          }

          /**
           * The field declarations follow the methods that use them; their order has no effect on
           * behavior.
           */
          private int company_code;
          private int delivery_type;
          private int platform_discount_type;
          private int express_status;
          private int courier_status;
          private int id;
          private String courier_order_id;
          private String courier_user_id;
          private String from_address;
          private String from_realname;
          private String from_cell;
          private String to_address;
          private String to_realname;
          private String to_cell;
          private String ctime;
          private String want_time;

          private String deal_user_id;
          private int deal_memo;
      }

        /**
         * Returns null when no style was set, so callers must check before reading the header or
         * the buttons.
         */
        public OrderDetailStyle getOrderStyle() {
            return orderStyle;
        }

        public void setOrderStyle(OrderDetailStyle orderStyle) {
            this.orderStyle = orderStyle;
        }

        public boolean isShowCancelBtn() {
            return showCancelBtn;
        }

        public void setShowCancelBtn(boolean showCancelBtn) {
            this.showCancelBtn = showCancelBtn;
        }

        /**
         * Pairs one header style with an ordered button list. The list keeps insertion order and
         * may hold duplicates or null entries, since nothing here filters it.
         */
        public static class OrderDetailStyle {
            private OrderDetailStyleHeader orderHeaderStyle;
            /**
             * Declared as the concrete ArrayList type, so setButtonList only accepts an ArrayList,
             * not any List.
             */
            private ArrayList<OrderInfoStyleBtnBean> buttonList;

            /**
             * Returns the stored list itself, not a copy; adding or removing buttons on the result
             * changes this style's list.
             */
            public ArrayList<OrderInfoStyleBtnBean> getButtonList() {
                return buttonList;
            }

            /**
             * Stores the caller's list reference, so later changes the caller makes to that list
             * show up through getButtonList.
             */
            public void setButtonList(ArrayList<OrderInfoStyleBtnBean> buttonList) {
                this.buttonList = buttonList;
            }

            public OrderDetailStyleHeader getOrderHeaderStyle() {
                return orderHeaderStyle;
            }

            public void setOrderHeaderStyle(OrderDetailStyleHeader orderHeaderStyle) {
                this.orderHeaderStyle = orderHeaderStyle;
            }
        }

        /**
         * Header of the page style: a main text bean and an extra text bean, plus an icon and a
         * background color kept as Strings.
         */
        public static class OrderDetailStyleHeader {
            private OrderInfoStyleTxtBean headerTxt;
            private OrderInfoStyleTxtBean headerExtraTxt;
            private String imgIcon;
            /**
             * Stored as unparsed text; turning it into a color value, and handling null or bad
             * text, is left to the caller.
             */
            private String backgroundColor;

            public OrderInfoStyleTxtBean getHeaderTxt() {
                return headerTxt;
            }

            public void setHeaderTxt(OrderInfoStyleTxtBean headerTxt) {
                this.headerTxt = headerTxt;
            }

            public OrderInfoStyleTxtBean getHeaderExtraTxt() {
                return headerExtraTxt;
            }

            public void setHeaderExtraTxt(OrderInfoStyleTxtBean headerExtraTxt) {
                this.headerExtraTxt = headerExtraTxt;
            }

            public String getBackgroundColor() {
                return backgroundColor;
            }

            public void setBackgroundColor(String backgroundColor) {
                this.backgroundColor = backgroundColor;
            }

            public String getImgIcon() {
                return imgIcon;
            }

            public void setImgIcon(String imgIcon) {
                this.imgIcon = imgIcon;
            }
        }

    }

    /**
     * Declared on the outer class, not inside OrderDetailBean, and used there for both
     * giverUserInfo and takerUserInfo.
     */
    public static class UserAddressInfo {
        /**
         * These fields are public as well as having accessors, so code can write them directly or
         * through the setters; both paths change the same storage.
         */
        public String userAddress;
        public String userAlias;
        public String userName;
        public String userPhone;

        /**
         * Returns the public field as stored, so a value written directly to userAddress is
         * returned here too.
         */
        public String getUserAddress() {
            return userAddress;
        }

        public void setUserAddress(String userAddress) {
            this.userAddress = userAddress;
        }

        public String getUserAlias() {
            return userAlias;
        }

        public void setUserAlias(String userAlias) {
            this.userAlias = userAlias;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getUserPhone() {
            return userPhone;
        }

        public void setUserPhone(String userPhone) {
            this.userPhone = userPhone;
        }
    }


}
