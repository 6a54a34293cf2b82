/*
 * Models one dashboard feed item as mutable fields with getters and setters, and implements
 * Parcelable so it can be written to and rebuilt from an Android Parcel. writeToParcel writes a
 * fixed sequence of fields and the Parcel constructor reads that same sequence back, so both must
 * keep identical order and types; one mismatch shifts every later read. Items can nest: photos,
 * videos and news are lists of DashboardData that are parceled recursively. A few fields are never
 * parceled and come back at their initial values after a round trip.
 */
package com.telvolix.ui.models.dashboard;

import android.os.Parcel;
import android.os.Parcelable;

import com.telvolix.ui.models.feed_detail.TrendingData;

import java.util.ArrayList;

public class DashboardData implements Parcelable {
    String _id;
    String buttonText;

    public String getGif() {
        return gif;
    }

    public void setGif(String gif) {
        this.gif = gif;
    }

    public String getYoutubeId() {
        return youtubeId;
    }

    public void setYoutubeId(String youtubeId) {
        this.youtubeId = youtubeId;
    }

    String gif;
    String youtubeId;

    public int getUserLike() {
        return userLike;
    }

    public void setUserLike(int userLike) {
        this.userLike = userLike;
    }

    ArrayList<String> tags;
    /**
     * userLike sits in the Parcel after news, not beside its declaration; position in
     * writeToParcel, not here, decides where each field is stored.
     */
    int userLike;
    MainSection mainSection;
    String thumbnail;
    String publishedAt;
    int views;
    String shortBody;
    String title;
    int type;
    /**
     * questions has two accessor pairs, getQuestions/setQuestions and
     * getQuestionData/setQuestionData, both reading and writing this one field.
     */
    ArrayList<QuestionData> questions;
    String small;

    public String getTiny() {
        return tiny;
    }

    public void setTiny(String tiny) {
        this.tiny = tiny;
    }

    String tiny;

    public String getSmall() {
        return small;
    }

    public void setSmall(String small) {
        this.small = small;
    }

    /**
     * media likewise has two pairs, getMedia/setMedia and getMediaData/setMediaData, sharing this
     * field.
     */
    ArrayList<MediaData> media;
    ArrayList<RelatedData> related;
    String authorName;
    String body;

    public String getTrimmedBody() {
        return trimmedBody;
    }

    public void setTrimmedBody(String trimmedBody) {
        this.trimmedBody = trimmedBody;
    }

    String trimmedBody;
    int shareCount;
    /**
     * points is not written to the Parcel, so an instance rebuilt from one has points 0 whatever
     * the source held.
     */
    int points;

    public ArrayList<TrendingData> getTrending() {
        return trending;
    }

    public void setTrending(ArrayList<TrendingData> trending) {
        this.trending = trending;
    }

    ArrayList<TrendingData> trending;

    public int getAttempted() {
        return attempted;
    }

    public void setAttempted(int attempted) {
        this.attempted = attempted;
    }

    int attempted;

    public int getContestAttempted() {
        return contestAttempted;
    }

    public void setContestAttempted(int contestAttempted) {
        this.contestAttempted = contestAttempted;
    }

    /**
     * contestAttempted, isFeedViewed and isMute are also left out of the Parcel; the Parcel
     * constructor runs these initializers before its body, so rebuilt copies hold 0 for all three.
     */
    int contestAttempted=0;

    public int getIsFeedViewed() {
        return isFeedViewed;
    }

    public void setIsFeedViewed(int isFeedViewed) {
        this.isFeedViewed = isFeedViewed;
    }

    int isFeedViewed=0;

    public int getIsMute() {
        return isMute;
    }

    public void setIsMute(int isMute) {
        this.isMute = isMute;
    }

    int isMute=0;
    /**
     * specialFeed starts as a fixed non-null string, but the Parcel constructor overwrites it with
     * the written value, which is null if the source had set it to null.
     */
    String specialFeed="abc";

