/*
 * Renders self-pickup order cards in the RongCloud chat list and builds their long-press menu.
 * newView inflates the card once, caches its child views in a ViewHolder and stores it as the
 * view's tag; bindView and onItemLongClick cast that tag back, so a view must come from newView
 * before either runs. bindView styles the bubble by message direction, then parses the card's JSON
 * extra and picks texts and button actions from its "status" field; cards of another type, or with
 * an empty extra or status, are deleted by message id instead. Button taps either post an order
 * action through SCommonModel or route to an order page by order id. mContext is shared by every
 * card this provider binds.
 */
package com.rendator.android.third.rongim;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.res.Resources;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rendator.android.R;
import com.rendator.android.network.ThrowableConsumer;
import com.rendator.android.network.model.SCommonModel;
import com.rendator.android.network.req.OrderSelfPost;
import com.rendator.android.ui.CircleImageView;
import com.rendator.common.basic.gson.GsonManager;
import com.rendator.common.basic.util.Logger;
import com.rendator.common.basic.util.ToastManager;
import com.rendator.common.basic.util.Utils;
import com.rendator.common.network.glide.GlideApp;
import com.rendator.support.flutter.FlutterRouter;
import com.rendator.support.thirdparty.arouter.ARouterAgent;

import io.reactivex.functions.Consumer;
import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;
import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.utilities.OptionsPopupDialog;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 同城自提卡片消息的展示模板
 */

@ProviderTag(
        messageContent = CustomizeCardMessage.class,
        showReadState = true
)
public class CustomizeCardMessageProvider extends IContainerItemProvider.MessageProvider<CustomizeCardMessage> {
    private static final String TAG = "CustomizeCardMessageProvider";

    /**
     * Context from the most recent newView call; bindView and the button callbacks use it for dp
     * conversion, image loading and toasts.
     */
    private Context mContext;

    /**
     * Per-row cache of the card's child views, kept as the row's tag so a recycled row is rebound
     * without looking its views up again.
     */
    private static class ViewHolder {
        /**
         * 是否已长按
         */
        boolean longPressed;
        CircleImageView topicPicture;//话题图片
        TextView topicName;//话题名称
        TextView createTimeText;//下单时间
        View topicContainer;//话题区域

        TextView descText;//状态说明
        TextView subDescText;//附加说明
        TextView leftButton;//左侧按钮
        TextView rightButton;//右侧按钮

        //外层容器
        View containerView;
    }

    /**
     * Inflates rongim_self_post without attaching it to the group, fills the holder from that
     * layout's ids and tags the view with it.
     */
    @Override
    public View newView(Context context, ViewGroup group) {
        mContext = context;
        View view = LayoutInflater.from(context).inflate(R.layout.rongim_self_post, group, false);

        ViewHolder holder = new ViewHolder();


        holder.topicPicture = view.findViewById(R.id.topicPicture);
        holder.topicName = view.findViewById(R.id.topicName);
        holder.createTimeText = view.findViewById(R.id.createTime);
        holder.topicContainer = view.findViewById(R.id.topicContainer);

        holder.descText = view.findViewById(R.id.desc);
        holder.subDescText = view.findViewById(R.id.subDesc);
        holder.leftButton = view.findViewById(R.id.btnLeft);
        holder.rightButton = view.findViewById(R.id.btnRight);

        holder.containerView = view.findViewById(R.id.containerView);

        // bindView and onItemLongClick both cast this tag to ViewHolder, so any other tag would
        // make them throw.
        view.setTag(holder);
        return view;
    }


    /**
     * Returns no summary text for these cards.
     */
    @Override
    public Spannable getContentSummary(CustomizeCardMessage data) {
        return null;
    }

    /**
     * Both branches return null, so a null card and a real card give the same result.
     */
    @Override
    public Spannable getContentSummary(Context context, CustomizeCardMessage data) {
        if (data == null) {
            return null;
        }
        return null;
    }

    /**
     * Taps on the card body do nothing; the card's actions are set on the topic area and the two
     * buttons in bindView.
     */
    @Override
    public void onItemClick(View view, int position, CustomizeCardMessage data, UIMessage message) {
    }

