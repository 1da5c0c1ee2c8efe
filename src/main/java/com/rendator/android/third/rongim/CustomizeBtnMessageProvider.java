/*
 * Renders the custom button message in the RongIM chat list and supplies its long-press menu.
 * newView inflates the mini-card layout, keeps the row's views in a ViewHolder set as the view's
 * tag, and stores the Context; bindView needs both, so it must run after newView. bindView fills
 * the holder for each message. Only "selfPickup" messages whose extra JSON has a status get text,
 * and every other message is deleted from RongIM's store as it is bound. The status and the
 * message direction choose the title and the order page the card opens, and every link passes the
 * orderId from the extra's orderInfo.
 */
package com.rendator.android.third.rongim;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.res.Resources;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rendator.android.R;
import com.rendator.common.basic.gson.GsonManager;
import com.rendator.common.basic.util.Logger;
import com.rendator.common.basic.util.Utils;
import com.rendator.support.thirdparty.arouter.ARouterAgent;

import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;
import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.utilities.OptionsPopupDialog;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 融云自定义按钮消息的视图提供者
 */
@ProviderTag(messageContent = CustomizeBtnMessage.class, showReadState = true)
public class CustomizeBtnMessageProvider extends IContainerItemProvider.MessageProvider<CustomizeBtnMessage> {

    private static final String TAG = "CustomizeBtnMessageProvider";

    /**
     * Context from the latest newView call; bindView uses it to convert the 20dp margins, so it is
     * null until a view has been made.
     */
    private Context mContext;

    /**
     * Holds the views found once in newView, so bindView and onItemLongClick read them from the
     * row's tag instead of searching the layout again.
     */
    private static class ViewHolder {

        View container;
        TextView title,desc,actionTv;

        /**
         * Set to true by onItemLongClick; nothing in this class sets it back to false.
         */
        public boolean longClicked = false;
    }


