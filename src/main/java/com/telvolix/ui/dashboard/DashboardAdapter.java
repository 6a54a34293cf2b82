/*
 * Binds a list of DashboardData items to list rows for two hosts, the main dashboard and a submenu
 * feed, telling them apart by the context's type. getView picks a layout from each item's type (0
 * to 6) and caches the row's child views in a ViewHolder stored as the row's tag. It then fills
 * the row and attaches click handlers that open detail, gallery, video, contest, comment or
 * section screens, logging analytics along the way. On the dashboard, reaching fixed positions
 * triggers one-time interstitials or a prompt. Each item is logged as viewed once, tracked by its
 * isFeedViewed flag, and likes sent from the submenu are copied into the dashboard's static list
 * and adapter.
 */
package com.telvolix.ui.dashboard;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.ui.SimpleExoPlayerView;
import com.google.android.gms.ads.formats.NativeContentAdView;
import com.telvolix.ui.R;
import com.telvolix.ui.analytics.AnalyticsTracker;
import com.telvolix.ui.base.BaseActivityNew;
import com.telvolix.ui.comments.FBCommentActivity;
import com.telvolix.ui.feed_detail.normal_feed.FeedDetailActivityNew;
import com.telvolix.ui.feed_detail.photo_gallery.PhotoGalleryActivity;
import com.telvolix.ui.feed_detail.video_feed.VideoFeedDetailActivity;
import com.telvolix.ui.models.GenericMessageModel;
import com.telvolix.ui.models.GenericResponse;
import com.telvolix.ui.models.dashboard.DashboardData;
import com.telvolix.ui.models.like_article.LikeArticleParamModel;
import com.telvolix.ui.network.NetworkAdapter;
import com.telvolix.ui.network.ResponseCallback;
import com.telvolix.ui.network.RestError;
import com.telvolix.ui.submenu_feeds.SubMenuFeedActivity;
import com.telvolix.ui.util.ColorUtil;
import com.telvolix.ui.util.DateFormatter;
import com.telvolix.ui.util.DebugLog;
import com.telvolix.ui.util.DialogHelper;
import com.telvolix.ui.util.NavigationHelper;
import com.telvolix.ui.util.NetworkUtils;
import com.telvolix.ui.util.NumberFormatter;
import com.telvolix.ui.util.ShareHelper;
import com.telvolix.ui.util.SoundPlayer;
import com.telvolix.ui.util.UiHelper;
import com.telvolix.ui.store.UserSession;
import com.telvolix.ui.widgets.ExpandableHeightListView;

import java.util.HashMap;
import java.util.List;

public class DashboardAdapter extends BaseAdapter {

    /**
     * Host context, used to inflate rows, start activities and load images. Its runtime type
     * decides between dashboard and submenu behaviour throughout getView.
     */
    private Context context;
    /**
     * Backing list, used as given rather than copied; getView writes viewed and like flags
     * straight into its items.
     */
    List<DashboardData> items;
    private LayoutInflater inflater;
    /**
     * Set once the position-6 interstitial has been requested, so scrolling back to that row does
     * not request it again; the other slot flags work the same way for their own positions.
     */
    boolean firstSlotShown;
    boolean secondSlotShown;
    boolean thirdSlotShown;
    boolean fourthSlotShown;
    /**
     * Guards the one-time checkpoint prompt shown at position 9.
     */
    boolean playerSlotShown;
    /**
     * Written with each bound row's parent section title.
     */
    private String parentSection;
    /**
     * Written on each bind with the section colour as an ARGB int.
     */
    private int colorValue;
    private SimpleExoPlayer player;
    /**
     * Running number sent with each "viewed" analytics event. It starts at 1 and goes up after
     * every first view of an item, across both hosts.
     */
    int viewedCount = 1;
    boolean visible = true;
    /**
     * Initialised to 0; no method shown here reads or changes it.
     */
    private int lastPlayedPosition = 0;
    /**
     * Kept from the constructor; the interface has no methods.
     */
    FeedListener listener;
    /**
     * getView stops the player whenever either media source field is non-null.
     */
    HlsMediaSource hlsSource = null;
    MediaSource mediaSource = null;

