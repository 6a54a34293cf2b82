/*
 * Exposes the backend's REST calls as plain methods; each passes its arguments to a Retrofit
 * interface and adapts the callback. get builds one shared instance from the api_base_url string.
 * Requests run on a shared cached thread pool, and every result is posted to the main looper. Each
 * public method wraps the screen's ResponseCallback with wrap, which passes the parsed body
 * through on success and turns a failure into a RestError. Callers build the request model, call
 * the method and handle the answer on the UI thread.
 */
package com.telvolix.ui.network;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.telvolix.ui.R;
import com.telvolix.ui.account.celebrity.CelebrityDetailParamModel;
import com.telvolix.ui.account.celebrity.CelebrityFollowParamModel;
import com.telvolix.ui.account.other_users.OtherUserRequest;
import com.telvolix.ui.dashboard.poll.PollAnswerRequest;
import com.telvolix.ui.models.AccessTokenModel;
import com.telvolix.ui.models.BasicResponseModel;
import com.telvolix.ui.models.GenericEmailModel;
import com.telvolix.ui.models.GenericMessageModel;
import com.telvolix.ui.models.GenericOTPModel;
import com.telvolix.ui.models.GenericRequestParamModel;
import com.telvolix.ui.models.GenericResponse;
import com.telvolix.ui.models.LoginDataModel;
import com.telvolix.ui.models.LoginUserModel;
import com.telvolix.ui.models.NotificationSubscriptionModel;
import com.telvolix.ui.models.NotificationSubscriptionResponse;
import com.telvolix.ui.models.PollResponse;
import com.telvolix.ui.models.SendNotificationSubscriptionModel;
import com.telvolix.ui.models.SendNotificationSubscriptionResponseModel;
import com.telvolix.ui.models.StaticUrlResponse;
import com.telvolix.ui.models.UserRegistration;
import com.telvolix.ui.models.UserRegistrationResponse;
import com.telvolix.ui.models.VersionsResponseModel;
import com.telvolix.ui.models.account.AccountDataModel;
import com.telvolix.ui.models.account.FollowingDataModel;
import com.telvolix.ui.models.account.OtherAccountDataModel;
import com.telvolix.ui.models.dashboard.DashboardFeedModel;
import com.telvolix.ui.models.feed_detail.FeedDetailModel;
import com.telvolix.ui.models.like_article.LikeArticleParamModel;
import com.telvolix.ui.models.menu.MenuData;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.Multipart;
import retrofit.http.POST;
import retrofit.http.Part;
import retrofit.http.Path;
import retrofit.http.Query;
import retrofit.mime.TypedFile;

/**
 * The news API, one method per call. Answers reach the ResponseCallback on the main thread; an
 * answer carrying a genericServerError still reaches success, an error status reaches failure.
 */
public class NetworkAdapter {
    /**
     * The shared adapter; get replaces it whenever the configured base URL differs from the one it
     * was built with.
     */
    private static NetworkAdapter instance;
    /**
     * One pool serves every adapter ever built, so rebuilding the instance starts no new pool. A
     * cached pool adds threads for concurrent calls and reuses idle ones.
     */
    private static final Executor HTTP_EXECUTOR = Executors.newCachedThreadPool();

    /**
     * Kept so that get can tell whether the resource value has changed since this adapter was
     * built.
     */
    private final String baseUrl;
    /**
     * The Retrofit proxy is made once in the constructor, and every call goes through it.
     */
    private final Api api;

    private NetworkAdapter(String baseUrl) {
        this.baseUrl = baseUrl;
        // Retrofit 1 runs each Callback-style request on the first executor and delivers its
        // result through the second. No converter is set, so the builder's default converter
        // handles bodies.
        api = new RestAdapter.Builder()
                .setEndpoint(baseUrl)
                .setExecutors(HTTP_EXECUTOR, new Executor() {
                    @Override
                    public void execute(Runnable command) {
                        // Each result gets a fresh Handler on the main looper, so success and
                        // failure always run on the UI thread, in the order the results arrive.
                        new Handler(Looper.getMainLooper()).post(command);
                    }
                })
                .build()
                .create(Api.class);
    }

