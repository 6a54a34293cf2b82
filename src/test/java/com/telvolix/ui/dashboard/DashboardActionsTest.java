/*
 * Tests likes, polls, contests and quizzes from the dashboard, with the server's like count read
 * directly before and after. Helpers open a teaser screen from a dashboard row, pick an answer by
 * list position, and step the main looper one task at a time. The stepping lets a test see a row's
 * state the moment a reply lands, before later posted work redraws it.
 */
package com.telvolix.ui.dashboard;

import static com.telvolix.ui.StubServerRule.call;
import static com.telvolix.ui.StubServerRule.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.telvolix.ui.R;
import com.telvolix.ui.StubServerRule;
import com.telvolix.ui.activities.LoginActivity;
import com.telvolix.ui.models.feed_detail.FeedDetailModel;
import com.telvolix.ui.signin.Screens;
import com.telvolix.ui.submenu_feeds.SubMenuFeedActivity;
import com.telvolix.ui.util.PreferencesHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

/** Jobs 5, 8 and 9: likes, polls and contests, with the like and poll mends. */
public class DashboardActionsTest extends DashboardTestBase {

    /**
     * Asks the server for the article outside any screen, so the count does not depend on what a
     * screen shows.
     */
    int likesAtServer(String id) {
        FeedDetailModel detail = call(cb -> api.getArticleDetail(id, DEVICE, null, "android", cb));
        return detail.getData().getLikesCount();
    }

    static int heart(View row) {
        return shadowOf(((ImageButton) row.findViewById(R.id.imgBtnLike)).getDrawable()).getCreatedFromResId();
    }

    SpecialFeedContestActivity openTeaser(DashBoardActivity dashboard, String id) {
        // The teaser's go button starts the contest screen; next(dashboard) supplies the intent to
        // build it from.
        row(dashboard.rvFeeds, id).findViewById(R.id.btnPollGo).performClick();
        SpecialFeedContestActivity contest = Robolectric.buildActivity(SpecialFeedContestActivity.class, next(dashboard)).setup().get();
        StubServerRule.await(() -> contest.txtQuestion.getText().length() > 0);
        return contest;
    }

    /** Runs the main looper task by task until condition holds: what the last task posted waits. */
    static void stepUntil(BooleanSupplier condition) throws InterruptedException {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        for (int i = 0; !condition.getAsBoolean(); i++) {
            // Each pass runs one task or sleeps 10 ms, so 1000 passes allow about 10 s while idle.
            assertTrue("condition not met within 10 s", i < 1000);
            if (looper.isIdle()) {
                Thread.sleep(10);
            } else {
                looper.runOneTask();
            }
        }
    }

