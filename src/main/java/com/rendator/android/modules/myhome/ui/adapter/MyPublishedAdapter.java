/*
 * Shows a user's published commodities, picking one of three delegates per CommodityInfo by its
 * page card: video, picture, or any other value. Video and normal cards bind text, Glide images
 * and a like control that calls likeCommodity on MyHomeService, update the item on success and
 * redraw the row with notifyItemChanged; picture cards only load an image. Normal cards also set
 * status, brand and algorithm tags, and offer a similar-items entry shown by long press and hidden
 * by finger movement. Taps on both richer cards open a merchant or regular topic detail page
 * depending on isMerchant.
 */
package com.rendator.android.modules.myhome.ui.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.android.arouter.facade.Postcard;
import com.bumptech.glide.Glide;
import com.google.gson.JsonObject;
import com.rendator.android.modules.myhome.model.MyHomeReq;
import com.rendator.android.modules.myhome.model.MyHomeService;
import com.rendator.android.modules.myhome.model.info.published.CommodityInfo;
import com.rendator.common.network.api.ApiClient;
import com.rendator.common.network.api.internal.ApiCallback;
import com.rendator.common.network.api.internal.ApiResponse;
import com.rendator.common.network.api.internal.ApiSubscriber;
import com.rendator.common.utils.StringUtils;
import com.rendator.common.utils.ToastUtils;
import com.rendator.common.view.recyclerview.adapter.base.viewholder.ViewHolder;
import com.rendator.common.view.recyclerview.adapter.multil.MultiItemAdapter;
import com.rendator.common.view.recyclerview.adapter.multil.delegate.ItemDelegate;
import com.rendator.social.R;
import com.rendator.support.flutter.FlutterRouter;

import java.util.List;

public class MyPublishedAdapter extends MultiItemAdapter<CommodityInfo> {

    /**
     * Page card values that select the delegate; they sit on the left of equals, so a null page
     * card compares false instead of throwing and falls through to the normal card.
     */
    private static final String PAGE_CARD_VIDEO = "video";
    private static final String PAGE_CARD_PICTURE = "picture";

    /**
     * The three isForViewType tests are mutually exclusive and together cover every page card, so
     * each item matches exactly one delegate whatever the registration order.
     */
    public MyPublishedAdapter(Context context, @NonNull List<CommodityInfo> data) {
        super(data);
        addItemDelegate(new VideoItemDelegate());
        addItemDelegate(new PictureItemDelegate());
        addItemDelegate(new NormalItemDelegate());
    }

    /**
     * Video card: title, user name, cover and avatar images, and a like icon that toggles without
     * showing a count.
     */
    class VideoItemDelegate implements ItemDelegate<CommodityInfo> {

        @Override
        public boolean isForViewType(CommodityInfo item, int position) {
            return PAGE_CARD_VIDEO.equals(item.getPageCard());
        }

        @Override
        public int getItemLayoutId() {
            return com.rendator.android.R.layout.social_item_commodity_video;
        }