    /**
     * The adapter for the base URL of the api_base_url setting.
     */
    public static synchronized NetworkAdapter get(Context context) {
        String url = context.getString(R.string.api_base_url);
        // Example: the first call builds an adapter for the string's value, and later calls with
        // the same value reuse it. If the resource now resolves to another URL, a new adapter
        // replaces the old one, and the old one's in-flight calls still reach their own callbacks.
        // The method is synchronized so two threads cannot each build an adapter.
        if (instance == null || !instance.baseUrl.equals(url)) {
            instance = new NetworkAdapter(url);
        }
        return instance;
    }

    /**
     * Declares each endpoint for Retrofit: the path, the query and path parameters, the request
     * body and the typed callback that Retrofit fills in. Because each method returns void and
     * takes a Callback, every call is asynchronous. The Callback's type parameter tells the
     * converter what to parse the answer into.
     */
    interface Api {
        /**
         * Four feed and detail calls send this same androidId, userToken and platform triple as
         * query parameters.
         */
        @GET("/feed/latest")
        void getDashboardFeed(@Query("androidId") String androidId, @Query("userToken") String userToken,
                              @Query("platform") String platform, Callback<DashboardFeedModel> cb);

        @GET("/feed/trending")
        void getTrendingDashboardFeed(@Query("timeWindow") int timeWindow, Callback<DashboardFeedModel> cb);

        @GET("/static-urls")
        void getStaticUrls(Callback<StaticUrlResponse> cb);

        @GET("/versions")
        void getVersions(Callback<VersionsResponseModel> cb);

        @GET("/menus")
        void getMenus(@Query("deviceId") String deviceId, Callback<MenuData> cb);

        @GET("/menus/{id}/submenus")
        void getSubMenus(@Path("id") String menuId, @Query("deviceId") String deviceId, Callback<MenuData> cb);

        @GET("/feed/submenu/{id}")
        void getSubMenuFeed(@Path("id") String submenuId, @Query("androidId") String androidId,
                            @Query("userToken") String userToken, @Query("platform") String platform,
                            Callback<DashboardFeedModel> cb);

        @GET("/feed/section/{id}")
        void getSubMenuParentFeed(@Path("id") String sectionId, @Query("androidId") String androidId,
                                  @Query("userToken") String userToken, @Query("platform") String platform,
                                  Callback<DashboardFeedModel> cb);

        @GET("/articles/{id}")
        void getArticleDetail(@Path("id") String id, @Query("androidId") String androidId,
                              @Query("userToken") String userToken, @Query("platform") String platform,
                              Callback<FeedDetailModel> cb);

        @GET("/galleries/{id}")
        void getPhotoGalleryFeed(@Path("id") String id, @Query("androidId") String androidId,
                                 @Query("userToken") String userToken, @Query("platform") String platform,
                                 Callback<FeedDetailModel> cb);

        @GET("/videos/{id}")
        void getVideoFeed(@Path("id") String videoId, Callback<DashboardFeedModel> cb);

        @GET("/trending")
        void getTrendingFeed(Callback<DashboardFeedModel> cb);

        @GET("/search")
        void getSearchFeed(@Query("q") String query, Callback<FeedDetailModel> cb);

        /**
         * From here down, each answer wraps its payload in GenericResponse, except register, which
         * answers with UserRegistrationResponse.
         */
        @POST("/like")
        void likeArticle(@Body LikeArticleParamModel body, Callback<GenericResponse<GenericMessageModel>> cb);

        @POST("/poll")
        void postPollAnswer(@Body PollAnswerRequest body, Callback<GenericResponse<PollResponse>> cb);

        @POST("/notifications/subscribe")
        void subscribeForNotifications(@Body NotificationSubscriptionModel body,
                                       Callback<GenericResponse<NotificationSubscriptionResponse>> cb);