    static void choose(ListView list, int position) {
        // The row is a fresh one from the adapter, and position serves as the id too.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    @Test
    public void likeTogglesTheHeartAndTheServerCount() {
        signIn("reader@telvolix.test", "reader123");
        int likes = likesAtServer("art-01");
        DashBoardActivity dashboard = startDashboard();
        row(dashboard.rvFeeds, "art-01").findViewById(R.id.imgBtnLike).performClick();
        StubServerRule.await(() -> item("art-01").getUserLike() == 1);
        assertEquals(R.drawable.heart_red, heart(row(dashboard.rvFeeds, "art-01")));
        // Liking adds exactly 1 on the server, and unliking brings the count back to where it
        // started.
        assertEquals(likes + 1, likesAtServer("art-01"));

        row(dashboard.rvFeeds, "art-01").findViewById(R.id.imgBtnLike).performClick();
        StubServerRule.await(() -> item("art-01").getUserLike() == 0);
        assertEquals(R.drawable.heart_white, heart(row(dashboard.rvFeeds, "art-01")));
        assertEquals(likes, likesAtServer("art-01"));
    }

    @Test
    public void guestLikeAndPollGetTheSignInPromptThatOpensLogin() {
        int likes = likesAtServer("art-01");
        DashBoardActivity dashboard = startDashboard();
        row(dashboard.rvFeeds, "art-01").findViewById(R.id.imgBtnLike).performClick();
        clickSnackbarAction(dashboard);
        assertEquals(LoginActivity.class.getName(), started(dashboard));
        // A guest tap must not change the server count; the prompt's action leads to login
        // instead.
        assertEquals(likes, likesAtServer("art-01"));

        row(dashboard.rvFeeds, "art-17").findViewById(R.id.btnPollGo).performClick();
        clickSnackbarAction(dashboard);
        assertEquals(LoginActivity.class.getName(), started(dashboard));
    }

    @Test
    public void likeInSubMenuFeedChangesOnlyTheTappedArticleOnTheDashboard() throws Exception {
        signIn("reader@telvolix.test", "reader123");
        DashBoardActivity dashboard = startDashboard();
        // The static adapter is cleared first, so the wait sees this screen's adapter and not a
        // leftover one.
        SubMenuFeedActivity.feedAdapter = null;
        SubMenuFeedActivity sub = Robolectric.buildActivity(SubMenuFeedActivity.class, new Intent(app, SubMenuFeedActivity.class)
                .putExtra(SubMenuFeedActivity.submenuIdKey, "sub-1a").putExtra(SubMenuFeedActivity.menuTypeKey, "child")).setup().get();
        StubServerRule.await(() -> SubMenuFeedActivity.feedAdapter != null);
        ListView list = (ListView) sub.findViewById(R.id.rvFeeds);
        View tapped = row(list, "art-20");
        // The next attached child after art-20 is art-24, so its heart shows whether the reply
        // changed any row but the tapped one.
        View below = list.getChildAt(list.indexOfChild(tapped) + 1); // art-24, the row bound last
        tapped.findViewById(R.id.imgBtnLike).performClick();
        // stepUntil stops right after the reply is handled, before the list lays its rows out
        // again.
        stepUntil(() -> item("art-20").getUserLike() == 1);
        // the hearts as the reply left them, before the list lays its rows out again
        assertEquals(R.drawable.heart_red, heart(tapped));
        assertEquals(R.drawable.heart_black, heart(below));
        assertEquals(0, item("art-01").getUserLike());
        assertEquals(0, item("art-24").getUserLike());
        // art-09 keeps the reader's like that the seed already holds, and the other articles stay
        // unliked.
        assertEquals(1, item("art-09").getUserLike());
    }

    @Test
    public void pollAnswerShowsPercentagesAndHidesTheQuestionsThenViewResultsOnReopen() {
        signIn("reader@telvolix.test", "reader123");
        DashBoardActivity dashboard = startDashboard();
        SpecialFeedContestActivity poll = openTeaser(dashboard, "art-17");
        // Submit stays disabled until an option is chosen.
        assertTrue(!poll.btnSubmit.isEnabled());
        choose(poll.lvQuestions, 1);
        assertTrue(poll.btnSubmit.isEnabled());
        poll.btnSubmit.performClick();
        StubServerRule.await(() -> poll.lvAnswers.getAdapter() != null);
        assertEquals(View.GONE, poll.llQuestions.getVisibility());
        assertEquals(View.VISIBLE, poll.llAnswers.getVisibility());
        ListView results = poll.lvAnswers;
        assertEquals(poll.lvQuestions.getAdapter().getCount(), results.getCount());
        int total = 0;
        for (int i = 0; i < results.getCount(); i++) {
            View result = results.getAdapter().getView(i, null, results);
            String percent = ((TextView) result.findViewById(R.id.pollResult)).getText().toString();
            assertTrue(percent.matches("\\d+%"));
            total += Integer.parseInt(percent.replace("%", ""));
            // Only the chosen answer, position 1, gets the selected bar background.
            assertEquals(i == 1, shadowOf(result.findViewById(R.id.pollBar).getBackground()).getCreatedFromResId()
                    == R.drawable.poll_item_selected_progress_background);
        }
        // Rounded percentages may sum to 99, 100 or 101.
        assertTrue(total >= 99 && total <= 101);
        assertEquals(app.getString(R.string.share), poll.btnSubmit.getText().toString());

        SpecialFeedContestActivity again = openTeaser(dashboard, "art-17");
        // Reopening an answered poll offers its results instead of the questions.
        assertEquals("VIEW RESULTS", again.btnSubmit.getText().toString());
        again.btnSubmit.performClick();
        StubServerRule.await(() -> again.lvAnswers.getAdapter() != null);
        assertEquals(View.GONE, again.llQuestions.getVisibility());
        assertEquals(results.getCount(), again.lvAnswers.getCount());
    }

    @Test
    public void contestAnsweredThroughShowsPointsAndReopenSaysAlreadyAttempted() {
        signIn("reader@telvolix.test", "reader123");
        DashBoardActivity dashboard = startDashboard();
        SpecialFeedContestActivity contest = openTeaser(dashboard, "art-18");
        // Three questions, each answered with the first option and the looper idled, so the next
        // question is shown before the next answer.
        for (int question = 0; question < 3; question++) {
            choose(contest.lvQuestions, 0);
            idle();
        }
        StubServerRule.await(() -> contest.txtAnswers.getVisibility() == View.VISIBLE);
        assertTrue(contest.txtAnswers.getText().toString().matches("(?s)Congratulations!.*scored \\d+ points"));
        assertEquals(View.GONE, contest.lvQuestions.getVisibility());

        SpecialFeedContestActivity again = openTeaser(dashboard, "art-18");
        // The second opening of an answered contest shows this exact message.
        assertEquals("You have already attempted the contest.\n Will get back to you", again.txtAnswers.getText().toString());
    }

    @Test
    public void quizAnswersRefusedForAGuestCanBeSentAgainAfterSignIn() {
        DashBoardActivity dashboard = startDashboard();
        row(dashboard.rvFeeds, "art-16").findViewById(R.id.btnGo).performClick();
        SpecialFeedContestActivity quiz = Robolectric.buildActivity(SpecialFeedContestActivity.class, next(dashboard)).setup().get();
        StubServerRule.await(() -> quiz.txtQuestion.getText().length() > 0);
        for (int question = 0; question < 3; question++) {
            choose(quiz.lvQuestions, 0);
            idle();
        }
        // The guest's third answer is refused with a login dialog; after signing in, answering
        // again sends the answers.
        Screens.dialogWith("Please login to continue");
        signIn("reader@telvolix.test", "reader123");
        choose(quiz.lvQuestions, 0);
        StubServerRule.await(() -> quiz.txtAnswers.getVisibility() == View.VISIBLE);
        assertTrue(quiz.txtAnswers.getText().toString().matches("(?s)Congratulations!.*scored \\d+ points"));
    }

    @Test
    public void contestOpenedAgainLoadsItsOwnArticleAndTakesOneAnswerPerQuestion() {
        signIn("reader@telvolix.test", "reader123");
        SpecialFeedContestActivity contest = null;
        for (String[] extras : new String[][] {{"art-17", "Poll"}, {"art-18", "Contest"}}) {
            Intent intent = new Intent(app, SpecialFeedContestActivity.class).putExtra("articleId", extras[0]).putExtra("type", extras[1]);
            // contest is reassigned in the loop, so the lambda needs screen, which is effectively
            // final; the contest screen opened last is the one tested.
            SpecialFeedContestActivity screen = contest = Robolectric.buildActivity(SpecialFeedContestActivity.class, intent).setup().get();
            StubServerRule.await(() -> screen.txtQuestion.getText().length() > 0);
        }
        // a second tap before the next question shows is not taken as its answer
        choose(contest.lvQuestions, 0);
        choose(contest.lvQuestions, 1);
        idle();
        FeedDetailModel detail = call(cb -> api.getArticleDetail("art-18", DEVICE, null, "android", cb));
        // After two quick taps the screen shows the second question, not the third.
        assertEquals(detail.getData().getQuestionData().get(1).getQuestionText(), contest.txtQuestion.getText().toString());
    }

    @Test
    public void likeRefusedByTheServerShowsItsMessage() {
        // a session the server no longer knows
        PreferencesHelper.putBoolean(app, "logged_in", true);
        // The key name must match what the app reads, or the session would look like a guest's.
        PreferencesHelper.putString(app, "user_acccess_token", "expired-token");
        DashBoardActivity dashboard = startDashboard();
        int dialogs = ShadowDialog.getShownDialogs().size();
        row(dashboard.rvFeeds, "art-01").findViewById(R.id.imgBtnLike).performClick();
        StubServerRule.await(() -> ShadowDialog.getShownDialogs().size() > dialogs);
        // The refused like leaves the item unliked, and a dialog is shown instead.
        assertEquals(0, item("art-01").getUserLike());
    }
}
