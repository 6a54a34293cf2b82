package com.telvolix.ui.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.telvolix.ui.StubServerRule;
import com.telvolix.ui.account.other_users.OtherUserRequest;
import com.telvolix.ui.dashboard.poll.PollAnswerRequest;
import com.telvolix.ui.dashboard.poll.PollSelection;
import com.telvolix.ui.models.GenericMessageModel;
import com.telvolix.ui.models.GenericRequestParamModel;
import com.telvolix.ui.models.GenericResponse;
import com.telvolix.ui.models.LoginDataModel;
import com.telvolix.ui.models.LoginUserModel;
import com.telvolix.ui.models.NotificationSubscriptionModel;
import com.telvolix.ui.models.NotificationSubscriptionResponse;
import com.telvolix.ui.models.PollResponse;
import com.telvolix.ui.models.SendNotificationSubscriptionModel;
import com.telvolix.ui.models.SendNotificationSubscriptionResponseModel;
import com.telvolix.ui.models.UserRegistration;
import com.telvolix.ui.models.UserRegistrationResponse;
import com.telvolix.ui.models.account.OtherAccountDataModel;
import com.telvolix.ui.models.dashboard.DashboardData;
import com.telvolix.ui.models.dashboard.DashboardFeedModel;
import com.telvolix.ui.models.feed_detail.FeedDetailModel;
import com.telvolix.ui.models.like_article.LikeArticleParamModel;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.function.Consumer;

import retrofit.mime.TypedFile;

@RunWith(RobolectricTestRunner.class)
public class NetworkAdapterTest {
    @Rule
    public StubServerRule server = new StubServerRule();

    private final NetworkAdapter api = NetworkAdapter.get(RuntimeEnvironment.getApplication());

    /** Runs a call and returns what success got (on the main thread); failure fails the test. */
    private <T> T call(Consumer<ResponseCallback<T>> call) {
        final Object[] result = new Object[2];
        call.accept(new ResponseCallback<T>() {
            @Override
            public void success(T t) {
                assertSame(Looper.getMainLooper(), Looper.myLooper());
                result[0] = t;
                result[1] = true;
            }

            @Override
            public void failure(RestError error) {
                throw new AssertionError("failure: " + error.getServerErrorMessage());
            }
        });
        StubServerRule.await(() -> result[1] != null);
        return (T) result[0];
    }

    private <T> RestError fail(Consumer<ResponseCallback<T>> call) {
        final RestError[] result = new RestError[1];
        call.accept(new ResponseCallback<T>() {
            @Override
            public void success(T t) {
                throw new AssertionError("success");
            }

            @Override
            public void failure(RestError error) {
                result[0] = error;
            }
        });
        StubServerRule.await(() -> result[0] != null);
        return result[0];
    }

    private String login(String email, String password) {
        LoginUserModel user = new LoginUserModel();
        user.setEmail(email);
        user.setPassword(password);
        GenericResponse<LoginDataModel> answer = call(cb -> api.login(user, cb));
        return answer.getData().getAuthToken();
    }

    private ArrayList<String> ids(ArrayList<DashboardData> items) {
        ArrayList<String> ids = new ArrayList<>();
        for (DashboardData item : items) {
            ids.add(item.get_id());
        }
        return ids;
    }

    @Test
    public void latestFeedArrivesParsedNewestFirst() {
        DashboardFeedModel feed = call(cb -> api.getDashboardFeed("device", null, "android", cb));
        assertEquals(24, feed.getData().size());
        DashboardData first = feed.getData().get(0);
        assertEquals("art-01", first.get_id());
        assertEquals("#E91E63", first.getMainSection().getColor());
        assertEquals("sec-1", first.getMainSection().getParentId());
        assertEquals("art-24", feed.getData().get(23).get_id());
    }

    @Test
    public void trendingKeepsTheWindowMostViewedFirst() {
        DashboardFeedModel day = call(cb -> api.getTrendingDashboardFeed(1, cb));
        assertEquals(Arrays.asList("art-11", "art-02", "art-09", "art-12", "art-19", "art-17", "art-15",
                "art-03", "art-14", "art-01", "art-04"), ids(day.getData()));
        DashboardFeedModel twoDays = call(cb -> api.getTrendingDashboardFeed(4, cb));
        assertEquals("art-13", twoDays.getData().get(0).get_id());
    }

    @Test
    public void loginRefusalsReachFailureWithMessageAndIsValid() {
        LoginUserModel user = new LoginUserModel();
        user.setEmail("reader@telvolix.test");
        user.setPassword("wrong");
        RestError wrong = this.<GenericResponse<LoginDataModel>>fail(cb -> api.login(user, cb));
        assertEquals("Invalid email or password", wrong.getServerErrorMessage());
        assertEquals(1, wrong.isValid());

        user.setEmail("pending@telvolix.test");
        user.setPassword("pending123");
        assertEquals(0, this.<GenericResponse<LoginDataModel>>fail(cb -> api.login(user, cb)).isValid());
    }

    @Test
    public void forgotPasswordRefusalReachesSuccess() {
        GenericResponse<GenericMessageModel> unknown = call(cb -> api.forgotPasswordUserVerification("nobody@telvolix.test", cb));
        assertNotNull(unknown.getGenericServerError().getMessage());
        GenericResponse<GenericMessageModel> pending = call(cb -> api.forgotPasswordUserVerification("pending@telvolix.test", cb));
        assertEquals(0, pending.getGenericServerError().getIsValid());
        GenericResponse<GenericMessageModel> known = call(cb -> api.forgotPasswordUserVerification("reader@telvolix.test", cb));
        assertNull(known.getGenericServerError());
    }