        @Override
        public void convert(com.rendator.common.view.recyclerview.adapter.base.viewholder.ViewHolder holder, CommodityInfo commodity, int position) {
            holder.setText(R.id.topic_name, commodity.getTopicTitle());
            holder.setText(R.id.username, commodity.getUserName());
            ImageView topicImage = holder.getView(R.id.topic_image);
            Glide.with(holder.getContext()).load(commodity.getTopicPic()).into(topicImage);
            ImageView userAvatar = holder.getView(R.id.user_avatar);
            Glide.with(holder.getContext()).load(commodity.getUserAvatar()).into(userAvatar);
            ImageView likeImg = holder.getView(R.id.topic_like);
            // A liked item shows the pressed like icon, otherwise the normal like icon.
            if(commodity.isLikeStatus()){
                likeImg.setImageResource(com.rendator.android.R.drawable.common_ic_topic_like_p);
            }else{
                likeImg.setImageResource(com.rendator.android.R.drawable.common_ic_topic_like_n);
            }
            likeImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The target state is read at click time from the current flag, not at bind
                    // time, so a second click after a successful like sends false; the request
                    // carries the topic id and that target state.
                    final boolean requested = !commodity.isLikeStatus();
                    ApiClient.call(ApiClient.getService(MyHomeService.class).likeCommodity(new MyHomeReq.LikeCommodityReq(commodity.getTopicId(), requested)),
                            new ApiSubscriber(new ApiCallback<ApiResponse<JsonObject>>() {
                                @Override
                                public void onSuccess(ApiResponse<JsonObject> jsonObjectApiResponse) {
                                    // Sets the local flag to the requested state rather than reading
                                    // a state from the response, and the like count is not touched
                                    // on this card.
                                    commodity.setLikeStatus(requested);
                                    // Rebinding the row redraws the like icon from the updated
                                    // flag.
                                    notifyItemChanged(position);
                                }
                            }));
                }
            });
            // A tap on the card opens the merchant topic detail page for merchants and the regular
            // topic detail page otherwise, both by topic id.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //区分商户和非商户
                    if(commodity.isMerchant()) {
                        FlutterRouter.INSTANCE.merchantTopicDetailPostcard(commodity.getTopicId())
                                .navigation();
                    }else {
                        FlutterRouter.INSTANCE.topicDetailPostcard(commodity.getTopicId())
                                .navigation();
                    }
                    StringUtils.isEmpty(commodity.getTopicId());
                }
            });
        }
    }

    /**
     * Picture card: binds only the topic image, with no text or click handling.
     */
    class PictureItemDelegate implements ItemDelegate<CommodityInfo> {

        @Override
        public boolean isForViewType(CommodityInfo item, int position) {
            return PAGE_CARD_PICTURE.equals(item.getPageCard());
        }

        @Override
        public void convert(com.rendator.common.view.recyclerview.adapter.base.viewholder.ViewHolder holder, CommodityInfo commodity, int position) {
            ImageView topicImage = holder.getView(R.id.topic_image);
            Glide.with(holder.getContext()).load(commodity.getTopicPic()).into(topicImage);
        }

        @Override
        public int getItemLayoutId() {
            return com.rendator.android.R.layout.social_item_commondity_picture;
        }
    }

    class NormalItemDelegate implements ItemDelegate<CommodityInfo> {

        @Override
        public boolean isForViewType(CommodityInfo item, int position) {
            // Fallback for every page card that is neither video nor picture, including null.
            return !PAGE_CARD_PICTURE.equals(item.getPageCard()) && !PAGE_CARD_VIDEO.equals(item.getPageCard());
        }

        @Override
        public void convert(com.rendator.common.view.recyclerview.adapter.base.viewholder.ViewHolder holder, CommodityInfo commodity, int position) {
            holder.setText(R.id.topic_name, commodity.getTopicTitle());
            // Appending to an empty string turns the price and like count into text, e.g. a price
            // of 120 shows as 120.
            holder.setText(R.id.flowerNum, commodity.getPrice() + "");
            holder.setText(R.id.likeCountTv, "" + commodity.getTopicLikeCount());
            ImageView topicImage = holder.getView(R.id.topic_image);
            Glide.with(holder.getContext()).load(commodity.getTopicPic()).into(topicImage);
            // Unlike the video card, the not-liked state here uses the favor icon rather than the
            // normal like icon.
            holder.setImageResource(R.id.topic_like, commodity.isLikeStatus() ? com.rendator.android.R.drawable.common_ic_topic_like_p : com.rendator.android.R.drawable.common_ic_favor_normal);
            // Both the like icon and the like count send the same toggle through doFollow.
            holder.setOnClickListener(R.id.topic_like, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    doFollow(commodity, position);
                }
            });

            holder.setOnClickListener(R.id.likeCountTv, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    doFollow(commodity, position);
                }
            });

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //区分商户和非商户
                    if(commodity.isMerchant()) {
                        FlutterRouter.INSTANCE.merchantTopicDetailPostcard(commodity.getTopicId())
                                .navigation();
                    }else {
                        FlutterRouter.INSTANCE.topicDetailPostcard(commodity.getTopicId())
                                .navigation();
                    }
                    StringUtils.isEmpty(commodity.getTopicId());
                }
            });

            // All tags and the similar-items entry are hidden first, then only the applicable ones
            // are shown, so a reused holder never keeps tags from the item it showed before.
            holder.setVisible(R.id.bidStatusTagTv,false);
            holder.setVisible(R.id.brandTagTv,false);
            holder.setVisible(R.id.connectionTagTv,false);
            holder.setVisible(R.id.hotTagTv,false);
            holder.setVisible(R.id.finishTag,false);
            holder.setVisible(com.rendator.android.R.id.similar_view, false);
            if (commodity.getTopicStatus() == 1) {//已结束
                holder.setVisible(R.id.finishTag, true);
            }

            //二选一，优先展示品牌标签,其次是算法标签
            if(commodity.isBrand()){//品牌
                holder.setVisible(R.id.brandTagTv,true);
            }

            // At most one of the brand, guess-you-like or hot tags is shown: brand wins, and only
            // non-brand items look at the algorithm type, where 3 shows the connection tag, 2 the
            // hot tag and any other value none. For example, brand true with algType 2 shows only
            // the brand tag.
            if(!commodity.isBrand()) {
                if (commodity.getAlgType() == 3) {//猜你喜欢
                    holder.setVisible(R.id.connectionTagTv, true);
                } else if (commodity.getAlgType() == 2) {//热点
                    holder.setVisible(R.id.hotTagTv, true);
                }
            }

            // A long press reveals the similar-items entry and returns true to consume the event,
            // so the row's tap handler does not also fire for that press.
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if(holder.getView(com.rendator.android.R.id.similar_view).getVisibility() != View.VISIBLE) {
                        holder.setVisible(com.rendator.android.R.id.similar_view, true);
                    }
                    return true;
                }
            });
            // Any move event, such as the start of a scroll, hides the entry again; returning
            // false leaves the touch to the normal click and long-click handling.
            holder.itemView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_MOVE) {
                        holder.setVisible(com.rendator.android.R.id.similar_view, false);
                    }
                    return false;
                }
            });
            holder.setOnClickListener(com.rendator.android.R.id.similar_view, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The postcard may be null, in which case the tap does nothing.
                    Postcard postcard = FlutterRouter.INSTANCE.similarTreasurePostcard(commodity.getTopicId());
                    if (postcard != null) {
                        postcard.navigation();
                    }
                }
            });
        }

        @Override
        public int getItemLayoutId() {
            return com.rendator.android.R.layout.social_item_commodity_normal;
        }
    }

    /**
     * Requests the opposite of the current like flag, then applies the state the server returns
     * rather than the requested one. The count moves by one in the direction of that returned
     * state: a count of 10 with status true becomes 11, with status false 9. A response without
     * data or without a status field leaves the item unchanged and shows a short failure toast.
     */
    private void doFollow(CommodityInfo commodityInfo, int position) {
        ApiClient.call(ApiClient.getService(MyHomeService.class).likeCommodity(new MyHomeReq.LikeCommodityReq(commodityInfo.getTopicId(), !commodityInfo.isLikeStatus())),
                new ApiSubscriber<>(new ApiCallback<ApiResponse<JsonObject>>() {
                    @Override
                    public void onSuccess(ApiResponse<JsonObject> response) {
                        if (response.getData() != null && response.getData().has("status")) {
                            boolean liked = response.getData().get("status").getAsBoolean();
                            commodityInfo.setLikeStatus(liked);
                            commodityInfo.setTopicLikeCount(commodityInfo.getTopicLikeCount() + (liked ? +1 : -1));
                            // Rebinding the row at the position captured during binding redraws
                            // both the icon and the count.
                            notifyItemChanged(position);
                        } else {
                            ToastUtils.showShort("请求失败");
                        }
                    }
                }));
    }

}
