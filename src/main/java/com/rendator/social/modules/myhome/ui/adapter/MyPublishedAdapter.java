/*
 * Shows a user's published commodities as a multi-type list of CommodityInfo. The page card string
 * picks the layout: the video and picture values get their own delegates, and every other value,
 * null included, falls to the normal delegate. The normal and video delegates both let the user
 * like a topic through MyHomeService.likeCommodity and then refresh the row by its bound position.
 * The normal delegate goes through toggleLike, which also updates the like count. Taps on normal
 * and video rows open the topic detail page, with a merchant variant for merchant topics.
 */
package com.rendator.social.modules.myhome.ui.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.google.gson.JsonObject;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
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
import com.rendator.social.modules.myhome.model.MyHomeReq;
import com.rendator.social.modules.myhome.model.MyHomeService;
import com.rendator.social.modules.myhome.model.info.published.CommodityInfo;
import com.rendator.support.flutter.FlutterRouter;
import com.rendator.support.thirdparty.arouter.ARouterAgent;

import java.util.List;

public class MyPublishedAdapter extends MultiItemAdapter<CommodityInfo> {

    /**
     * Page card values are compared with equals called on the constant, so a null page card never
     * matches either value.
     */
    private static final String PAGE_CARD_PICTURE = "picture";
    private static final String PAGE_CARD_VIDEO = "video";

    /**
     * Each item fits exactly one of the three delegates, because the normal delegate accepts only
     * what neither the picture nor the video delegate accepts.
     */
    public MyPublishedAdapter(Context context, @NonNull List<CommodityInfo> list) {
        super(list);
        addItemDelegate(new VideoItemDelegate());
        addItemDelegate(new PictureItemDelegate());
        addItemDelegate(new NormalItemDelegate());
    }

    /**
     * Requests the opposite of the item's current like state and then follows the server's answer.
     * On success the returned status becomes the new state, and the count moves one step toward
     * it.
     */
    private void toggleLike(CommodityInfo item, int position) {
        ApiClient.call(
                ApiClient.getService(MyHomeService.class).likeCommodity(new MyHomeReq.LikeCommodityReq(item.getTopicId(), !item.isLikeStatus())),
                new ApiSubscriber(new ApiCallback<ApiResponse<JsonObject>>() {
                    @Override
                    public void onSuccess(ApiResponse<JsonObject> data) {
                        if (data.getData() != null && data.getData().has("status")) {
                            boolean likeStatus = data.getData().get("status").getAsBoolean();
                            item.setLikeStatus(likeStatus);
                            // For example, an unliked item with 5 likes sends true, and a reply
                            // status of true leaves it liked with 6 likes.
                            item.setTopicLikeCount(item.getTopicLikeCount() + (likeStatus ? 1 : -1));
                            notifyItemChanged(position);
                        } else {
                            // A reply without data or without a status field leaves the item
                            // untouched and shows a short failure toast.
                            ToastUtils.showShort("请求失败");
                        }
                    }
                })
        );
    }

    /**
     * Full card for any page card other than picture or video. It shows the title, price, like
     * state and count, cover image, status tags and a long-press overlay for similar topics.
     */
    class NormalItemDelegate implements ItemDelegate<CommodityInfo> {

        @Override
        public int getItemLayoutId() {
            return R.layout.social_item_commodity_normal;
        }

        @Override
        public boolean isForViewType(CommodityInfo item, int position) {
            return !PAGE_CARD_PICTURE.equals(item.getPageCard()) &&
                    !PAGE_CARD_VIDEO.equals(item.getPageCard());
        }

        @Override
        public void convert(final ViewHolder holder, final CommodityInfo item, final int position) {
            holder.setText(R.id.topic_name, item.getTopicTitle());
            // Price and like count are shown as plain numbers through string concatenation.
            holder.setText(R.id.flowerNum, "" + item.getPrice());
            holder.setText(R.id.likeCountTv, "" + item.getTopicLikeCount());
            ImageView topicImage = holder.getView(R.id.topic_image);
            Glide.with(holder.getContext()).load(item.getTopicPic()).into(topicImage);
            //是否点赞
            holder.setImageResource(R.id.topic_like, item.isLikeStatus()
                    ? R.drawable.common_ic_topic_like_p
                    : R.drawable.common_ic_favor_normal);
            // The icon shows the like state set above, and both the icon and the count text start
            // the same toggle.
            holder.setOnClickListener(R.id.topic_like, new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    toggleLike(item, position);
                }
            });

