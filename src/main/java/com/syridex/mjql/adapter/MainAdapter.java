/*
 * Builds a fixed five-row home list for MainFragment, where each row's position is also its view
 * type. Row 0 is a four-button tool strip, rows 1 to 3 are single tool cards sharing one layout,
 * and row 4 holds an ad container. onCreateViewHolder picks the layout from the view type.
 * onBindViewHolder fills each card by position, setting texts, icons and click handlers; most
 * handlers call PageTrackUtils.trackElement with a label before starting the matching activity.
 * The CHANNEL meta value and the current time together decide which card variant and ad setup
 * appear.
 */
package com.syridex.mjql.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.syridex.mjql.R;
import com.syridex.mjql.activity.BatteryOptimizationActivity;
import com.syridex.mjql.activity.CompleteActivity;
import com.syridex.mjql.activity.KSActivity;
import com.syridex.mjql.activity.MemoryCleanActivity;
import com.syridex.mjql.activity.NotificationActivity;
import com.syridex.mjql.activity.ResidueCleanActivity;
import com.syridex.mjql.activity.TikTokActivity;
import com.syridex.mjql.activity.VirusScanningActivity;
import com.syridex.mjql.activity.WaterMelonVideoActivity;
import com.syridex.mjql.activity.im.WXScanActivity;
import com.syridex.mjql.bi.track.page.PageClickType;
import com.syridex.mjql.bi.track.page.PageTrackUtils;
import com.syridex.mjql.fragment.MainFragment;
import com.syridex.mjql.utils.AppListUtil;
import com.syridex.mjql.utils.SharePreferenceUtil;
import com.syridex.mjql.utils.device.DeviceUtil;
import com.syridex.mjql.utils.sp.helper.AppCacheHelper;