    public String getSpecialFeed() {
        return specialFeed;
    }

    public void setSpecialFeed(String specialFeed) {
        this.specialFeed = specialFeed;
    }

    public String getShareURL() {
        return shareURL;
    }

    public void setShareURL(String shareURL) {
        this.shareURL = shareURL;
    }

    public ArrayList<LikeData> getLikes() {
        return likes;
    }

    public void setLikes(ArrayList<LikeData> likes) {
        this.likes = likes;
    }

    ArrayList<LikeData> likes;
    String shareURL;


    int likesCount;
    int commentsCount;
    /**
     * photos, videos and news nest DashboardData inside DashboardData; each element is written by
     * this same writeToParcel, so deep nesting grows the Parcel recursively.
     */
    ArrayList<DashboardData> photos;
    ArrayList<DashboardData> videos;
    ArrayList<DashboardData> news;

    public ArrayList<String> getTags() {
        return tags;
    }

    public void setTags(ArrayList<String> tags) {
        this.tags = tags;
    }

    public String getButtonText() {
        return buttonText;
    }

    public void setButtonText(String buttonText) {
        this.buttonText = buttonText;
    }





    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public MainSection getMainSection() {
        return mainSection;
    }

    public void setMainSection(MainSection mainSection) {
        this.mainSection = mainSection;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public String getPublishedAt() {
        return publishedAt;
    }

    public void setPublishedAt(String publishedAt) {
        this.publishedAt = publishedAt;
    }

    public int getViews() {
        return views;
    }

    public void setViews(int views) {
        this.views = views;
    }

    public String getShortBody() {
        return shortBody;
    }

    public void setShortBody(String shortBody) {
        this.shortBody = shortBody;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public ArrayList<QuestionData> getQuestionData() {
        return questions;
    }

    public void setQuestionData(ArrayList<QuestionData> questionData) {
        this.questions = questionData;
    }

    public ArrayList<DashboardData> getPhotos() {
        return photos;
    }

    public void setPhotos(ArrayList<DashboardData> photos) {
        this.photos = photos;
    }

    public ArrayList<DashboardData> getVideos() {
        return videos;
    }

    public void setVideos(ArrayList<DashboardData> videos) {
        this.videos = videos;
    }

    public ArrayList<DashboardData> getNews() {
        return news;
    }

    public void setNews(ArrayList<DashboardData> news) {
        this.news = news;
    }

    public ArrayList<MediaData> getMediaData() {
        return media;
    }

    public void setMediaData(ArrayList<MediaData> mediaData) {
        this.media = mediaData;
    }

    /**
     * Leaves every field at its declared initial value, for code that fills the item through
     * setters.
     */
    public DashboardData()
    {

    }

    /**
     * Reads fields in exactly the order writeToParcel wrote them; for example, reading type before
     * views would take the views int as type and misalign every later field. Lists written with
     * writeList come back through readArrayList, which needs a class loader to resolve the class
     * name stored with each element.
     */
    protected DashboardData(Parcel in) {
        _id = in.readString();
        // mainSection may be null: writeParcelable records a null marker and readParcelable
        // returns null for it.
        mainSection = (MainSection) in.readParcelable(MainSection.class.getClassLoader());
        thumbnail = in.readString();
        publishedAt = in.readString();
        views = in.readInt();
        shortBody = in.readString();
        title = in.readString();
        type = in.readInt();
        questions = in.readArrayList(QuestionData.class.getClassLoader());
        media = in.readArrayList(MediaData.class.getClassLoader());
        related = in.readArrayList(RelatedData.class.getClassLoader());
        authorName = in.readString();
        body = in.readString();
        shareCount = in.readInt();
        likesCount = in.readInt();
        commentsCount = in.readInt();
        likes = in.readArrayList(LikeData.class.getClassLoader());
        shareURL = in.readString();
        photos = in.readArrayList(DashboardData.class.getClassLoader());
        videos = in.readArrayList(DashboardData.class.getClassLoader());
        news = in.readArrayList(DashboardData.class.getClassLoader());
        userLike=in.readInt();
        specialFeed= in.readString();
        trending = in.readArrayList(TrendingData.class.getClassLoader());
        attempted = in.readInt();
        // tags uses writeStringList and createStringArrayList instead of the generic list calls
        // because it holds Strings; a null list is written as a marker and read back as null.
        tags = in.createStringArrayList();
        buttonText = in.readString();
        gif = in.readString();
        trimmedBody = in.readString();
        youtubeId = in.readString();
        small = in.readString();
        tiny = in.readString();
    }

    /**
     * Android's Parcel looks up this static factory to rebuild the type, for example
     * DashboardFeedModel's createTypedArrayList; newArray returns an array whose slots are all
     * null.
     */
    public static final Creator<DashboardData> CREATOR = new Creator<DashboardData>() {
        @Override
        public DashboardData createFromParcel(Parcel in) {
            return new DashboardData(in);
        }

        @Override
        public DashboardData[] newArray(int size) {
            return new DashboardData[size];
        }
    };

    /**
     * Returns 0 because none of the parceled fields carries a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }



    public ArrayList<QuestionData> getQuestions() {
        return questions;
    }

    public void setQuestions(ArrayList<QuestionData> questions) {
        this.questions = questions;
    }

    public ArrayList<MediaData> getMedia() {
        return media;
    }

    public void setMedia(ArrayList<MediaData> media) {
        this.media = media;
    }

    public ArrayList<RelatedData> getRelated() {
        return related;
    }

    public void setRelated(ArrayList<RelatedData> related) {
        this.related = related;
    }

    public String getAuthorName() {
        return authorName;
    }

    public void setAuthorName(String authorName) {
        this.authorName = authorName;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public int getShareCount() {
        return shareCount;
    }

    public void setShareCount(int shareCount) {
        this.shareCount = shareCount;
    }

    public int getLikesCount() {
        return likesCount;
    }

    public void setLikesCount(int likesCount) {
        this.likesCount = likesCount;
    }

    public int getCommentsCount() {
        return commentsCount;
    }

    public void setCommentsCount(int commentsCount) {
        this.commentsCount = commentsCount;
    }

    public int getPoints() {
        return points;
    }

    public void setPoints(int points) {
        this.points = points;
    }


    /**
     * Adding a parceled field means adding its write here and its read at the same position in the
     * Parcel constructor. The flags argument i is passed on to writeParcelable for mainSection.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(_id);
        parcel.writeParcelable(mainSection, i);
        parcel.writeString(thumbnail);
        parcel.writeString(publishedAt);
        parcel.writeInt(views);
        parcel.writeString(shortBody);
        parcel.writeString(title);
        parcel.writeInt(type);
        parcel.writeList(questions);
        parcel.writeList(media);
        parcel.writeList(related);
        parcel.writeString(authorName);
        parcel.writeString(body);
        parcel.writeInt(shareCount);
        parcel.writeInt(likesCount);
        parcel.writeInt(commentsCount);
        // writeList stores each element's class name with its contents, so elements may be any
        // Parcelable, at more space than a typed list; a null list is stored as a marker and read
        // back as null.
        parcel.writeList(likes);
        parcel.writeString(shareURL);
        parcel.writeList(photos);
        parcel.writeList(videos);
        parcel.writeList(news);
        parcel.writeInt(userLike);
        parcel.writeString(specialFeed);
        parcel.writeList(trending);
        parcel.writeInt(attempted);
        parcel.writeStringList(tags);
        parcel.writeString(buttonText);
        parcel.writeString(gif);
        parcel.writeString(trimmedBody);
        parcel.writeString(youtubeId);
        parcel.writeString(small);
        parcel.writeString(tiny);
    }
}