        @POST("/notifications/toggle")
        void toggleNotification(@Body SendNotificationSubscriptionModel body,
                                Callback<GenericResponse<SendNotificationSubscriptionResponseModel>> cb);

        @POST("/register")
        void register(@Body UserRegistration body, Callback<UserRegistrationResponse> cb);

        @POST("/login")
        void login(@Body LoginUserModel body, Callback<GenericResponse<LoginDataModel>> cb);

        /**
         * The platform name becomes part of the path, so one method serves every social sign-in
         * provider.
         */
        @POST("/social-login/{platform}")
        void socialLogin(@Path("platform") String platform, @Body AccessTokenModel body,
                         Callback<GenericResponse<LoginDataModel>> cb);

        @POST("/otp/verify")
        void otpVerification(@Body GenericOTPModel body, Callback<GenericResponse<LoginDataModel>> cb);

        @POST("/otp/resend")
        void resendOtp(@Body GenericEmailModel body, Callback<GenericResponse<GenericMessageModel>> cb);

        @POST("/password/forgot")
        void forgotPasswordUserVerification(@Body GenericEmailModel body,
                                            Callback<GenericResponse<GenericMessageModel>> cb);

        @POST("/password/reset")
        void resetPassword(@Body GenericEmailModel body, Callback<GenericResponse<GenericMessageModel>> cb);

        @POST("/account")
        void getAccountData(@Body GenericRequestParamModel body, Callback<GenericResponse<AccountDataModel>> cb);

        /**
         * A multipart form: the two ids go as text parts, and the picture goes as a file part
         * carrying its own MIME type.
         */
        @Multipart
        @POST("/account/update")
        void updateAccount(@Part("userId") String userId, @Part("deviceId") String deviceId,
                           @Part("profilePic") TypedFile profilePic,
                           Callback<GenericResponse<GenericMessageModel>> cb);

        @POST("/account/following")
        void getFollowingData(@Body GenericRequestParamModel body,
                              Callback<GenericResponse<FollowingDataModel>> cb);

        @POST("/celebrity")
        void celebrityDetail(@Body CelebrityDetailParamModel body, Callback<GenericResponse<AccountDataModel>> cb);

        @POST("/celebrity/follow")
        void celebrityFollowUnfollow(@Body CelebrityFollowParamModel body,
                                     Callback<GenericResponse<BasicResponseModel>> cb);

        @POST("/user")
        void getOtherUserAccountInfo(@Body OtherUserRequest body,
                                     Callback<GenericResponse<OtherAccountDataModel>> cb);

        @POST("/user/follow")
        void followUnfollow(@Body OtherUserRequest body, Callback<GenericResponse<BasicResponseModel>> cb);
    }

    /**
     * Hands Retrofit's answer to the screen's callback; an error answer's genericServerError
     * becomes the RestError.
     */
    private static <T> Callback<T> wrap(final ResponseCallback<T> callback) {
        return new Callback<T>() {
            @Override
            public void success(T t, Response response) {
                // The Retrofit Response with its status and headers is dropped; screens get only
                // the parsed body.
                callback.success(t);
            }

            @Override
            public void failure(RetrofitError error) {
                GenericResponse body = null;
                // Only an HTTP error has a body to read; a network, conversion or unexpected error
                // leaves body null. Example: a timeout gives RestError(null), so the screen sees a
                // null message and -1. A 4xx or 5xx answer that parses as GenericResponse gives
                // that server error's message and flag.
                if (error.getKind() == RetrofitError.Kind.HTTP) {
                    body = (GenericResponse) error.getBodyAs(GenericResponse.class);
                }
                // An error body without a genericServerError also gives the empty RestError, the
                // same as no body at all.
                callback.failure(new RestError(body == null ? null : body.getGenericServerError()));
            }
        };
    }

    /**
     * Builds the email body shared by resendOtp, forgotPasswordUserVerification and resetPassword.
     * The first two pass a null password, so only resetPassword sends one.
     */
    private static GenericEmailModel email(String email, String password) {
        GenericEmailModel model = new GenericEmailModel();
        model.setEmail(email);
        model.setPassword(password);
        return model;
    }