    @Test
    public void registerThenOtpSignsInAndTheAccountCanLike() {
        UserRegistration registration = new UserRegistration();
        registration.setName("New Reader");
        registration.setEmail("new@telvolix.test");
        registration.setPassword("secret1");
        assertNotNull(this.<UserRegistrationResponse>call(cb -> api.register(registration, cb)));
        String otp = server.api().otpFor("new@telvolix.test");
        assertEquals(6, otp.length());

        GenericResponse<LoginDataModel> verified = call(cb -> api.otpVerification(otp, cb));
        assertEquals("New Reader", verified.getData().getName());
        String token = verified.getData().getAuthToken();

        LikeArticleParamModel like = new LikeArticleParamModel();
        like.setArticleId("art-01");
        like.setUserId(token);
        assertEquals("liked", this.<GenericResponse<GenericMessageModel>>call(cb -> api.likeArticle(like, cb)).getData().getMessage());
        FeedDetailModel detail = call(cb -> api.getArticleDetail("art-01", "device", token, "android", cb));
        assertEquals(1, detail.getData().getUserLike());
        assertEquals(2, detail.getData().getLikesCount());
        assertEquals("New Reader", detail.getData().getLikes().get(1).getName());
        assertEquals("unliked", this.<GenericResponse<GenericMessageModel>>call(cb -> api.likeArticle(like, cb)).getData().getMessage());
    }

    private PollAnswerRequest answers(String token, String articleId, int... questionAndOption) {
        ArrayList<PollSelection> selections = new ArrayList<>();
        for (int i = 0; i < questionAndOption.length; i += 2) {
            PollSelection selection = new PollSelection();
            selection.setQuestionId(questionAndOption[i]);
            selection.setOptionId(questionAndOption[i + 1]);
            selections.add(selection);
        }
        PollAnswerRequest request = new PollAnswerRequest();
        request.setArticleId(articleId);
        request.setUserId(token);
        request.setAnswers(selections);
        return request;
    }

    @Test
    public void pollTalliesOnceAndContestScoresCorrectAnswers() {
        String token = login("reader@telvolix.test", "reader123");
        GenericResponse<PollResponse> vote = call(cb -> api.postPollAnswer(answers(token, "art-17", 1, 103), cb));
        assertEquals(1, vote.getData().getSuccess());
        assertEquals("55", vote.getData().getAnswerPercent().get("101"));
        assertEquals("18", vote.getData().getAnswerPercent().get("103"));
        GenericResponse<PollResponse> again = call(cb -> api.postPollAnswer(answers(token, "art-17", 1, 101), cb));
        assertEquals(0, again.getData().getSuccess());

        GenericResponse<PollResponse> contest = call(cb -> api.postPollAnswer(answers(token, "art-18", 1, 202, 2, 212, 3, 221), cb));
        assertEquals(10, contest.getData().getPoints());
        assertEquals(0, this.<GenericResponse<PollResponse>>call(cb -> api.postPollAnswer(answers(token, "art-18", 1, 202), cb)).getData().getSuccess());
        FeedDetailModel detail = call(cb -> api.getArticleDetail("art-18", "device", token, "android", cb));
        assertEquals(1, detail.getData().getAttempted());
    }

    @Test
    public void searchSplitsMatchesOfTitlesAndTags() {
        FeedDetailModel found = call(cb -> api.getSearchFeed("rohan kapoor", cb));
        assertEquals(Arrays.asList("art-05"), ids(found.getData().getNews()));
        assertEquals(Arrays.asList("art-11"), ids(found.getData().getVideos()));
        assertEquals(0, found.getData().getPhotos().size());
    }

    @Test
    public void notificationToggleKeepsTheSubscribedDevicesState() {
        SendNotificationSubscriptionModel toggle = new SendNotificationSubscriptionModel();
        toggle.setDeviceId("device-1");
        toggle.setDnd(true);
        toggle.setMute(true);
        this.<GenericResponse<SendNotificationSubscriptionResponseModel>>fail(cb -> api.toggleNotification(toggle, cb));

        NotificationSubscriptionModel subscription = new NotificationSubscriptionModel();
        subscription.setDeviceId("device-1");
        subscription.setDeviceToken("push-token");
        subscription.setPlatform("android");
        this.<GenericResponse<NotificationSubscriptionResponse>>call(cb -> api.subscribeForNotifications(subscription, cb));
        this.<GenericResponse<SendNotificationSubscriptionResponseModel>>call(cb -> api.toggleNotification(toggle, cb));
        assertTrue(server.api().device("device-1").get("dnd").getAsBoolean());
    }

    @Test
    public void uploadedPictureBecomesTheUsersImage() throws Exception {
        String token = login("reader@telvolix.test", "reader123");
        File picture = File.createTempFile("pic", ".png");
        byte[] bytes = {(byte) 0x89, 'P', 'N', 'G', 13, 10, 0, 7};
        Files.write(picture.toPath(), bytes);
        UserRegistration registration = new UserRegistration();
        registration.setProfilePic(new TypedFile("application/octet-stream", picture));
        GenericRequestParamModel params = new GenericRequestParamModel();
        params.setUserId(token);
        this.<GenericResponse<GenericMessageModel>>call(cb -> api.updateAccount(registration, params, cb));

        OtherUserRequest request = new OtherUserRequest();
        request.setOtherUserId("usr-1");
        String image = this.<GenericResponse<OtherAccountDataModel>>call(
                cb -> api.getOtherUserAccountInfo(request, cb)).getData().getUserImage();
        try (InputStream in = new URL(image).openStream()) {
            assertTrue(Arrays.equals(bytes, readAll(in)));
        }
    }

    private static byte[] readAll(InputStream in) throws Exception {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        for (int b; (b = in.read()) >= 0; ) {
            out.write(b);
        }
        return out.toByteArray();
    }
}