    /**
     * Only stores its arguments and looks up the system LayoutInflater; no rows are built until
     * getView runs.
     */
    public DashboardAdapter(Context context, List<DashboardData> items, FeedListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
        this.inflater = (LayoutInflater) this.context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

    /**
     * Declares no methods; the adapter only keeps a reference to the listener passed in.
     */
    public interface FeedListener {

    }

    @Override
    public int getCount() {
        // Reads the live list size, so callers that change the list must call notifyDataSetChanged
        // for the view to pick up the change.
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The item's own type is the view type. ListView needs it to be in 0 to getViewTypeCount()
        // - 1, here 0 to 6, or recycling breaks.
        return items.get(position).getType();
    }

    @Override
    public int getViewTypeCount() {
        // Covers types 0 to 6. Type 5 has no case of its own and uses the default normal picture
        // layout.
        return 7;
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position is the id, so ids do not follow an item if the list is reordered.
        return i;
    }

    /**
     * One holder class serves every layout. Lookups for ids a layout does not contain leave those
     * fields null, so each type's branch must touch only the views its own layout has.
     */
    static class ViewHolder {
        public ViewGroup parentLayout;
        public TextView titleText;
        public TextView title;
        public TextView author;
        public WebView webVideo;
        public TextView section;
        public TextView viewCount;
        public TextView type;
        public TextView description;
        public TextView likeCount;
        public TextView published;
        public TextView pollTitle;
        public TextView answersCount;
        public TextView publishedAt;
        public HorizontalScrollView horizontalScroll;
        public ProgressBar progressBar;
        public ImageView thumbnail;
        public ImageButton shareButton;
        public ImageButton commentButton;
        public ImageButton likeButton;
        public ImageButton muteButton;
        public ViewGroup container;
        public ImageView pollBackground;
        public Button pollGoButton;
        public ViewGroup footer;
        public TextView question;
        public ViewGroup questionsLayout;
        public ViewGroup answersLayout;
        public ViewGroup photoGalleryInsightLayout;
        public ViewGroup picCountLayout;
        public ImageView thumbnail1;
        public ImageView thumbnail2;
        public TextView picCount;
        public SimpleExoPlayerView playerView;
        public ExpandableHeightListView questionsList;
        public ExpandableHeightListView answersList;
        public Button submitButton;
        public TextView specialTitle;
        public ImageView specialThumbnail;
        public Button specialGoButton;
        public ViewGroup specialFeedLayout;
        public ViewGroup normalSpecialFeedLayout;
        public NativeContentAdView adView;
        public View videoClickArea;
    }

    /**
     * A single shared holder field, reassigned on every getView call, so it refers to the row
     * bound most recently and not to a fixed row.
     */
    ViewHolder viewHolder;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final DashboardData dashboardData;
        final int type = getItemViewType(position);
        // A new row is built only when the list has nothing to recycle. A recycled row always
        // comes from the same view type, so it already holds the right layout.
        if (convertView == null) {

            switch (type) {

                // Type 0 is the text item layout. It uses a different layout on the dashboard than
                // on the submenu, and video (type 2) follows the same split.
                case 0:
                    if (context instanceof DashBoardActivity) {
                        convertView = new MyListItemView(context, R.layout.item_testing);
                    } else {
                        convertView = new MyListItemView(context, R.layout.item_submenu_testing);
                    }
                    break;
                case 1:
                    convertView = new MyListItemView(context, R.layout.item_photo_gallery);
                    break;
                case 2:
                    if (context instanceof DashBoardActivity) {
                        convertView = new MyListItemView(context, R.layout.item_video_feed);

                    } else {
                        convertView = new MyListItemView(context, R.layout.item_sub_menu_video_feed);

                    }
                    break;
                case 3:
                    convertView = new MyListItemView(context, R.layout.item_special_feed);
                    break;
                case 4:
                    convertView = new MyListItemView(context, R.layout.testing_poll_contest);
                    break;
                // Type 6 is the native ad row. Every type not listed here, including 5, falls to
                // the normal picture layout.
                case 6:
                    convertView = new MyListItemView(context, R.layout.item_add_view);
                    break;
                default:
                    convertView = new MyListItemView(context, R.layout.item_normal_pic_feed);
                    break;
            }

            // Every id is looked up whatever the layout, so the holder is filled once per row.
            // Afterwards the tag gives all views back with no further searching.
            viewHolder = new ViewHolder();
            viewHolder.pollTitle = (TextView) convertView.findViewById(R.id.txtPollTitle);
            viewHolder.pollBackground = (ImageView) convertView.findViewById(R.id.imgPollBg);
            viewHolder.pollGoButton = (Button) convertView.findViewById(R.id.btnPollGo);
            viewHolder.titleText = (TextView) convertView.findViewById(R.id.text);
            viewHolder.title = (TextView) convertView.findViewById(R.id.txtTitle);
            viewHolder.description = (TextView) convertView.findViewById(R.id.txtDesc);
            viewHolder.author = (TextView) convertView.findViewById(R.id.txtAuthor);
            viewHolder.answersCount = (TextView) convertView.findViewById(R.id.txtAnswers);
            viewHolder.shareButton = (ImageButton) convertView.findViewById(R.id.imgBtnShare);
            viewHolder.likeButton = (ImageButton) convertView.findViewById(R.id.imgBtnLike);
            viewHolder.commentButton = (ImageButton) convertView.findViewById(R.id.imgBtnComment);
            viewHolder.likeCount = (TextView) convertView.findViewById(R.id.txtLikeCount);
            viewHolder.publishedAt = (TextView) convertView.findViewById(R.id.txtPublishedAt);
            viewHolder.question = (TextView) convertView.findViewById(R.id.txtQuestion);
            viewHolder.published = (TextView) convertView.findViewById(R.id.txtPublished);
            viewHolder.viewCount = (TextView) convertView.findViewById(R.id.txtViewCount);
            viewHolder.section = (TextView) convertView.findViewById(R.id.txtSection);
            viewHolder.type = (TextView) convertView.findViewById(R.id.txtType);
            viewHolder.thumbnail = (ImageView) convertView.findViewById(R.id.imgThumbnail);
            viewHolder.parentLayout = (ViewGroup) convertView.findViewById(R.id.llParent);
            viewHolder.container = (ViewGroup) convertView.findViewById(R.id.llContainer);
            viewHolder.footer = (ViewGroup) convertView.findViewById(R.id.llFooter);
            viewHolder.questionsLayout = (ViewGroup) convertView.findViewById(R.id.llQuestions);
            viewHolder.answersLayout = (ViewGroup) convertView.findViewById(R.id.llAnswers);

            viewHolder.photoGalleryInsightLayout = (ViewGroup) convertView.findViewById(R.id.llPhotoGalleryInsight);
            viewHolder.picCountLayout = (ViewGroup) convertView.findViewById(R.id.llPicCount);
            viewHolder.thumbnail1 = (ImageView) convertView.findViewById(R.id.imgThumbNail1);

            viewHolder.thumbnail2 = (ImageView) convertView.findViewById(R.id.imgThumbNail2);
            viewHolder.picCount = (TextView) convertView.findViewById(R.id.txtPicCount);
            viewHolder.webVideo = (WebView) convertView.findViewById(R.id.webVideo);
            viewHolder.playerView = (SimpleExoPlayerView) convertView.findViewById(R.id.player_view);
            viewHolder.videoClickArea = convertView.findViewById(R.id.videoClick);
            viewHolder.muteButton = (ImageButton) convertView.findViewById(R.id.imgMute);
            viewHolder.progressBar = (ProgressBar) convertView.findViewById(R.id.progress);

            viewHolder.questionsList = (ExpandableHeightListView) convertView.findViewById(R.id.lvQuestions);
            viewHolder.answersList = (ExpandableHeightListView) convertView.findViewById(R.id.lvAnswers);
            viewHolder.submitButton = (Button) convertView.findViewById(R.id.btnSubmit);
            viewHolder.specialFeedLayout = (ViewGroup) convertView.findViewById(R.id.rlSpecialFeedEvent);
            viewHolder.normalSpecialFeedLayout = (ViewGroup) convertView.findViewById(R.id.llNormalSpecialFeed);
            viewHolder.horizontalScroll = (HorizontalScrollView) convertView.findViewById(R.id.horizontalScroll);
            viewHolder.adView = (NativeContentAdView) convertView.findViewById(R.id.mAdView);

            convertView.setTag(viewHolder);

        } else {
            // Recycled rows reuse the holder found when the row was first built.
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Each bound row refers to this item. The click listeners below capture it as final, so a
        // tap always acts on the item last bound into that row.
        dashboardData = items.get(position);


        // One-time actions triggered when the dashboard list reaches certain positions
        if (context instanceof DashBoardActivity) {
            // Dashboard only. Positions 6, 15, 20 and 30 each request a delayed interstitial and
            // position 9 shows the checkpoint prompt, each at most once per adapter instance
            // through its flag.
            if (position == 6) {
                if (!firstSlotShown) {
                    ((DashBoardActivity) context).showInterstitialDelayed();
                    firstSlotShown = true;
                }
            } else if (position == 9) {
                if (!playerSlotShown) {
                    UiHelper.showCheckpointPrompt(context);
                    playerSlotShown = true;
                }
            } else if (position == 15) {
                if (!secondSlotShown) {
                    ((DashBoardActivity) context).showInterstitialDelayed();
                    secondSlotShown = true;
                }

            } else if (position == 20) {
                if (!thirdSlotShown) {
                    ((DashBoardActivity) context).showInterstitialDelayed();
                    thirdSlotShown = true;
                }
            } else if (position == 30) {
                if (!fourthSlotShown) {
                    ((DashBoardActivity) context).showInterstitialDelayed();
                    fourthSlotShown = true;
                }
            }
        }

        // Stops playback before rebinding; any exception here is printed and the bind goes on.
        try {
            if (mediaSource != null) {
                player.stop();
            }
            if (hlsSource != null) {
                player.stop();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Logs the item once, then sets isFeedViewed to 1 so later binds skip it. For example, the
        // third new item seen sends VIEWED = "3" and leaves viewedCount at 4. The dashboard and
        // submenu branches differ only in event names.
        if (context instanceof DashBoardActivity) {
            if (dashboardData.getIsFeedViewed() == 0) {
                HashMap<String, String> feedDetail = new HashMap<>();
                feedDetail.put(dashboardData.get_id(), dashboardData.getTitle());
                AnalyticsTracker.getInstance().logEvent("Dashbard Feed", "dashboard action", null, feedDetail);
                HashMap<String, String> viewed = new HashMap<>();
                viewed.put("VIEWED", String.valueOf(viewedCount++));
                AnalyticsTracker.getInstance().logEvent("Dashbaord Feed view count", "dashboard feed viewed", null, viewed);
                dashboardData.setIsFeedViewed(1);
                // Asks the list to redraw now that the item's viewed flag has changed.
                notifyDataSetChanged();

            }
        } else {
            if (dashboardData.getIsFeedViewed() == 0) {
                HashMap<String, String> feedDetail = new HashMap<>();
                feedDetail.put(dashboardData.get_id(), dashboardData.getTitle());
                AnalyticsTracker.getInstance().logEvent("Sub Dashbard Feed", "sub dashboard action", null, feedDetail);
                HashMap<String, String> viewed = new HashMap<>();
                viewed.put("VIEWED", String.valueOf(viewedCount++));
                AnalyticsTracker.getInstance().logEvent("Sub Dashbaord Feed view count", "sub dashbaord viewed", null, viewed);
                dashboardData.setIsFeedViewed(1);
                notifyDataSetChanged();

            }

        }


        // Fills the parts that belong to each type; the bindings that several types share come
        // after the switch.
        switch (type) {
            case 1:


                // A non-empty gif URL is loaded as an animated image. Otherwise the first media
                // file is loaded, and any error there, such as an empty media list, is caught and
                // printed, leaving the row without that image.
                if (dashboardData.getGif() != null && !dashboardData.getGif().equalsIgnoreCase("")) {
                    GlideDrawableImageViewTarget imageViewTarget = new GlideDrawableImageViewTarget(viewHolder.thumbnail);
                    Glide.with(context).load(dashboardData.getGif()).into(imageViewTarget);
                } else {
                    try {
                        Glide.with(context).load(dashboardData.getMediaData().get(0).getFile()).diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.placeholder_featured_images).override(800, 1200).fitCenter().animate(android.R.anim.fade_in).into(viewHolder.thumbnail);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                viewHolder.photoGalleryInsightLayout.setVisibility(View.VISIBLE);
                viewHolder.description.setVisibility(View.GONE);
                // The two side thumbnails use media entries 1 and 2, and the counter shows how
                // many pictures remain beyond those. For example, 5 media entries show "3". This
                // path runs only when the media list has more than 2 entries.
                if (dashboardData.getMedia() != null && dashboardData.getMedia().size() > 2) {
                    Glide.with(context).load(dashboardData.getMediaData().get(1).getSmall()).diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.placeholder_featured_images).centerCrop().into(viewHolder.thumbnail1);
                    Glide.with(context).load(dashboardData.getMediaData().get(2).getSmall()).diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.placeholder_featured_images).centerCrop().into(viewHolder.thumbnail2);
                    viewHolder.picCount.setText("" + (dashboardData.getMediaData().size() - 2));
                    viewHolder.picCountLayout.setBackgroundColor(ColorUtil.parseColor(dashboardData.getMainSection().getColor()));
                } else {
                    // A recycled row drops the side pictures and count of the item it showed before.
                    Glide.clear(viewHolder.thumbnail1);
                    Glide.clear(viewHolder.thumbnail2);
                    viewHolder.thumbnail1.setImageDrawable(null);
                    viewHolder.thumbnail2.setImageDrawable(null);
                    viewHolder.picCount.setText("");
                    viewHolder.picCountLayout.setBackgroundResource(0);
                }

                // The thumbnail and the container both open the gallery for this item's id, so a
                // tap anywhere on the card works the same.
                viewHolder.thumbnail.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        AnalyticsTracker.getInstance().logScreen("Tap on photo detail", null);
                        context.startActivity(new Intent(context, PhotoGalleryActivity.class).putExtra(PhotoGalleryActivity.photoId, dashboardData.get_id()));
                    }
                });
                viewHolder.container.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        AnalyticsTracker.getInstance().logScreen("Tap on photo detail", null);
                        context.startActivity(new Intent(context, PhotoGalleryActivity.class).putExtra(PhotoGalleryActivity.photoId, dashboardData.get_id()));
                    }
                });
                break;
            case 2:
                // Video rows show only a centre-cropped thumbnail here. Tapping opens the video
                // detail screen instead of playing in the list.
                Glide.with(context).load(dashboardData.getThumbnail()).diskCacheStrategy(DiskCacheStrategy.ALL).override(800, 500).placeholder(R.drawable.placeholder_featured_images).centerCrop().into(viewHolder.thumbnail);

                viewHolder.container.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        AnalyticsTracker.getInstance().logScreen("Tap on video listing", null);
                        context.startActivity(new Intent(context, VideoFeedDetailActivity.class).putExtra(VideoFeedDetailActivity.articleId, dashboardData.get_id()));

                    }
                });

                break;
            case 3:

                // The special layout's title, thumbnail and button are looked up again inside
                // specialFeedLayout on every bind instead of being cached when the row is built.
                viewHolder.specialTitle = (TextView) viewHolder.specialFeedLayout.findViewById(R.id.text);
                viewHolder.specialThumbnail = (ImageView) viewHolder.specialFeedLayout.findViewById(R.id.imgThumbnail);
                viewHolder.specialGoButton = (Button) viewHolder.specialFeedLayout.findViewById(R.id.btnGo);
                viewHolder.specialTitle.setText(dashboardData.getTitle());
                Glide.with(context).load(dashboardData.getThumbnail()).diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.placeholder_featured_images).animate(R.anim.slide_up).into(viewHolder.specialThumbnail);
                // The button label is the item's own buttonText, upper-cased.
                viewHolder.specialGoButton.setText(dashboardData.getButtonText().toUpperCase());
                viewHolder.specialGoButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // "event" opens the main section as a child submenu and "news" opens the
                        // article screen. Any other value opens the contest screen with content
                        // type "contest".
                        if (dashboardData.getSpecialFeed().equalsIgnoreCase("event")) {
                            context.startActivity(new Intent(context, SubMenuFeedActivity.class).putExtra(SubMenuFeedActivity.submenuIdKey, dashboardData.getMainSection().get_id()).putExtra(SubMenuFeedActivity.menuTypeKey, "child"));
                        } else if (dashboardData.getSpecialFeed().equalsIgnoreCase("news")) {
                            AnalyticsTracker.getInstance().logScreen("Tap on Article detail", null);
                            context.startActivity(new Intent(context, FeedDetailActivityNew.class).putExtra(FeedDetailActivityNew.articleIdKey, dashboardData.get_id()));
                        } else {
                            context.startActivity(new Intent(context, SpecialFeedContestActivity.class).putExtra(SpecialFeedContestActivity.articleIdKey, dashboardData.get_id()).putExtra(SpecialFeedContestActivity.contentTypeKey, "contest"));
                        }
                    }
                });
                break;
            case 4:
                final String contestType;
                // More than one question makes the item a contest, and one or none makes it a
                // poll. The chosen label is sent as contentTypeKey, capitalised as "Contest" or
                // "Poll".
                if (dashboardData.getQuestionData().size() > 1) {
                    contestType = "Contest";
                    viewHolder.pollGoButton.setText(context.getString(R.string.take_Contest));
                } else {
                    contestType = "Poll";
                    viewHolder.pollGoButton.setText(context.getString(R.string.take_poll));
                }

                viewHolder.pollTitle.setText(dashboardData.getTitle());
                Glide.with(context).load(dashboardData.getThumbnail()).diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.placeholder_featured_images).animate(R.anim.slide_up).into(viewHolder.pollBackground);

                // The contest or poll screen opens only for a logged-in user. Otherwise a Snackbar
                // offers login, and a plain Toast is shown if the Snackbar cannot be made.
                viewHolder.pollGoButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (UserSession.getInstance().isLoggedIn(context)) {
                            context.startActivity(new Intent(context, SpecialFeedContestActivity.class).putExtra(SpecialFeedContestActivity.articleIdKey, dashboardData.get_id()).putExtra(SpecialFeedContestActivity.contentTypeKey, contestType));
                        } else {
                            try {
                                Snackbar.make(viewHolder.container, "Please Login in to continue", Snackbar.LENGTH_LONG).setAction("Ok", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        NavigationHelper.openLoginScreen(context);
                                    }
                                }).show();
                            } catch (Exception e) {
                                Toast.makeText(context, "Something went wrong", Toast.LENGTH_LONG).show();
                            }
                        }

                    }
                });
                break;
            case 6:
                // A new holder and loader are created on every bind of an ad row, so each time the
                // row is shown a new ad load is requested.
                NativeContentAdViewHolder contentAdViewHolder = new NativeContentAdViewHolder(viewHolder.adView);
                NativeAdLoader contentAdFetcher = new NativeAdLoader("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
                contentAdFetcher.loadAd(context, contentAdViewHolder);
                break;
            default:
                // Normal picture and text rows. Tapping opens the article detail and passes the
                // list position and where it was launched from.
                Glide.with(context).load(dashboardData.getThumbnail()).diskCacheStrategy(DiskCacheStrategy.ALL).override(800, 500).placeholder(R.drawable.placeholder_featured_images).centerCrop().into(viewHolder.thumbnail);
                viewHolder.container.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String from;
                        if (context instanceof DashBoardActivity) {
                            // The tap sound plays only from the dashboard, which sends "dashboard"
                            // as the source; the submenu sends "submenu".
                            SoundPlayer.getInstance().play(context, R.raw.tap);
                            from = "dashboard";
                        } else {
                            from = "submenu";
                        }
                        AnalyticsTracker.getInstance().logScreen("Tap on Article detail", null);
                        context.startActivity(new Intent(context, FeedDetailActivityNew.class).putExtra(FeedDetailActivityNew.articleIdKey, dashboardData.get_id()).putExtra(FeedDetailActivityNew.positionKey, position).putExtra(FeedDetailActivityNew.launchingFromKey, from));
                    }
                });
                break;

        }

        // Every row except video stops the player through getPlayer; any exception is printed and
        // ignored.
        if (type != 2) {
            try {
                getPlayer().stop();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Bindings shared by the remaining types. Poll rows (4), ad rows (6) and items whose
        // specialFeed is "event" skip all of it, which also means getSpecialFeed must not return
        // null for other types.
        if (type != 4 && type != 6 && !dashboardData.getSpecialFeed().equalsIgnoreCase("event")) {

            viewHolder.titleText.setText(dashboardData.getTitle());
            // The typeface is read from assets again on every bind.
            Typeface typeFace = Typeface.createFromAsset(context.getAssets(), "fonts/regular.otf");
            viewHolder.description.setTypeface(typeFace);
            viewHolder.description.setText(dashboardData.getTrimmedBody());
            viewHolder.section.setText(dashboardData.getMainSection().getParentSection());
            parentSection = dashboardData.getMainSection().getParentSection();
            viewHolder.type.setText(dashboardData.getMainSection().getTitle());

            // The type label opens the item's main section as a "child" submenu. The section label
            // below opens the parent section by parent id as a "parent" submenu.
            viewHolder.type.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (context instanceof DashBoardActivity) {
                        HashMap<String, String> subsection = new HashMap<>();
                        subsection.put("DASHBOARD_SECTION", dashboardData.getMainSection().getTitle());
                        AnalyticsTracker.getInstance().logEvent("Tap on dashboard sub section", "dashbaord sub section", null, subsection);
                    } else {
                        HashMap<String, String> subsection = new HashMap<>();
                        subsection.put("SUB_DASHBOARD_SECTION", dashboardData.getMainSection().getTitle());
                        AnalyticsTracker.getInstance().logEvent("Sub Tap on dashboard sub section", "Subdashboard sub section", null, subsection);
                    }
                    context.startActivity(new Intent(context, SubMenuFeedActivity.class).putExtra(SubMenuFeedActivity.submenuIdKey, dashboardData.getMainSection().get_id()).putExtra(SubMenuFeedActivity.menuTypeKey, "child"));

                }
            });
            viewHolder.section.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if (context instanceof DashBoardActivity) {
                        HashMap<String, String> section = new HashMap<>();
                        section.put("DASHBOARD_SECTION", dashboardData.getMainSection().getParentSection());
                        AnalyticsTracker.getInstance().logEvent("Tap on dashboard section", "dashboard section", null, section);
                    } else {
                        HashMap<String, String> section = new HashMap<>();
                        section.put("SUB_DASHBOARD_SECTION", dashboardData.getMainSection().getParentSection());
                        AnalyticsTracker.getInstance().logEvent("Sub Tap on dashboard section", "sub dashbaord section", null, section);
                    }

                    context.startActivity(new Intent(context, SubMenuFeedActivity.class).putExtra(SubMenuFeedActivity.submenuIdKey, dashboardData.getMainSection().getParentId()).putExtra(SubMenuFeedActivity.menuTypeKey, "parent"));

                }
            });

            viewHolder.shareButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (context instanceof DashBoardActivity) {
                        AnalyticsTracker.getInstance().logScreen("Tap dashboard share", null);
                    } else {
                        AnalyticsTracker.getInstance().logScreen("Sub Tap dashboard share", null);
                    }


                    // With a network connection the share includes the image URLs; without one,
                    // only the title and the share URL separated by a newline are shared.
                    if (NetworkUtils.isNetworkAvailable(context)) {
                        ShareHelper.shareImageWithText(dashboardData.getShortBody(), dashboardData.getTitle(), dashboardData.getThumbnail(), dashboardData.getSmall(), dashboardData.getShareURL(), context);
                    } else {
                        ShareHelper.shareTextWithTitle(dashboardData.getTitle() + "\n" + dashboardData.getShareURL(), dashboardData.getTitle(), context);
                    }

                }
            });

            // Counts are rendered with fixed English suffixes; views go through NumberFormatter
            // and likes are shown as the raw number.
            viewHolder.viewCount.setText(NumberFormatter.format(dashboardData.getViews()) + " Views");
            viewHolder.author.setText(dashboardData.getAuthorName());
            viewHolder.likeCount.setText(String.valueOf(dashboardData.getLikesCount()) + " Likes");
            viewHolder.publishedAt.setText(DateFormatter.formatDate(DateFormatter.parseDate(dashboardData.getPublishedAt()), context));
            // "#RRGGBB" section colour turned into an opaque ARGB int
            colorValue = Integer.parseInt(dashboardData.getMainSection().getColor().substring(1), 16) - 16777216;

            // A userLike of 0 shows an empty heart, white on the dashboard and black on the
            // submenu; any other value shows the red heart.
            if (dashboardData.getUserLike() == 0) {
                if (context instanceof DashBoardActivity) {
                    viewHolder.likeButton.setImageResource(R.drawable.heart_white);
                } else {
                    viewHolder.likeButton.setImageResource(R.drawable.heart_black);
                }
            } else {
                viewHolder.likeButton.setImageResource(R.drawable.heart_red);
            }
            viewHolder.commentButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (context instanceof DashBoardActivity) {
                        AnalyticsTracker.getInstance().logScreen("Tap dashboard comment", null);
                    } else {
                        AnalyticsTracker.getInstance().logScreen("Sub Tap dashboard comment", null);
                    }
                    context.startActivity(new Intent(context, FBCommentActivity.class).putExtra(FBCommentActivity.urlExtra, dashboardData.getShareURL()));
                }
            });
            // Both host activities must be BaseActivityNew subclasses, because the like handler
            // casts the context to read the user and device ids.
            viewHolder.likeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View view) {
                    SoundPlayer.getInstance().play(context, R.raw.like);
                    if (context instanceof DashBoardActivity) {
                        AnalyticsTracker.getInstance().logScreen("Tap dashboard like", null);
                    } else {
                        AnalyticsTracker.getInstance().logScreen("Sub Tap dashboard like", null);
                    }

                    LikeArticleParamModel likeArticleParamModel = new LikeArticleParamModel();
                    likeArticleParamModel.setUserId(((BaseActivityNew) context).getLoggedInUserId());
                    likeArticleParamModel.setDeviceId(((BaseActivityNew) context).getAndroidId());
                    likeArticleParamModel.setDeviceType("android");
                    likeArticleParamModel.setArticleId(dashboardData.get_id());


                    // The request is sent only when the user is logged in and a network is
                    // available. Otherwise a no-network dialog or a login Snackbar is shown
                    // instead.
                    if (UserSession.getInstance().isLoggedIn(context)) {
                        if (NetworkUtils.isNetworkAvailable(context)) {
                            DialogHelper.showProgressDialog(context, true);
                            ResponseCallback<GenericResponse<GenericMessageModel>> responseCallback = new ResponseCallback<GenericResponse<GenericMessageModel>>() {
                                @Override
                                public void success(GenericResponse<GenericMessageModel> likeResponse) {
                                    DialogHelper.dismissProgressDialog();
                                    // The server's message decides the new state: "liked", in any
                                    // case, sets userLike to 1, and any other message clears it.
                                    // The tapped button's icon changes at once, and the rebind
                                    // from notifyDataSetChanged then applies the icon that fits
                                    // the host.
                                    if (likeResponse.getData().getMessage().equalsIgnoreCase("liked")) {
                                        ((ImageButton) view).setImageResource(R.drawable.heart_red);
                                        dashboardData.setUserLike(1);
                                        notifyDataSetChanged();

                                        // The dashboard keeps its own static list and adapter.
                                        // When the like happens in the submenu feed, the tapped
                                        // item is matched there by id, case-insensitively, and the
                                        // dashboard adapter is told to refresh.
                                        if (context instanceof SubMenuFeedActivity) {
                                            for (DashboardData dashboardItem : DashBoardActivity.dashboardItems) {
                                                if (dashboardItem.get_id().equalsIgnoreCase(dashboardData.get_id())) {
                                                    dashboardItem.setUserLike(1);
                                                    DashBoardActivity.dashboardAdapter.notifyDataSetChanged();
                                                }
                                            }
                                        }
                                    } else {
                                        ((ImageButton) view).setImageResource(R.drawable.heart_white);
                                        // Clearing a like shows the white heart here whatever the
                                        // host.
                                        dashboardData.setUserLike(0);
                                        notifyDataSetChanged();
                                        if (context instanceof SubMenuFeedActivity) {
                                            for (DashboardData dashboardItem : DashBoardActivity.dashboardItems) {
                                                if (dashboardItem.get_id().equalsIgnoreCase(dashboardData.get_id())) {
                                                    dashboardItem.setUserLike(0);
                                                    DashBoardActivity.dashboardAdapter.notifyDataSetChanged();
                                                }
                                            }
                                        }
                                    }

                                }

                                @Override
                                public void failure(RestError error) {
                                    // On failure the progress dialog is closed and the server's
                                    // error message is shown in a dialog whose action does
                                    // nothing.
                                    DialogHelper.dismissProgressDialog();
                                    DialogHelper.showSingleActionDialog(context, null, error.getServerErrorMessage(), new DialogHelper.ActionListener() {
                                        @Override
                                        public void onAction() {

                                        }
                                    });
                                }
                            };
                            // The request runs without blocking the UI, and the callback above
                            // closes the progress dialog in both outcomes.
                            NetworkAdapter.get(context).likeArticle(likeArticleParamModel, responseCallback);
                        } else {
                            DialogHelper.showNoNetworkDialog(context);
                        }
                    } else {
                        try {
                            Snackbar.make(viewHolder.container, "Please Login in to continue", Snackbar.LENGTH_LONG).setAction("Ok", new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    NavigationHelper.openLoginScreen(context);
                                }
                            }).show();
                        } catch (Exception e) {
                            Toast.makeText(context, "Something went wrong", Toast.LENGTH_LONG).show();
                        }
                    }


                }
            });
            // On the dashboard, every row type except the photo gallery gets the section colour as
            // its background. For example, "#336699" parses to 3368601, and subtracting 16777216
            // gives -13408615, which is 0xFF336699 with full alpha.
            if (context instanceof DashBoardActivity) {
                if (type != 1) {
                    // On Lollipop and later the colour goes on the container; on older versions it
                    // goes on the parent layout.
                    if (((BaseActivityNew) context).isLollipopOrLater()) {
                        DebugLog.verbose("HERE", "LOLLIPOP");
                        viewHolder.container.setBackgroundColor(Integer.parseInt(dashboardData.getMainSection().getColor().substring(1), 16) - 16777216);
                    } else {
                        viewHolder.parentLayout.setBackgroundColor(Integer.parseInt(dashboardData.getMainSection().getColor().substring(1), 16) - 16777216);

                    }
                }

                // Setting the background resource on each bind replaces whatever colour a recycled
                // row carried over. The drawable must be a GradientDrawable, otherwise the cast
                // throws. It is mutated so its colour does not change every drawable loaded from the
                // same resource.
                viewHolder.type.setBackgroundResource(R.drawable.bg_feed_detail_label);
                GradientDrawable gradientDrawable = (GradientDrawable) viewHolder.type.getBackground().mutate();
                // On the dashboard the label is a white pill with text in the section colour.
                gradientDrawable.setColor(ContextCompat.getColor(context, android.R.color.white));
                viewHolder.type.setTextColor(ColorUtil.parseColor(dashboardData.getMainSection().getColor()));

            } else {
                // On the submenu the label pill is filled with the section colour instead, and its
                // text colour is left as the layout sets it.
                viewHolder.type.setBackgroundResource(R.drawable.bg_feed_detail_label);
                GradientDrawable gradientDrawable = (GradientDrawable) viewHolder.type.getBackground().mutate();
                gradientDrawable.setColor(ColorUtil.parseColor(dashboardData.getMainSection().getColor()));

            }
        }

        return convertView;
    }

    /**
     * Gives access to the shared player field, which getView stops for every row that is not a
     * video.
     */
    public SimpleExoPlayer getPlayer() {
        return player;
    }
}