            holder.setOnClickListener(R.id.likeCountTv, new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    toggleLike(item, position);
                }
            });
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    // Merchant topics open the merchant detail page and other topics open the
                    // common topic detail page; both are keyed by topic id.
                    if (item.isMerchant()) {
                        FlutterRouter.INSTANCE.merchantTopicDetailPostcard(item.getTopicId()).navigation();
                    } else {
                        FlutterRouter.INSTANCE.topicDetailPostcard(item.getTopicId()).navigation();
                    }
                    StringUtils.isEmpty(item.getTopicId());
                }
            });

            // All tags and the overlay are hidden first because the holder may be recycled; then
            // only the ones that apply to this item are turned back on.
            holder.setVisible(R.id.bidStatusTagTv, false);
            holder.setVisible(R.id.brandTagTv, false);
            holder.setVisible(R.id.connectionTagTv, false);
            holder.setVisible(R.id.hotTagTv, false);
            holder.setVisible(R.id.finishTag, false);
            holder.setVisible(R.id.similar_view, false);

            // Topic status 1 shows the finish tag, and other status values leave it hidden.
            if (item.getTopicStatus() == 1) {
                holder.setVisible(R.id.finishTag, true);
            }
            // The brand tag and the algorithm tags exclude each other. A brand item shows only the
            // brand tag. A non-brand item shows the connection tag for algorithm type 3, the hot
            // tag for type 2, and neither for other types.
            if (item.isBrand()) {
                holder.setVisible(R.id.brandTagTv, true);
            }
            if (!item.isBrand()) {
                if (item.getAlgType() == 3) {
                    holder.setVisible(R.id.connectionTagTv, true);
                } else if (item.getAlgType() == 2) {
                    holder.setVisible(R.id.hotTagTv, true);
                }
            }
            // A long press reveals the similar-topics overlay; returning true consumes the press
            // so the row's click does not also fire.
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (holder.getView(R.id.similar_view).getVisibility() != View.VISIBLE) {
                        holder.setVisible(R.id.similar_view, true);
                    }
                    return true;
                }
            });
            // Any move event, such as the start of a scroll, hides the overlay again. Returning
            // false lets the touch go on to the click, long-click and scrolling handling.
            holder.itemView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_MOVE) {
                        holder.setVisible(R.id.similar_view, false);
                    }
                    return false;
                }
            });
            // The overlay opens the similar topics route with the topic id as a string extra.
            holder.setOnClickListener(R.id.similar_view, new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    ARouterAgent.build("/app/similar_topic").withString("topic_id",item.getTopicId()).navigation();
                }
            });

        }
    }

    /**
     * Picture cards only load the cover image; they set no text and no click handlers.
     */
    class PictureItemDelegate implements ItemDelegate<CommodityInfo> {

        @Override
        public int getItemLayoutId() {
            return R.layout.social_item_commondity_picture;
        }

        @Override
        public boolean isForViewType(CommodityInfo item, int position) {
            return PAGE_CARD_PICTURE.equals(item.getPageCard());
        }

        @Override
        public void convert(ViewHolder holder, CommodityInfo item, int position) {
            ImageView topicImage = holder.getView(R.id.topic_image);
            Glide.with(holder.getContext()).load(item.getTopicPic()).into(topicImage);
        }
    }

    /**
     * Video card with a title, the author's name and avatar, a cover image and a like icon.
     */
    class VideoItemDelegate implements ItemDelegate<CommodityInfo> {

        @Override
        public int getItemLayoutId() {
            return R.layout.social_item_commodity_video;
        }

        @Override
        public boolean isForViewType(CommodityInfo item, int position) {
            return PAGE_CARD_VIDEO.equals(item.getPageCard());
        }

        @Override
        public void convert(final ViewHolder holder, final CommodityInfo item, final int position) {
            holder.setText(R.id.topic_name, item.getTopicTitle());
            holder.setText(R.id.username, item.getUserName());

            ImageView topicImage = holder.getView(R.id.topic_image);
            Glide.with(holder.getContext()).load(item.getTopicPic()).into(topicImage);

            ImageView avatar = holder.getView(R.id.avatar);
            Glide.with(holder.getContext()).load(item.getUserAvatar()).into(avatar);

            ImageView likeView = holder.getView(R.id.topic_like);
            // The unliked icon here is common_ic_topic_like_n, which differs from the normal
            // card's favor icon.
            if (item.isLikeStatus()) {
                likeView.setImageResource(R.drawable.common_ic_topic_like_p);
            } else {
                likeView.setImageResource(R.drawable.common_ic_topic_like_n);
            }
            likeView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    // Liking here does not use toggleLike. It sends the opposite state, and on
                    // success it flips the local flag without reading the reply and without
                    // changing a like count.
                    ApiClient.call(
                            ApiClient.getService(MyHomeService.class).likeCommodity(new MyHomeReq.LikeCommodityReq(item.getTopicId(), !item.isLikeStatus())),
                            new ApiSubscriber(new ApiCallback<ApiResponse<JsonObject>>() {
                                @Override
                                public void onSuccess(ApiResponse<JsonObject> data) {
                                    item.setLikeStatus(!item.isLikeStatus());
                                    notifyItemChanged(position);
                                }
                            })
                    );
                }
            });

            // Row taps route the same way as in the normal card, choosing the merchant page when
            // the topic is a merchant one.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    if (item.isMerchant()) {
                        FlutterRouter.INSTANCE.merchantTopicDetailPostcard(item.getTopicId()).navigation();
                    } else {
                        FlutterRouter.INSTANCE.topicDetailPostcard(item.getTopicId()).navigation();
                    }
                    StringUtils.isEmpty(item.getTopicId());
                }
            });
        }
    }
}