    public void getDashboardFeed(String androidId, String userToken, String platform,
                                 ResponseCallback<DashboardFeedModel> callback) {
        // Each public method below wraps its ResponseCallback and returns at once; the answer
        // arrives later on the main thread.
        api.getDashboardFeed(androidId, userToken, platform, wrap(callback));
    }

    /** timeWindow 1, 2 or 4: the most viewed of the last 12, 24 or 48 hours. */
    public void getTrendingDashboardFeed(int timeWindow, ResponseCallback<DashboardFeedModel> callback) {
        // The value goes unchecked into the timeWindow query parameter.
        api.getTrendingDashboardFeed(timeWindow, wrap(callback));
    }

    public void getStaticUrls(ResponseCallback<StaticUrlResponse> callback) {
        api.getStaticUrls(wrap(callback));
    }

    public void getVersions(ResponseCallback<VersionsResponseModel> callback) {
        api.getVersions(wrap(callback));
    }

    public void getMenus(String deviceId, ResponseCallback<MenuData> callback) {
        // Sub-menus of one menu come from getSubMenus; both calls answer with MenuData.
        api.getMenus(deviceId, wrap(callback));
    }

    public void getSubMenus(String menuId, String deviceId, ResponseCallback<MenuData> callback) {
        api.getSubMenus(menuId, deviceId, wrap(callback));
    }

    public void getSubMenuFeed(String submenuId, String androidId, String userToken, String platform,
                               ResponseCallback<DashboardFeedModel> callback) {
        // Asks for the feed of one sub-menu by its id, whereas getSubMenuParentFeed asks for the
        // feed of a whole section.
        api.getSubMenuFeed(submenuId, androidId, userToken, platform, wrap(callback));
    }

    /** The feed of the whole section whose id is given. */
    public void getSubMenuParentFeed(String sectionId, String androidId, String userToken, String platform,
                                     ResponseCallback<DashboardFeedModel> callback) {
        api.getSubMenuParentFeed(sectionId, androidId, userToken, platform, wrap(callback));
    }

    public void getArticleDetail(String id, String androidId, String userToken, String platform,
                                 ResponseCallback<FeedDetailModel> callback) {
        // Articles and galleries both answer with FeedDetailModel but use different paths, so the
        // caller must pick the method that matches the item.
        api.getArticleDetail(id, androidId, userToken, platform, wrap(callback));
    }

    public void getPhotoGalleryFeed(String id, String androidId, String userToken, String platform,
                                    ResponseCallback<FeedDetailModel> callback) {
        api.getPhotoGalleryFeed(id, androidId, userToken, platform, wrap(callback));
    }

    /** The video first, then the other videos. */
    public void getVideoFeed(String videoId, ResponseCallback<DashboardFeedModel> callback) {
        // Only the video id is sent; unlike the article and gallery calls, it sends no device id,
        // token or platform.
        api.getVideoFeed(videoId, wrap(callback));
    }

    public void getTrendingFeed(ResponseCallback<DashboardFeedModel> callback) {
        // Takes no time window, unlike getTrendingDashboardFeed, and uses a different path.
        api.getTrendingFeed(wrap(callback));
    }

    /** Matches of titles and tags, split into news, photos and videos of the answer's data. */
    public void getSearchFeed(String query, ResponseCallback<FeedDetailModel> callback) {
        api.getSearchFeed(query, wrap(callback));
    }

    public void likeArticle(LikeArticleParamModel params, ResponseCallback<GenericResponse<GenericMessageModel>> callback) {
        api.likeArticle(params, wrap(callback));
    }

    public void postPollAnswer(PollAnswerRequest request, ResponseCallback<GenericResponse<PollResponse>> callback) {
        api.postPollAnswer(request, wrap(callback));
    }

    public void subscribeForNotifications(NotificationSubscriptionModel model,
                                          ResponseCallback<GenericResponse<NotificationSubscriptionResponse>> callback) {
        api.subscribeForNotifications(model, wrap(callback));
    }