public class MainAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Its host activity is passed to the tracking calls; requireActivity throws
     * IllegalStateException if the fragment is detached when a tap arrives.
     */
    private final MainFragment mainFragment;
    /**
     * Used to load drawables, read the channel and cache flags, and start activities; the strip
     * buttons also use it even though they read drawables from the item view's own context.
     */
    private final Context mContext;

    public MainAdapter(MainFragment mainFragment, Context context) {
        this.mContext = context;
        this.mainFragment = mainFragment;
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // View type equals position (see getItemViewType), so type 0 is row 0 and type 4 is row 4;
        // types 1, 2 and 3 all fall through to the shared card layout.
        if (viewType == 0) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_item_three, parent, false);
            return new ThreeViewHolder(view);
        } else if (viewType == 4) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_item_ads, parent, false);
            return new AdsViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_item, parent, false);
            return new BaseViewHolder(view);
        }

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Binding is keyed on position, and positions 1 to 3 can cast to BaseViewHolder because
        // their view types 1 to 3 always produce one. Row 0 needs no binding because
        // ThreeViewHolder wires its buttons in its constructor.
        if (position == 1) {
            BaseViewHolder baseViewHolder = (BaseViewHolder) holder;
            baseViewHolder.title.setText("残留清理");
            baseViewHolder.btn.setText("去清理");
            baseViewHolder.icon.setImageResource(R.mipmap.icon_uninstall);
            baseViewHolder.container.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_me_feed_card));
            // Rows 2 and 3 set this bubble to GONE; only this card shows it.
            baseViewHolder.bubble.setVisibility(View.VISIBLE);
            SpannableStringBuilder span = SpannableStringBuilder.valueOf("告别垃圾长期堆积");
            // The hint is eight characters long, so start 4 and exclusive end 8 colour its last
            // four characters; a shorter string would make setSpan throw
            // IndexOutOfBoundsException.
            span.setSpan(new ForegroundColorSpan(Color.parseColor("#FF5729")), 4, 8, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.itemView.setOnClickListener(v -> {
                PageTrackUtils.trackElement(mainFragment.requireActivity(),
                        PageClickType.APP_CLICK.getEventName(),
                        "推荐工具-残留清理按钮");
                ResidueCleanActivity.start(mContext);
            });
            // Button taps open the same screen but skip the tracking call made by the card click.
            baseViewHolder.btn.setOnClickListener(v -> ResidueCleanActivity.start(mContext));
            baseViewHolder.text.setText(span);
        } else if (position == 2) {
            BaseViewHolder baseViewHolder = (BaseViewHolder) holder;
            baseViewHolder.title.setText("微信加速");
            baseViewHolder.btn.setText("去清理");
            SpannableStringBuilder span = SpannableStringBuilder.valueOf("专项清理垃圾");
            baseViewHolder.icon.setImageResource(R.mipmap.main_item_wx);
            baseViewHolder.bubble.setVisibility(View.GONE);
            baseViewHolder.text.setText(span);
            baseViewHolder.btn.setOnClickListener(v -> {
                PageTrackUtils.trackElement(mainFragment.requireActivity(),
                        PageClickType.APP_CLICK.getEventName(),
                        "首页微信清理");
                WXScanActivity.start(mContext);
            });
            holder.itemView.setOnClickListener(v -> {
                // Rebinds row 1 first, so its text, bubble and listeners are set again before the
                // scan screen opens.
                notifyItemChanged(1);
                PageTrackUtils.trackElement(mainFragment.requireActivity(),
                        PageClickType.APP_CLICK.getEventName(),
                        "首页微信清理");
                WXScanActivity.start(mContext);
            });
        } else if (position == 3) {

            BaseViewHolder baseViewHolder = (BaseViewHolder) holder;
            baseViewHolder.bubble.setVisibility(View.GONE);
            // Default icon set before the order is known; the order branches below replace it for
            // orders 1 to 3.
            baseViewHolder.icon.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.main_item_titok));
            baseViewHolder.btn.setText("去清理");
            // order picks which of three app-specific cleaners this card offers. For one channel
            // value read from the CHANNEL meta-data, it is forced to 1 until currentTimeMillis
            // reaches the fixed threshold, after which AppListUtil.order decides as it does for
            // every other channel. Example: that channel with the clock one millisecond below the
            // threshold gives order 1.
            int order;
            String channel = DeviceUtil.getMetaValue(mContext, "CHANNEL");
            if ("huawei".equals(channel)) {
                long currentTimeMillis = System.currentTimeMillis();
                if (currentTimeMillis >= 1634260020000L) {
                    order = AppListUtil.order(mContext);
                } else {
                    order = 1;
                }
            } else {
                order = AppListUtil.order(mContext);
            }
            // Each order sets a matching icon, title and hint; a value other than 1, 2 or 3 leaves
            // the default icon and whatever title and text the holder already had.
            if (order == 1) {
                baseViewHolder.icon.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.main_item_titok));
                baseViewHolder.title.setText("抖音专清");
                baseViewHolder.text.setText("专项清理垃圾");
            } else if (order == 2) {
                baseViewHolder.icon.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.main_item_water_malon));
                baseViewHolder.title.setText("西瓜专清");
                baseViewHolder.text.setText("专项清理垃圾");
            } else if (order == 3) {
                baseViewHolder.icon.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.main_item_ks));
                baseViewHolder.title.setText("快手专清");
                baseViewHolder.text.setText("专项清理垃圾");
            }
            // The lambdas need an effectively final copy because order is assigned in several
            // branches.
            int finalOrder = order;
            // Card and button run identical handlers: track the click, then start the activity for
            // the chosen order. An order outside 1 to 3 makes both taps do nothing.
            holder.itemView.setOnClickListener(v -> {
                if (finalOrder == 1) {
                    PageTrackUtils.trackElement(mainFragment.requireActivity(),
                            PageClickType.APP_CLICK.getEventName(),
                            "首页icon抖音专清按钮");
                    TikTokActivity.start(mContext);
                } else if (finalOrder == 2) {
                    PageTrackUtils.trackElement(mainFragment.requireActivity(),
                            PageClickType.APP_CLICK.getEventName(),
                            "首页icon西瓜专清按钮");
                    WaterMelonVideoActivity.start(mContext);
                } else if (finalOrder == 3) {
                    PageTrackUtils.trackElement(mainFragment.requireActivity(),
                            PageClickType.APP_CLICK.getEventName(),
                            "首页icon快手专清按钮");
                    KSActivity.start(mContext);
                }
            });
            baseViewHolder.btn.setOnClickListener(v -> {
                if (finalOrder == 1) {
                    PageTrackUtils.trackElement(mainFragment.requireActivity(),
                            PageClickType.APP_CLICK.getEventName(),
                            "首页icon抖音专清按钮");
                    TikTokActivity.start(mContext);
                } else if (finalOrder == 2) {
                    PageTrackUtils.trackElement(mainFragment.requireActivity(),
                            PageClickType.APP_CLICK.getEventName(),
                            "首页icon西瓜专清按钮");
                    WaterMelonVideoActivity.start(mContext);
                } else if (finalOrder == 3) {
                    PageTrackUtils.trackElement(mainFragment.requireActivity(),
                            PageClickType.APP_CLICK.getEventName(),
                            "首页icon快手专清按钮");
                    KSActivity.start(mContext);
                }
            });
        } else if (position == 4) {
            // The instanceof check guards the cast; view type 4 always yields an AdsViewHolder
            // from onCreateViewHolder.
            if (holder instanceof AdsViewHolder) {
                RelativeLayout ads = ((AdsViewHolder) holder).mainLayout;
                // The same channel-and-time rule as row 3 applies: before the threshold, that one
                // channel never reaches showNative, so the container stays untagged.
                String channel = DeviceUtil.getMetaValue(mContext, "CHANNEL");
                if ("huawei".equals(channel)) {
                    long currentTimeMillis = System.currentTimeMillis();
                    if (currentTimeMillis >= 1634260020000L) {
                        showNative(position, ads);
                    }
                } else {
                    showNative(position, ads);
                }
            }
        }
    }

    /**
     * Records the row position, 4 for the only caller, as the container's view tag.
     */
    private void showNative(int position, RelativeLayout ads) {
        ads.setTag(position);
    }

    /**
     * The count is fixed at five, matching the positions 0 to 4 handled in onBindViewHolder and
     * onCreateViewHolder.
     */
    @Override
    public int getItemCount() {
        return 5;
    }

    /**
     * Ids equal positions; RecyclerView uses them only when stable ids are enabled on the adapter.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Returning the position gives every row its own view type, so holders are never recycled
     * between rows and each position always gets the same layout.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    static class BaseViewHolder extends RecyclerView.ViewHolder {
        ConstraintLayout container;
        ImageView icon;
        TextView title;
        TextView text;
        AppCompatTextView btn;
        View guideLine;
        TextView bubble;

        public BaseViewHolder(View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.item_container);
            icon = itemView.findViewById(R.id.item_icon);
            title = itemView.findViewById(R.id.item_title);
            text = itemView.findViewById(R.id.item_text);
            btn = itemView.findViewById(R.id.item_button);
            guideLine = itemView.findViewById(R.id.item_guide_line);
            bubble = itemView.findViewById(R.id.item_bubble);
        }
    }

    /**
     * Holder for row 4; mainLayout is the container that showNative tags.
     */
    static class AdsViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout mainLayout;

        public AdsViewHolder(View itemView) {
            super(itemView);
            mainLayout = itemView.findViewById(R.id.ll_ads);
        }
    }

    /**
     * This holder is not static so its handlers can reach mainFragment and mContext. All four
     * strip buttons are set up once, when the row-0 view is created, not on each bind.
     */
    class ThreeViewHolder extends RecyclerView.ViewHolder {
        public ThreeViewHolder(View itemView) {
            super(itemView);
            View item1 = itemView.findViewById(R.id.item1);
            AppCompatImageView item1ImageView = itemView.findViewById(R.id.item1ImageView);
            AppCompatTextView item1TextView = itemView.findViewById(R.id.item1TextView);
            item1ImageView.setImageDrawable(ContextCompat.getDrawable(itemView.getContext(), R.mipmap.main_item_virus));
            item1TextView.setText("病毒查杀");
            item1.setOnClickListener(v -> {
                PageTrackUtils.trackElement(mainFragment.requireActivity(),
                        PageClickType.APP_CLICK.getEventName(),
                        "首页横条病毒查杀按钮");
                VirusScanningActivity.start(itemView.getContext());
            });


            View item2 = itemView.findViewById(R.id.item2);
            AppCompatImageView item2ImageView = itemView.findViewById(R.id.item2ImageView);
            AppCompatTextView item2TextView = itemView.findViewById(R.id.item2TextView);
            AppCompatTextView bubbleBooster = itemView.findViewById(R.id.bubbleBoosterText);
            // Visibility is read once at creation; rebinding row 0 does not refresh it, because
            // onBindViewHolder has no branch for position 0.
            bubbleBooster.setVisibility(AppCacheHelper.needMemoryClean(mContext) ? View.VISIBLE : View.GONE);
            item2ImageView.setImageDrawable(ContextCompat.getDrawable(itemView.getContext(), R.mipmap.main_item_speed));
            item2TextView.setText("手机加速");
            item2.setOnClickListener(v -> {
                PageTrackUtils.trackElement(mainFragment.requireActivity(),
                        PageClickType.APP_CLICK.getEventName(),
                        "首页横条手机降温按钮");
                // Re-reads the flag at tap time, so it can differ from the bubble shown. Either
                // way the reduced-memory flag is stored before navigating: true with the
                // memory-clean screen, false with the completion screen.
                boolean needReduce = AppCacheHelper.needMemoryClean(mContext);
                if (needReduce) {
                    // 存入标志
                    AppCacheHelper.updateHasReducedMemory(itemView.getContext(), true);
                    // 跳转内存清理页
                    MemoryCleanActivity.start(mContext);
                } else {
                    // 存入标志
                    AppCacheHelper.updateHasReducedMemory(itemView.getContext(), false);
                    CompleteActivity.start(mContext, "YOUR_PLACEMENT_ID", false);
                }
            });

            View item3 = itemView.findViewById(R.id.item3);
            AppCompatImageView item3ImageView = itemView.findViewById(R.id.item3ImageView);
            AppCompatTextView item3TextView = itemView.findViewById(R.id.item3TextView);
            item3ImageView.setImageDrawable(ContextCompat.getDrawable(itemView.getContext(), R.mipmap.main_item_battory));
            item3TextView.setText("超强省电");
            item3.setOnClickListener(v -> {
                //打开超级省电,记录点击时间
                PageTrackUtils.trackElement(mainFragment.requireActivity(),
                        PageClickType.APP_CLICK.getEventName(),
                        "超级省电批量处理按钮");
                BatteryOptimizationActivity.start(mContext);
                // The tap time in milliseconds is stored after the start request, under the
                // SP_BATTERY_30_MINUTE key.
                SharePreferenceUtil.put(mContext, "SP_BATTERY_30_MINUTE", System.currentTimeMillis());
            });

            View item4 = itemView.findViewById(R.id.item4);
            AppCompatImageView item4ImageView = itemView.findViewById(R.id.item4ImageView);
            AppCompatTextView item4TextView = itemView.findViewById(R.id.item4TextView);
            item4ImageView.setImageDrawable(ContextCompat.getDrawable(itemView.getContext(), R.mipmap.main_item_notify));
            item4TextView.setText("通知专清");
            item4.setOnClickListener(v -> {
                PageTrackUtils.trackElement(mainFragment.requireActivity(),
                        PageClickType.APP_CLICK.getEventName(),
                        "首页通知专清处理按钮");
                NotificationActivity.start(mContext);
            });
        }
    }

}