    @Override
    public void bindView(View v, int position, CustomizeBtnMessage content, UIMessage message) {
        final ViewHolder holder = (ViewHolder) v.getTag();

        // Sent cards get a 20dp left margin and received ones a 20dp right margin, which pushes
        // the card toward its own side. setMargins writes all four sides, so a reused row loses
        // the margin left by its previous message.
        if(message.getMessageDirection() == Message.MessageDirection.SEND) {
            LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) holder.container.getLayoutParams();
            linearParams.setMargins(Utils.dip2px(mContext, 20),0,0,0);
            holder.container.setLayoutParams(linearParams);
         } else {
            LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) holder.container.getLayoutParams();
            linearParams.setMargins(0,0,Utils.dip2px(mContext, 20),0);
            holder.container.setLayoutParams(linearParams);
         }
        if (content!=null&&"selfPickup".equals(content.getBtnType())) {
            if(!TextUtils.isEmpty(content.getExtra())) {
                try {
                    // Title and click listener are cleared first. A reused row then keeps no text
                    // or link from an earlier message if parsing fails below or the status matches
                    // none of the four cases.
                    holder.title.setText("");
                    holder.container.setOnClickListener(null);
                    JSONObject receive = new JSONObject(content.getExtra());
                    String status = receive.optString("status");
                    if(!TextUtils.isEmpty(status)) {
                        // getJSONObject throws when orderInfo is missing, which jumps to the catch
                        // with the row left blank. The next line therefore only runs when
                        // orderInfo exists. optString gives an empty orderId if the key is absent.
                        String orderId = receive.getJSONObject("orderInfo").optString("orderId");
                        // Logs the seconds left until expiredAt, which is compared as epoch
                        // seconds. With expiredAt 1000 and the clock at 400000 ms, it prints 1000
                        // - 400 = 600.
                        Logger.i("sub----time---="+(receive.optJSONObject("orderInfo").optLong("expiredAt")-System.currentTimeMillis()/1000));

                        // In each status the message's sender opens /app/giver_order_detail and
                        // the receiver opens /app/order_completion. The exception is cancel, where
                        // the two routes are swapped.
                        if ("apply".equals(status)){
                           if (message.getMessageDirection() == Message.MessageDirection.SEND) {
                               //申请自提订单--通知
                               holder.title.setText("已发送同城申请，等待对方确认");
                               holder.container.setOnClickListener(new View.OnClickListener() {
                                   @Override
                                   public void onClick(View v) {
                                       //点击查看赠送者订单详情
                                       ARouterAgent.build("/app/giver_order_detail").withString("order_id",orderId).navigation();
                                   }
                               });
                           }else {
                               //申请自提订单-通知
                               holder.title.setText("我想申请同城自提，等待您确认。");
                               holder.container.setOnClickListener(new View.OnClickListener() {
                                   @Override
                                   public void onClick(View v) {
                                       //点击查看申请者订单详情
                                       ARouterAgent.build("/app/order_completion").withString("order_id",orderId).navigation();
                                   }
                               });
                           }
                        }else if ("refuse".equals(status)){
                            if (message.getMessageDirection() == Message.MessageDirection.SEND) {
                                holder.title.setText("你拒绝同城自提，可以通过快递进行邮寄,平台快递更安全");
                                holder.container.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        //点击查看赠送者订单详情
                                        ARouterAgent.build("/app/giver_order_detail").withString("order_id",orderId).navigation();
                                    }
                                });
                            }else {
                                holder.title.setText("对方拒绝同城自提，将进行快递邮寄,平台物流更安全");
                                holder.container.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        //点击查看申请者订单详情
                                        ARouterAgent.build("/app/order_completion").withString("order_id",orderId).navigation();
                                    }
                                });
                            }
                        }else if ("agree".equals(status)){
                            // Set for both directions, then replaced in the receive branch, so
                            // only the sender sees this text.
                            holder.title.setText("您已同意同城自提");
                            if (message.getMessageDirection() == Message.MessageDirection.SEND) {
                                holder.container.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        //点击查看赠送者订单详情
                                        ARouterAgent.build("/app/giver_order_detail").withString("order_id",orderId).navigation();
                                    }
                                });
                            }else {
                                holder.title.setText("对方已同意同城自提");
                                holder.container.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        //点击查看申请者订单详情
                                        ARouterAgent.build("/app/order_completion").withString("order_id",orderId).navigation();
                                    }
                                });
                            }
                        }else if ("cancel".equals(status)){
                            if (message.getMessageDirection() == Message.MessageDirection.SEND) {
                                holder.title.setText("您已取消同城自提申请");
                                //取消自提订单--通知
                                holder.container.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        //点击查看申请详情
                                        ARouterAgent.build("/app/order_completion").withString("order_id",orderId).navigation();
                                    }
                                });
                            }else {
                                //取消自提订单-通知
                                holder.title.setText("对方已取消同城自提申请");
                                holder.container.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        //点击查看赠送者订单详情
                                        ARouterAgent.build("/app/giver_order_detail").withString("order_id",orderId).navigation();
                                    }
                                });
                            }
                        }
                    }else {
                        // A selfPickup message with no status is removed from the local store. The
                        // null callback means the result of the deletion is not observed.
                        RongIM.getInstance().deleteMessages(new int[]{message.getMessageId()}, null);
                    }
                } catch (JSONException e) {
                    // A malformed extra or a missing orderInfo leaves the row blank and
                    // unclickable, but the message is not deleted.
                    e.printStackTrace();
                }
            }else {
               // An empty extra is treated like a missing status, and the message is deleted.
               RongIM.getInstance().deleteMessages(new int[]{message.getMessageId()}, null);
            }
        }else {
            // Any other button type, or null content, is deleted the same way, so only selfPickup
            // cards stay in the conversation.
            RongIM.getInstance().deleteMessages(new int[]{message.getMessageId()}, null);
        }
        Logger.i("content----btn---description="+ GsonManager.modelToString(content));
        Logger.i("content----btn---extra="+ (content != null ? content.getExtra() : null));

    }

    @Override
    public Spannable getContentSummary(CustomizeBtnMessage data) {
        // Neither overload gives summary text for this message type; both return null.
        return null;
    }

    @Override
    public Spannable getContentSummary(Context context, CustomizeBtnMessage data) {
        if(data == null)
            return null;

        return null;
    }

    /**
     * Taps are handled by the listeners that bindView sets on the container, so this method does
     * nothing.
     */
    @Override
    public void onItemClick(View view, int position, CustomizeBtnMessage content, UIMessage message) {

    }

    @Override
    public View newView(Context context, ViewGroup group) {
        // Saved here because bindView receives no Context of its own.
        mContext = context;
        // Inflated with attachToRoot false because the list adds the row to its parent itself.
        View view = LayoutInflater.from(context).inflate(R.layout.rongim_mini_card, group, false);
        ViewHolder holder = new ViewHolder();
        holder.container = view.findViewById(R.id.container);
        holder.title = view.findViewById(R.id.title);
        holder.desc = view.findViewById(R.id.desc);
        holder.actionTv = view.findViewById(R.id.actionTv);
        view.setTag(holder);
        return view;
    }

    @Override
    public void onItemLongClick(View view, int position, CustomizeBtnMessage content, final UIMessage message) {
        // The tag is the ViewHolder that newView attached to this row.
        final ViewHolder holder = (ViewHolder) view.getTag();
        holder.longClicked = true;
        // Clears any text selection in a pressed TextView before the options menu opens.
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text instanceof Spannable) {
                Selection.removeSelection((Spannable) text);
            }
        }

        // The local clock is corrected by RongIM's delta so that the age check below compares it
        // with getSentTime on the same scale.
        long deltaTime = RongIM.getInstance().getDeltaTime();
        long normalTime = System.currentTimeMillis() - deltaTime;

        String[] items;
        boolean isRecallMessage;

        // A message can only be recalled once it has left the SENDING and FAILED states.
        if (!message.getSentStatus().equals(Message.SentStatus.SENDING) && !message.getSentStatus().equals(Message.SentStatus.FAILED)) {
            isRecallMessage = true;
        } else {
            isRecallMessage = false;
        }

        // These defaults keep recall off if either resource is missing, because the catch leaves
        // enableRecall false.
        boolean enableRecall = false;
        int recallInterval = -1;
        try {
            enableRecall = RongContext.getInstance().getResources().getBoolean(R.bool.rc_enable_message_recall);
            recallInterval = RongContext.getInstance().getResources().getInteger(R.integer.rc_message_recall_interval);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }

        // Recall is offered only when all of these hold: the message has left SENDING or FAILED,
        // recall is enabled, its age is within recallInterval seconds, the current user sent it,
        // and its conversation type is not one of the five excluded ones. Example: with an
        // interval of 120, a message sent 100000 ms ago passes (100000 <= 120000). At 130000 ms
        // the menu shows only copy and delete.
        if (isRecallMessage && enableRecall && ((normalTime - message.getSentTime()) <= (recallInterval * 1000))
                && message.getSenderUserId().equals(RongIM.getInstance().getCurrentUserId())
                && !message.getConversationType().equals(Conversation.ConversationType.CUSTOMER_SERVICE)
                && !message.getConversationType().equals(Conversation.ConversationType.APP_PUBLIC_SERVICE)
                && !message.getConversationType().equals(Conversation.ConversationType.PUBLIC_SERVICE)
                && !message.getConversationType().equals(Conversation.ConversationType.SYSTEM)
                && !message.getConversationType().equals(Conversation.ConversationType.CHATROOM)) {
            items = new String[]{view.getContext().getResources().getString(R.string.rc_dialog_item_message_copy),

                    view.getContext().getResources().getString(R.string.rc_dialog_item_message_delete),

                    view.getContext().getResources().getString(R.string.rc_dialog_item_message_recall)};
        } else {
            items = new String[]{view.getContext().getResources().getString(R.string.rc_dialog_item_message_copy),

                    view.getContext().getResources().getString(R.string.rc_dialog_item_message_delete)};
        }

        // which is the index into items: 0 is copy, 1 is delete and 2 is recall. Index 2 exists
        // only in the three-item list.
        OptionsPopupDialog.newInstance(view.getContext(), items).setOptionsPopupDialogListener(new OptionsPopupDialog.OnOptionsItemClickedListener() {
            @Override
            public void onOptionsItemClicked(int which) {

                if (which == 0) {
                    ClipboardManager clipboard = (ClipboardManager) view.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                }

                if (which == 1) {
                    // Removes the message from the local store, with no callback.
                    RongIM.getInstance().deleteMessages(new int[]{message.getMessageId()}, null);
                }

                if (which == 2) {
                    // getPushContent, from the base provider, supplies the push text sent with the
                    // recall.
                    RongIM.getInstance().recallMessage(message.getMessage(), getPushContent(view.getContext(), message));
                }

            }
        }).show();

    }
}