    /**
     * Flags the row as long-pressed, clears any text selection, then shows a copy/delete menu with
     * a recall item added only when every condition below holds; the chosen index maps to the
     * items in array order.
     */
    @Override
    public void onItemLongClick(final View view, int position, final CustomizeCardMessage data, final UIMessage message) {
        ViewHolder holder = (ViewHolder) view.getTag();
        holder.longPressed = true;
        // Only when the pressed view is itself a TextView is the selection removed from its
        // Spannable text before the menu opens.
        if (view instanceof TextView) {//过滤TextView
            CharSequence charSequence = ((TextView) view).getText();
            if (charSequence != null && charSequence instanceof Spannable)
                Selection.removeSelection((Spannable) charSequence);
        }

        // Subtracts the SDK's clock delta from local time so it can be compared with
        // message.getSentTime(); with a delta of 2000 ms and a local time of 10000 ms, normalTime
        // is 8000 ms.
        long delta = RongIM.getInstance().getDeltaTime();
        long normalTime = System.currentTimeMillis() - delta;
        // True only when the sent status is neither SENDING nor FAILED; recall is offered only in
        // that case.
        boolean isFailed = !message.getSentStatus().equals(Message.SentStatus.SENDING) && !message.getSentStatus().equals(Message.SentStatus.FAILED);
        // Defaults kept when the resources below are missing: recall disabled and an interval of
        // -1, which turns the window into -1000 ms.
        boolean isEnableMessageRecall = false;
        int messageRecallInterval = -1;

        try {
            isEnableMessageRecall = RongContext.getInstance().getResources().getBoolean(R.bool.rc_enable_message_recall);
            messageRecallInterval = RongContext.getInstance().getResources().getInteger(R.integer.rc_message_recall_interval);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }

        String[] items;
        // Recall needs a settled status, recall enabled, an age inside the window, the current
        // user as sender and a conversation type outside the five listed. With an interval of 120
        // s the window is 120000 ms: a message sent 90000 ms ago qualifies, one sent 150000 ms ago
        // does not.
        if (isFailed && isEnableMessageRecall && (normalTime - message.getSentTime()) <= messageRecallInterval * 1000
                && message.getSenderUserId().equals(RongIM.getInstance().getCurrentUserId())
                && !message.getConversationType().equals(Conversation.ConversationType.CUSTOMER_SERVICE)
                && !message.getConversationType().equals(Conversation.ConversationType.APP_PUBLIC_SERVICE)
                && !message.getConversationType().equals(Conversation.ConversationType.PUBLIC_SERVICE)
                && !message.getConversationType().equals(Conversation.ConversationType.SYSTEM)
                && !message.getConversationType().equals(Conversation.ConversationType.CHATROOM)) {
            // The order copy, delete, recall must stay in step with the indices 0, 1 and 2 handled
            // in the listener below.
            items = new String[]{view.getContext().getResources().getString(R.string.rc_dialog_item_message_copy), view.getContext().getResources().getString(R.string.rc_dialog_item_message_delete), view.getContext().getResources().getString(R.string.rc_dialog_item_message_recall)};
        } else {
            items = new String[]{view.getContext().getResources().getString(R.string.rc_dialog_item_message_copy), view.getContext().getResources().getString(R.string.rc_dialog_item_message_delete)};
        }

        OptionsPopupDialog.newInstance(view.getContext(), items).setOptionsPopupDialogListener(new OptionsPopupDialog.OnOptionsItemClickedListener() {
            @Override
            public void onOptionsItemClicked(int which) {
                if (which == 0) {
                    ClipboardManager clipboard = (ClipboardManager) view.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                } else if (which == 1) {
                    // Deletes this message by its id, passing no callback, so the result is not
                    // observed here.
                    RongIM.getInstance().deleteMessages(new int[]{message.getMessageId()}, null);
                } else if (which == 2) {
                    // Recalls the underlying message, with the push text that getPushContent
                    // builds for it.
                    RongIM.getInstance().recallMessage(message.getMessage(), getPushContent(view.getContext(), message));
                }
            }
        }).show();
    }