    public void toggleNotification(SendNotificationSubscriptionModel model,
                                   ResponseCallback<GenericResponse<SendNotificationSubscriptionResponseModel>> callback) {
        api.toggleNotification(model, wrap(callback));
    }

    /** Makes an unverified account and mails it a verification code. */
    public void register(UserRegistration registration, ResponseCallback<UserRegistrationResponse> callback) {
        // Unlike the other account calls, the answer type is not wrapped in GenericResponse.
        api.register(registration, wrap(callback));
    }

    public void login(LoginUserModel user, ResponseCallback<GenericResponse<LoginDataModel>> callback) {
        // login, socialLogin and otpVerification all answer with LoginDataModel, so one success
        // path can handle any of them.
        api.login(user, wrap(callback));
    }

    public void socialLogin(String platform, AccessTokenModel accessToken,
                            ResponseCallback<GenericResponse<LoginDataModel>> callback) {
        api.socialLogin(platform, accessToken, wrap(callback));
    }

    public void otpVerification(String otp, ResponseCallback<GenericResponse<LoginDataModel>> callback) {
        GenericOTPModel model = new GenericOTPModel();
        model.setOtp(otp);
        // Only the code is set on the model; this method adds no email or user id.
        api.otpVerification(model, wrap(callback));
    }

    public void resendOtp(String email, ResponseCallback<GenericResponse<GenericMessageModel>> callback) {
        api.resendOtp(email(email, null), wrap(callback));
    }

    public void forgotPasswordUserVerification(String email,
                                               ResponseCallback<GenericResponse<GenericMessageModel>> callback) {
        api.forgotPasswordUserVerification(email(email, null), wrap(callback));
    }

    public void resetPassword(String email, String password,
                              ResponseCallback<GenericResponse<GenericMessageModel>> callback) {
        // The new password travels in the same model as the email.
        api.resetPassword(email(email, password), wrap(callback));
    }

    public void getAccountData(GenericRequestParamModel params,
                               ResponseCallback<GenericResponse<AccountDataModel>> callback) {
        api.getAccountData(params, wrap(callback));
    }

    /** Uploads the registration's profile picture as the signed-in user's image. */
    public void updateAccount(UserRegistration registration, GenericRequestParamModel params,
                              ResponseCallback<GenericResponse<GenericMessageModel>> callback) {
        // Only the user id, the device id and the picture are taken from the two arguments; their
        // other fields are not sent. Both arguments must be non-null, because both are
        // dereferenced before the call.
        api.updateAccount(params.getUserId(), params.getDeviceId(), registration.getProfilePic(), wrap(callback));
    }

    public void getFollowingData(GenericRequestParamModel params,
                                 ResponseCallback<GenericResponse<FollowingDataModel>> callback) {
        // Sends the same GenericRequestParamModel body as getAccountData, but the answer is parsed
        // into FollowingDataModel.
        api.getFollowingData(params, wrap(callback));
    }

    public void celebrityDetail(CelebrityDetailParamModel params,
                                ResponseCallback<GenericResponse<AccountDataModel>> callback) {
        // Celebrity detail answers with the same AccountDataModel type as the user's own account.
        api.celebrityDetail(params, wrap(callback));
    }

    public void celebrityFollowUnfollow(CelebrityFollowParamModel params,
                                        ResponseCallback<GenericResponse<BasicResponseModel>> callback) {
        api.celebrityFollowUnfollow(params, wrap(callback));
    }

    public void getOtherUserAccountInfo(OtherUserRequest request,
                                        ResponseCallback<GenericResponse<OtherAccountDataModel>> callback) {
        api.getOtherUserAccountInfo(request, wrap(callback));
    }

    public void followUnfollow(OtherUserRequest request, ResponseCallback<GenericResponse<BasicResponseModel>> callback) {
        // Takes the same OtherUserRequest as getOtherUserAccountInfo and answers with a
        // BasicResponseModel, as the celebrity follow call does.
        api.followUnfollow(request, wrap(callback));
    }
}