    /**
     * Runs for each row shown, possibly on a recycled view, so the bubble style and the button
     * listeners are reset on every call. The whole body is inside a catch-all: any runtime
     * exception ends binding where it occurred, without logging.
     */
    @Override
    public void bindView(View view, int position, final CustomizeCardMessage data, UIMessage message) {
        try {
            ViewHolder holder = (ViewHolder) view.getTag();
            // Sent cards use the right bubble with a 20 dp left margin; received cards use the
            // left bubble with a 20 dp right margin. The cast requires the container's layout
            // params to be LinearLayout params.
            if (message.getMessageDirection() == Message.MessageDirection.SEND) {
                holder.containerView.setBackgroundResource(R.drawable.chat_white_right);
                LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) holder.containerView.getLayoutParams();
                param.setMargins(Utils.dip2px(mContext, 20), 0, 0, 0);
                holder.containerView.setLayoutParams(param);
            } else {
                LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) holder.containerView.getLayoutParams();
                param.setMargins(0, 0, Utils.dip2px(mContext, 20), 0);
                holder.containerView.setLayoutParams(param);
                holder.containerView.setBackgroundResource(R.drawable.chat_left);
            }

            // A null card, or one whose type is not exactly "selfPickup", is deleted by message id
            // instead of being filled in; the row keeps only the bubble styling set above.
            if (data == null || !"selfPickup".equals(data.getCardType())) {
                RongIM.getInstance().deleteMessages(new int[]{message.getMessageId()}, null);
            } else if (TextUtils.isEmpty(data.getExtra())) {
                RongIM.getInstance().deleteMessages(new int[]{message.getMessageId()}, null);
            } else {
                try {
                    // A recycled card drops the previous card's actions first.
                    holder.topicContainer.setOnClickListener(null);
                    holder.leftButton.setOnClickListener(null);
                    holder.rightButton.setOnClickListener(null);
                    // A malformed extra throws JSONException, caught below, leaving the listeners
                    // cleared and the texts from the previous binding.
                    final JSONObject jsonObject = new JSONObject(data.getExtra());
                    // optString returns an empty string for a missing key, which leads to deleting
                    // the message.
                    final String status = jsonObject.optString("status");
                    if (TextUtils.isEmpty(status)) {
                        RongIM.getInstance().deleteMessages(new int[]{message.getMessageId()}, null);
                    } else {
                        // optJSONObject gives null when topicInfo is missing or not an object. The
                        // click handler checks for that; the title and picture reads below do not,
                        // so binding ends there through the outer catch.
                        final JSONObject topicInfo =jsonObject.optJSONObject("topicInfo");

                        holder.topicContainer.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (topicInfo == null) {
                                    return;
                                }
                                String topicId = topicInfo.optString("topicId");
                                boolean isMerchant;
                                try {

                                    // isMerchant may arrive as a boolean, an integer or a string:
                                    // 1 gives true, 2 gives false, "true" or "TRUE" gives true,
                                    // "1" gives false because parseBoolean accepts only "true"
                                    // ignoring case, and any other type counts as false.
                                    Object isMerchantObj = topicInfo.opt("isMerchant");

                                    if (isMerchantObj instanceof Boolean) {
                                        Log.e("CardMessage", "isMerchant is a Boolean");
                                        isMerchant = (boolean) isMerchantObj;
                                    } else if (isMerchantObj instanceof Integer) {
                                        Log.e("CardMessage", "isMerchant is a Integer");
                                        isMerchant = ((int) isMerchantObj) == 1 ? true : false;
                                    } else if (isMerchantObj instanceof String) {
                                        Log.e("CardMessage", "isMerchant is a String");
                                        isMerchant = Boolean.parseBoolean((String) isMerchantObj);
                                    } else {
                                        isMerchant = false;
                                    }

                                    // Merchant topics open the merchant topic page, others the
                                    // normal topic page, both keyed by topicId, which is an empty
                                    // string when absent.
                                    if (isMerchant) {
                                        FlutterRouter.INSTANCE.merchantTopicDetailPostcard(topicId).navigation();
                                    } else {
                                        FlutterRouter.INSTANCE.topicDetailPostcard(topicId).navigation();
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    FlutterRouter.INSTANCE.topicDetailPostcard(topicId).navigation();
                                }
                            }
                        });

                        String topicTitle = topicInfo.optString("topicTitle");
                        holder.topicName.setText(topicTitle);

                        String photoUrl = topicInfo.optString("picture");
                        // Loads the topic picture URL into the round image; a missing key gives an
                        // empty string.
                        GlideApp.with(mContext).load(photoUrl).into(holder.topicPicture);

                        // orderInfo must be present here and on the next reads; if it is missing,
                        // optJSONObject returns null, the call throws and the outer catch stops
                        // binding.
                        String time = jsonObject.optJSONObject("orderInfo").optString("orderTime");
                        holder.createTimeText.setText("下单时间：" + time);

                        final String orderId = jsonObject.optJSONObject("orderInfo").optString("orderId");
                        // expiredAt is treated as seconds: current milliseconds are divided by
                        // 1000 before subtracting, so expiredAt 1000 with a clock of 400000 ms
                        // passes 600 to getDHMDate.
                        String[] timeCount = Utils.getDHMDate(jsonObject.optJSONObject("orderInfo").optLong("expiredAt") - System.currentTimeMillis() / 1000);

                        // Only "apply", "refuse", "agree" and "cancel" are handled. Any other
                        // non-empty status leaves the views as a previous binding left them, without
                        // its actions.
                        if ("apply".equals(status)) {
                            // Pending request: the sender gets a single cancel button, the
                            // receiver gets refuse and agree.
                            holder.subDescText.setVisibility(View.GONE);
                            if (message.getMessageDirection() == Message.MessageDirection.SEND) {
                                //发送同城申请
                                holder.descText.setText("已发送同城申请，等待对方确认");
                                holder.leftButton.setVisibility(View.GONE);
                                holder.rightButton.setText("取消申请");
                                holder.rightButton.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Posts a cancel action for this order; success is
                                        // ignored, while a failure shows the message passed to
                                        // ThrowableConsumer as a toast. The card is not redrawn by
                                        // either callback.
                                        SCommonModel.INSTANCE.orderSelfPost(new OrderSelfPost(orderId, "cancel")).
                                                subscribe(new Consumer<Object>() {
                                                    @Override
                                                    public void accept(Object o) {
                                                    }
                                                }, new ThrowableConsumer() {
                                                    @Override
                                                    public void accept(@NotNull String message) {
                                                        ToastManager.showToast(mContext, message);
                                                    }
                                                });

                                    }
                                });

                            } else {
                                holder.descText.setText("我想申请同城自提，等待您确认。");
                                // The left button is made visible again because the sender
                                // branches hide it and this view may be reused from one of them.
                                holder.leftButton.setVisibility(View.VISIBLE);
                                holder.leftButton.setText("拒绝");
                                holder.rightButton.setText("同意");
                                holder.leftButton.setOnClickListener(new View.OnClickListener() {
                                    //拒绝同城自提申请
                                    @Override
                                    public void onClick(View v) {
                                        // Posts a refuse action for the order; only a failure is
                                        // reported, as a toast.
                                        SCommonModel.INSTANCE.orderSelfPost(new OrderSelfPost(orderId, "refuse")).
                                                subscribe(new Consumer<Object>() {
                                                    @Override
                                                    public void accept(Object o) {
                                                    }
                                                }, new ThrowableConsumer() {
                                                    @Override
                                                    public void accept(@NotNull String message) {
                                                        ToastManager.showToast(mContext, message);
                                                    }
                                                });
                                    }
                                });
                                holder.rightButton.setOnClickListener(new View.OnClickListener() {
                                    //同意同城自提申请
                                    @Override
                                    public void onClick(View v) {
                                        // Posts an agree action for the order; only a failure is
                                        // reported, as a toast.
                                        SCommonModel.INSTANCE.orderSelfPost(new OrderSelfPost(orderId, "agree")).
                                                subscribe(new Consumer<Object>() {
                                                    @Override
                                                    public void accept(Object o) {
                                                    }
                                                }, new ThrowableConsumer() {
                                                    @Override
                                                    public void accept(@NotNull String message) {
                                                        ToastManager.showToast(mContext, message);
                                                    }
                                                });

                                    }
                                });

                            }
                        } else if ("refuse".equals(status)) {
                            // subDescText is shown but keeps its current text, since only the
                            // agree branch sets it.
                            holder.subDescText.setVisibility(View.VISIBLE);
                            if (message.getMessageDirection() == Message.MessageDirection.SEND) {
                                holder.descText.setText("您已拒绝同城自提,可以通过快递进行邮寄,平台快递更安全");
                                holder.leftButton.setVisibility(View.GONE);
                                holder.rightButton.setText("查看订单");
                                // The sender of a refusal opens the giver order detail page for
                                // this order id.
                                holder.rightButton.setOnClickListener(new View.OnClickListener() {

                                    @Override
                                    public void onClick(View v) {
                                        ARouterAgent.build("/app/giver_order_detail")
                                                .withString("order_id", orderId)
                                                .navigation();
                                    }
                                });
                            } else {
                                holder.descText.setText("对方拒绝同城自提，将进行快递邮寄,平台物流更安全");
                                holder.leftButton.setVisibility(View.GONE);
                                holder.rightButton.setText("支付运费");
                                // The receiver of a refusal opens the order completion page for
                                // this order id, where the button says shipping is paid.
                                holder.rightButton.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        ARouterAgent.build("/app/order_completion")
                                                .withString("order_id", orderId)
                                                .navigation();

                                    }
                                });
                            }


                        } else if ("agree".equals(status)) {
                            // The safety note, the hidden left button and the "view order" label
                            // are the same for both directions; only the text and the route
                            // differ.
                            holder.subDescText.setVisibility(View.VISIBLE);
                            holder.subDescText.setText("线下交易，请注意人身财产安全");
                            holder.leftButton.setVisibility(View.GONE);
                            holder.rightButton.setText("查看订单");
                            if (message.getMessageDirection() == Message.MessageDirection.SEND) {
                                holder.descText.setText("您已同意同城自提");
                                // The agreeing sender opens the giver order detail page.
                                holder.rightButton.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        ARouterAgent.build("/app/giver_order_detail")
                                                .withString("order_id", orderId)
                                                .navigation();

                                    }
                                });
                            } else {
                                holder.descText.setText("对方已同意同城自提");
                                // The receiver of an agreement opens the order completion page.
                                holder.rightButton.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        ARouterAgent.build("/app/order_completion")
                                                .withString("order_id", orderId)
                                                .navigation();

                                    }
                                });
                            }


                        } else if ("cancel".equals(status)) {
                            // Here the routes are the other way round from refuse and agree: the
                            // cancelling sender opens order completion and the receiver opens the
                            // giver order detail.
                            holder.subDescText.setVisibility(View.VISIBLE);
                            if (message.getMessageDirection() == Message.MessageDirection.SEND) {
                                holder.descText.setText("您已取消同城自提申请");
                                holder.leftButton.setVisibility(View.GONE);
                                holder.rightButton.setText("查看订单");
                                holder.rightButton.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        ARouterAgent.build("/app/order_completion")
                                                .withString("order_id", orderId)
                                                .navigation();
                                    }
                                });
                            } else {
                                holder.descText.setText("对方已取消同城自提申请");
                                holder.leftButton.setVisibility(View.VISIBLE);
                                holder.leftButton.setVisibility(View.GONE);
                                holder.rightButton.setText("查看订单");
                                holder.rightButton.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        ARouterAgent.build("/app/giver_order_detail")
                                                .withString("order_id", orderId)
                                                .navigation();
                                    }
                                });
                            }


                        }
                    }

                } catch (JSONException e) {
                    // Only JSON parsing errors are caught here; other exceptions reach the outer
                    // catch.
                    e.printStackTrace();
                }


            }

            // These logs run after every branch, including the deleting ones; with a null card the
            // getCardType call throws and the outer catch ends the method after the message was
            // already deleted.
            Logger.i("content----111message=" + GsonManager.modelToString(data));
            Logger.i("content----111cardtype=" + data.getCardType());
            Logger.i("content----111extra=" + data.getExtra());
        } catch (Exception e) {
        }

    }
}
