/*
 * Shows one article, fetched by id, as either a single-question poll or a multi-question quiz
 * contest. onCreate reads the article id and content type from the intent and calls loadContest.
 * loadContest requests the article detail, and its callback picks a layout from the content type
 * and the attempted and contestAttempted flags. Poll taps enable a button that calls
 * submitPollAnswer, which posts one selection and lists per-option percentages. Quiz taps step
 * through the questions using the currentQuestionIndex and nextQuestionPending fields, and post
 * all answers after the last one. Successful posts also update the flags on the in-memory
 * DashboardData.
 */
package com.telvolix.ui.dashboard;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.telvolix.ui.R;
import com.telvolix.ui.base.BaseActivityNew;
import com.telvolix.ui.dashboard.poll.PollAnswerRequest;
import com.telvolix.ui.dashboard.poll.PollResultAdapter;
import com.telvolix.ui.dashboard.poll.PollSelection;
import com.telvolix.ui.dashboard.poll.QuestionAdapter;
import com.telvolix.ui.models.GenericResponse;
import com.telvolix.ui.models.PollResponse;
import com.telvolix.ui.models.PollResultModel;
import com.telvolix.ui.models.PollResults;
import com.telvolix.ui.models.dashboard.DashboardData;
import com.telvolix.ui.models.dashboard.Option;
import com.telvolix.ui.models.dashboard.QuestionData;
import com.telvolix.ui.models.feed_detail.FeedDetailModel;
import com.telvolix.ui.network.NetworkAdapter;
import com.telvolix.ui.network.ResponseCallback;
import com.telvolix.ui.network.RestError;
import com.telvolix.ui.util.ColorUtil;
import com.telvolix.ui.util.DialogHelper;
import com.telvolix.ui.util.NetworkUtils;
import com.telvolix.ui.util.ShareHelper;
import com.telvolix.ui.widgets.ExpandableHeightListView;

import java.util.ArrayList;

public class SpecialFeedContestActivity extends BaseActivityNew {

    /**
     * Intent extra names read in onCreate; a caller must put the article id and the content type
     * under these keys.
     */
    public static String articleIdKey = "articleId";
    public static String contentTypeKey = "type";

    /**
     * contentType is dereferenced when the detail arrives, so it must be present. "Poll" in any
     * letter case picks the poll layout; every other value picks the quiz layout.
     */
    private String articleId;
    private String contentType;

    /**
     * These fields are filled by the generated ViewBinder during ButterKnife.bind. The view with
     * id text backs txtQuestion, and the one with id txtQuestion backs txtPollTitle.
     */
    @Bind(R.id.horizontalScroll)
    HorizontalScrollView horizontalScroll;
    @Bind(R.id.imgBg)
    ImageView imgBg;
    @Bind(R.id.text)
    TextView txtQuestion;
    @Bind(R.id.txtQuestion)
    TextView txtPollTitle;

    @Bind(R.id.txtSection)
    TextView txtSection;

    @Bind(R.id.txtType)
    TextView txtType;

    /**
     * llQuestions holds the option list and llAnswers the poll result list; the two are switched
     * between VISIBLE and GONE depending on state.
     */
    @Bind(R.id.llQuestions)
    ViewGroup llQuestions;
    @Bind(R.id.llAnswers)
    ViewGroup llAnswers;

    @Bind(R.id.txtAnswers)
    TextView txtAnswers;

    /**
     * lvQuestions lists the options of the poll or of the current quiz question; lvAnswers lists
     * the poll result rows.
     */
    @Bind(R.id.lvQuestions)
    ExpandableHeightListView lvQuestions;
    @Bind(R.id.lvAnswers)
    ExpandableHeightListView lvAnswers;

    /**
     * The label and click listener of this button change with state: GO submits a poll choice,
     * VIEW RESULTS re-posts without a choice, and SHARE opens sharing.
     */
    @Bind(R.id.btnSubmit)
    Button btnSubmit;

    /**
     * Set from getQuestions().size() when a quiz starts. The quiz reads getQuestionData() at
     * indices up to questionCount - 1, so that list must be at least this long.
     */
    private int questionCount;
    /**
     * Index into getQuestionData() of the quiz question now shown. It advances on every option tap
     * taken (see nextQuestionPending) and returns to 0 after an accepted submission.
     */
    private int currentQuestionIndex = 0;
    /**
     * True from an option tap until the next question's options are shown; taps in between are
     * ignored.
     */
    private boolean nextQuestionPending;
    /**
     * The poll option last tapped. It is read when GO is clicked and stays 0 and null until a tap.
     */
    private int selectedOptionId;
    private String selectedOptionText;

    /**
     * Inflates item_poll, binds the views, reads the intent extras and starts the network load.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.item_poll);

        // Must follow setContentView, because binding looks the views up in the inflated layout.
        ButterKnife.bind(this);

        // The article id and content type passed in the intent
        articleId = getIntent().getStringExtra(SpecialFeedContestActivity.articleIdKey);
        contentType = getIntent().getStringExtra(SpecialFeedContestActivity.contentTypeKey);

        // Runs after both are read, since it uses them as the article id and content type.
        loadContest();
    }

    /**
     * Requests the article detail and builds the whole screen inside the callback. Without a
     * network connection it only shows the no-network dialog, and the views keep their layout
     * defaults.
     */
    private void loadContest() {

        if (NetworkUtils.isNetworkAvailable(this)) {

            // The progress dialog is dismissed on both the success path and the failure path of
            // the callback below.
            DialogHelper.showProgressDialog(this, true);
            ResponseCallback<FeedDetailModel> responseCallback = new ResponseCallback<FeedDetailModel>() {
                @Override
                public void success(FeedDetailModel feedDetail) {

                    onFeedDetailLoaded(feedDetail);
                }

                // Chooses one of six layouts. A poll with attempted 0 gets selectable options and
                // a disabled GO. A poll with attempted set and contestAttempted 1 gets SHARE, and
                // otherwise VIEW RESULTS. A quiz with both flags at 0 steps through questions. A
                // quiz with attempted 0 and contestAttempted set shows the score. A quiz with
                // attempted set shows an already-attempted message with SHARE.
                private void onFeedDetailLoaded(FeedDetailModel feedDetail) {

                    DialogHelper.dismissProgressDialog();

                    final DashboardData dashboardData = feedDetail.getData();

                    // Loads the thumbnail into the background, center-cropped and cached on disk
                    // in every form Glide keeps.
                    Glide.with(SpecialFeedContestActivity.this).load(dashboardData.getThumbnail()).diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop().into(imgBg);

                    // Pans the background from x=0 to x=-1800 px over 8000 ms, then back again. At
                    // a linear speed of 1800 / 8 = 225 px per second, INFINITE repeats with REVERSE
                    // keeps it swinging without end.
                    TranslateAnimation translateAnimation = new TranslateAnimation(
                            Animation.ABSOLUTE, 0f,
                            Animation.ABSOLUTE, -1800.0f,
                            Animation.ABSOLUTE, 0f,
                            Animation.ABSOLUTE, 0f);
                    translateAnimation.setDuration(8000);
                    translateAnimation.setRepeatCount(Animation.INFINITE);
                    translateAnimation.setRepeatMode(Animation.REVERSE);
                    translateAnimation.setInterpolator(new LinearInterpolator());
                    imgBg.startAnimation(translateAnimation);


                    // get(0) requires at least one entry in the question data; an empty list
                    // throws here before any branch runs.
                    txtSection.setText(dashboardData.getMainSection().getParentSection());
                    txtType.setText(dashboardData.getMainSection().getTitle());
                    txtQuestion.setText(dashboardData.getQuestionData().get(0).getQuestionText());


                    if (contentType.equalsIgnoreCase("Poll")) {
                        final ArrayList<Option> options = new ArrayList<>();

                        // Copying into a fresh list keeps the adapter's list separate from the
                        // model's own option list. The size check only skips a loop that would add
                        // nothing.
                        if (dashboardData.getQuestionData().get(0).getOptionData().size() > 0) {
                            for (Option option : dashboardData.getQuestionData().get(0).getOptionData()) {
                                options.add(option);
                            }
                        }

                        final QuestionAdapter pollOptionAdapter = new QuestionAdapter(SpecialFeedContestActivity.this, options);

                        lvQuestions.setAdapter(pollOptionAdapter);

                        // attempted 0 means this user has not answered the poll yet.
                        if (dashboardData.getAttempted() == 0) {
                            //Not polled yet
                            llQuestions.setVisibility(View.VISIBLE);
                            llAnswers.setVisibility(View.GONE);
                            txtAnswers.setVisibility(View.GONE);

                            btnSubmit.setVisibility(View.VISIBLE);
                            btnSubmit.setText("GO");
                            btnSubmit.setBackgroundResource(R.drawable.background_login_button);
                            // GO stays disabled until an option tap enables it, so
                            // submitPollAnswer never runs with the initial id 0 from this layout.
                            btnSubmit.setEnabled(false);

                            lvQuestions.setSelector(R.drawable.selector_option);
                            lvQuestions.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                                    // position indexes the same options list the adapter shows, so
                                    // row and option match.
                                    selectedOptionId = options.get(position).getOptionId();
                                    selectedOptionText = options.get(position).getOptionText();

                                    btnSubmit.setEnabled(true);
                                    btnSubmit.setBackgroundResource(R.drawable.bg_poll_button);
                                    // mutate() gives this button its own drawable state, so
                                    // recoloring it does not change other views using
                                    // bg_poll_button. The cast requires that drawable to be a
                                    // GradientDrawable.
                                    GradientDrawable bgShape = (GradientDrawable) btnSubmit.getBackground().mutate();
                                    // The button takes the color string of the article's main
                                    // section.
                                    bgShape.setColor(ColorUtil.parseColor(dashboardData.getMainSection().getColor()));
                                }
                            });

                            btnSubmit.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    // Reads the selection fields at click time, so the most recent
                                    // tap is the one submitted.
                                    submitPollAnswer(dashboardData, options, selectedOptionId, selectedOptionText);
                                }
                            });

                        } else {

                            // contestAttempted 1 means the answer is already recorded. Only the
                            // results container and a SHARE button are shown, and no result rows
                            // are loaded here.
                            if (dashboardData.getContestAttempted() == 1) {
                                llQuestions.setVisibility(View.GONE);
                                llAnswers.setVisibility(View.VISIBLE);
                                txtQuestion.setText(dashboardData.getQuestionData().get(0).getQuestionText());

                                txtAnswers.setVisibility(View.GONE);

                                btnSubmit.setVisibility(View.VISIBLE);
                                btnSubmit.setEnabled(true);
                                btnSubmit.setBackgroundResource(R.drawable.bg_poll_button);
                                GradientDrawable bgShape = (GradientDrawable) btnSubmit.getBackground().mutate();
                                bgShape.setColor(ColorUtil.parseColor(dashboardData.getMainSection().getColor()));
                                btnSubmit.setText("SHARE");
                                btnSubmit.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        ShareHelper.shareImageWithText("",
                                                dashboardData.getTitle(),
                                                dashboardData.getThumbnail(),
                                                dashboardData.getSmall(),
                                                dashboardData.getShareURL(),
                                                SpecialFeedContestActivity.this);
                                    }
                                });

                            } else {
                                // Transparent selector, because no item listener is set in this
                                // branch and taps should not highlight rows.
                                lvQuestions.setSelector(new ColorDrawable(Color.TRANSPARENT));
                                llQuestions.setVisibility(View.VISIBLE);
                                llAnswers.setVisibility(View.GONE);

                                btnSubmit.setVisibility(View.VISIBLE);
                                btnSubmit.setEnabled(true);
                                btnSubmit.setBackgroundResource(R.drawable.bg_poll_button);
                                GradientDrawable bgShape = (GradientDrawable) btnSubmit.getBackground().mutate();
                                bgShape.setColor(ColorUtil.parseColor(dashboardData.getMainSection().getColor()));
                                btnSubmit.setText("VIEW RESULTS");

                                btnSubmit.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {

                                        // Sends option id 0 and null text. Because attempted is
                                        // non-zero here, submitPollAnswer leaves the option id
                                        // unset and only asks for the percentages.
                                        submitPollAnswer(dashboardData, options, 0, null);
                                    }
                                });

                            }
                        }


                    } else {
                        // Quiz path; the flags decide between playing, showing the score, or
                        // showing the already-attempted message.
                        if (dashboardData.getAttempted() == 0) {

                            if (dashboardData.getContestAttempted() == 0) {

                                txtAnswers.setVisibility(View.GONE);
                                lvQuestions.setVisibility(View.VISIBLE);
                                txtQuestion.setVisibility(View.VISIBLE);
                                btnSubmit.setVisibility(View.GONE);

                                // Holds one selection per answered question, in answer order. It
                                // is captured by the listener, so it survives across taps for the
                                // life of this screen.
                                final ArrayList<PollSelection> quizAnswers = new ArrayList<>();
                                questionCount = dashboardData.getQuestions().size();
                                // The list is a copy, because the delayed step below clears it and
                                // refills it; clearing the model's list would wipe question 0's
                                // options.
                                final ArrayList<Option> options = new ArrayList<>();
                                if (dashboardData.getQuestionData().get(0).getOptionData().size() > 0) {
                                    for (Option option : dashboardData.getQuestionData().get(0).getOptionData()) {
                                        options.add(option);
                                    }
                                }

                                final QuestionAdapter pollOptionAdapter = new QuestionAdapter(SpecialFeedContestActivity.this, options);
                                lvQuestions.setAdapter(pollOptionAdapter);

                                lvQuestions.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                        // Drops taps during the 500 ms before the next question
                                        // appears, so one question cannot be answered twice.
                                        if (nextQuestionPending) {
                                            return;
                                        }
                                        // Turns the highlight on for the tapped row; the delayed
                                        // step turns it off again.
                                        lvQuestions.setSelector(R.drawable.selector_option);
                                        PollSelection quizAnswer = new PollSelection();
                                        // Records the question at the current index before the
                                        // index moves on.
                                        quizAnswer.setQuestionId(dashboardData.getQuestionData().get(currentQuestionIndex).getQuestionId());
                                        quizAnswer.setOptionId(options.get(position).getOptionId());
                                        quizAnswers.add(quizAnswer);
                                        currentQuestionIndex++;

                                        // With questionCount 3, the first and second taps move the
                                        // index to 1 and 2 and schedule the next question. The
                                        // third tap makes it 3, equal to the count, so all three
                                        // answers are posted.
                                        if (currentQuestionIndex == questionCount) {

                                            // One request carries every collected answer, with the
                                            // article id, user id and device id.
                                            PollAnswerRequest pollOptionSubmissionParamModel = new PollAnswerRequest();
                                            pollOptionSubmissionParamModel.setArticleId(dashboardData.get_id());
                                            pollOptionSubmissionParamModel.setUserId(getLoggedInUserId());
                                            pollOptionSubmissionParamModel.setDeviceId(getAndroidId());
                                            pollOptionSubmissionParamModel.setAnswers(quizAnswers);

                                            if (NetworkUtils.isNetworkAvailable(SpecialFeedContestActivity.this)) {

                                                DialogHelper.showProgressDialog(SpecialFeedContestActivity.this, true);

                                                final PollResults pollResults = new PollResults();
                                                ResponseCallback<GenericResponse<PollResponse>> responseCallback = new ResponseCallback<GenericResponse<PollResponse>>() {
                                                    @Override
                                                    public void success(GenericResponse<PollResponse> pollResponse) {

                                                        onPollResponse(pollResponse);
                                                    }

                                                    private void onPollResponse(GenericResponse<PollResponse> pollResponse) {

                                                        DialogHelper.dismissProgressDialog();
                                                        // A success value of 1 means the server accepted the
                                                        // answers; any other value is handled as already
                                                        // attempted.
                                                        if (pollResponse.getData().getSuccess() == 1) {
                                                            // Marks the in-memory data as attempted and stores
                                                            // the points the server returned for the score text.
                                                            dashboardData.setContestAttempted(1);
                                                            dashboardData.setPoints(pollResponse.getData().getPoints());

                                                            // Replaces the question and options with the score
                                                            // text and hides the section and type headers.
                                                            txtAnswers.setVisibility(View.VISIBLE);
                                                            txtQuestion.setVisibility(View.GONE);
                                                            lvQuestions.setVisibility(View.GONE);
                                                            txtSection.setVisibility(View.GONE);
                                                            txtType.setVisibility(View.GONE);


                                                            btnSubmit.setVisibility(View.VISIBLE);
                                                            btnSubmit.setText(getString(R.string.share));
                                                            btnSubmit.setOnClickListener(new View.OnClickListener() {
                                                                @Override
                                                                public void onClick(View v) {
                                                                    ShareHelper.shareImageWithText("",
                                                                            dashboardData.getTitle(),
                                                                            dashboardData.getThumbnail(),
                                                                            dashboardData.getSmall(),
                                                                            dashboardData.getShareURL(),
                                                                            SpecialFeedContestActivity.this);
                                                                }
                                                            });

                                                            txtAnswers.setText("Congratulations! \n\n You have scored " + dashboardData.getPoints() + " points");
                                                            // Reset after an accepted submission. A refused,
                                                            // failed or unsent one takes the last answer back.
                                                            currentQuestionIndex = 0;

                                                        } else {
                                                            // Takes back the final answer. For example, with 3
                                                            // questions the index returns from 3 to 2 and the
                                                            // list drops its third entry, so tapping again
                                                            // answers question 3 once more and retries the post.
                                                            currentQuestionIndex--;
                                                            quizAnswers.remove(quizAnswers.size() - 1);
                                                            DialogHelper.showSingleActionDialog(SpecialFeedContestActivity.this, null,
                                                                    "Already Attempted", new DialogHelper.ActionListener() {
                                                                        @Override
                                                                        public void onAction() {

                                                                        }
                                                                    });
                                                        }
                                                    }

                                                    @Override
                                                    public void failure(RestError error) {
                                                        DialogHelper.dismissProgressDialog();
                                                        // A request failure undoes the final answer in the
                                                        // same way, then shows the server's error message.
                                                        currentQuestionIndex--;
                                                        quizAnswers.remove(quizAnswers.size() - 1);

                                                        DialogHelper.showSingleActionDialog(SpecialFeedContestActivity.this, null,
                                                                error.getServerErrorMessage(), new DialogHelper.ActionListener() {
                                                                    @Override
                                                                    public void onAction() {

                                                                    }
                                                                });
                                                    }
                                                };

                                                // Posts asynchronously; the callback runs later, and
                                                // the progress dialog stays up until then.
                                                NetworkAdapter.get(SpecialFeedContestActivity.this).postPollAnswer(pollOptionSubmissionParamModel, responseCallback);

                                            } else {
                                                // Undoes the final answer when offline, so the same
                                                // tap can be repeated once the network returns.
                                                currentQuestionIndex--;
                                                quizAnswers.remove(quizAnswers.size() - 1);
                                                DialogHelper.showNoNetworkDialog(SpecialFeedContestActivity.this);
                                            }
                                        } else {

                                            // Show the next question after a short delay
                                            final Handler handler = new Handler();
                                            // Set before posting the step, so any tap that arrives
                                            // in the meantime hits the guard above.
                                            nextQuestionPending = true;
                                            // Runs after 500 ms on the thread that created the
                                            // Handler. It reads currentQuestionIndex, which was
                                            // already incremented, so it loads the next question.
                                            handler.postDelayed(new Runnable() {
                                                public void run() {

                                                    nextQuestionPending = false;
                                                    lvQuestions.setSelector(new ColorDrawable(Color.TRANSPARENT));
                                                    txtQuestion.setText(dashboardData.getQuestionData().get(currentQuestionIndex).getQuestionText());
                                                    // Refills the same list object the adapter holds and
                                                    // then notifies the adapter, so the list view
                                                    // redraws with the new options.
                                                    options.clear();
                                                    options.addAll(dashboardData.getQuestionData().get(currentQuestionIndex).getOptionData());
                                                    pollOptionAdapter.notifyDataSetChanged();
                                                }
                                            }, 500);
                                        }
                                    }
                                });


                            } else {
                                // The contest is already recorded, so only the stored score is
                                // shown.
                                txtAnswers.setVisibility(View.VISIBLE);
                                txtQuestion.setVisibility(View.GONE);
                                lvQuestions.setVisibility(View.GONE);
                                txtAnswers.setText("Congratulations! \n\n You have scored " + dashboardData.getPoints() + " points");
                            }
                        } else {

                            // Hides the headers and question, and shows a fixed already-attempted
                            // message with a SHARE button.
                            txtSection.setVisibility(View.GONE);
                            txtType.setVisibility(View.GONE);
                            txtAnswers.setVisibility(View.VISIBLE);
                            txtQuestion.setVisibility(View.GONE);
                            lvQuestions.setVisibility(View.GONE);
                            btnSubmit.setText(getString(R.string.share));
                            btnSubmit.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    ShareHelper.shareImageWithText("",
                                            dashboardData.getTitle(),
                                            dashboardData.getThumbnail(),
                                            dashboardData.getSmall(),
                                            dashboardData.getShareURL(),
                                            SpecialFeedContestActivity.this);
                                }
                            });

                            txtAnswers.setText("You have already attempted the contest.\n Will get back to you");
                        }

                    }

                }

                // Detail request failed: the progress dialog is dismissed and the server's message
                // is shown, so the screen stays unfilled.
                @Override
                public void failure(RestError error) {
                    DialogHelper.dismissProgressDialog();

                    DialogHelper.showSingleActionDialog(SpecialFeedContestActivity.this, null,
                            error.getServerErrorMessage(), new DialogHelper.ActionListener() {
                                @Override
                                public void onAction() {

                                }
                            });
                }

            };

            // The intent's article id, with the device id, user id and platform string "android".
            NetworkAdapter.get(this).getArticleDetail(articleId, getAndroidId(), getLoggedInUserId(), "android", responseCallback);
        } else {
            // Offline at start: only the no-network dialog is shown and no request is made.
            DialogHelper.showNoNetworkDialog(this);
        }
    }

    /**
     * Posts one selection for the first question, then on acceptance shows one result row per
     * option of that question. Each row holds the option text and the percentage found in the
     * response's answerPercent map under the option id as a string; for example, option id 7 is
     * looked up with the key "7". It is used both by GO and by VIEW RESULTS.
     */
    private void submitPollAnswer(final DashboardData dashboardData, ArrayList<Option> options, int optionId, final String optionText) {

        PollSelection optionModel = new PollSelection();
        optionModel.setQuestionId(dashboardData.getQuestionData().get(0).getQuestionId());

        // The option id is sent only for a first answer. When already attempted, the selection
        // carries just the question id, with the option id left as PollSelection sets it.
        if (dashboardData.getAttempted() == 0) {
            optionModel.setOptionId(optionId);
        }

        ArrayList<PollSelection> optionModels = new ArrayList<>();
        optionModels.add(optionModel);

        PollAnswerRequest pollOptionSubmissionParamModel = new PollAnswerRequest();
        pollOptionSubmissionParamModel.setArticleId(dashboardData.get_id());
        pollOptionSubmissionParamModel.setAnswers(optionModels);
        pollOptionSubmissionParamModel.setUserId(getLoggedInUserId());
        pollOptionSubmissionParamModel.setDeviceId(getAndroidId());

        // When offline, the request built above is dropped and only the no-network dialog is
        // shown.
        if (NetworkUtils.isNetworkAvailable(this)) {

            DialogHelper.showProgressDialog(SpecialFeedContestActivity.this, true);

            final PollResults pollResults = new PollResults();
            ResponseCallback<GenericResponse<PollResponse>> responseCallback = new ResponseCallback<GenericResponse<PollResponse>>() {
                @Override
                public void success(GenericResponse<PollResponse> pollResponse) {

                    onPollResponse(pollResponse);
                }

                private void onPollResponse(GenericResponse<PollResponse> pollResponse) {

                    DialogHelper.dismissProgressDialog();
                    // Any success value other than 1 shows "Already Attempted" and leaves the
                    // screen unchanged.
                    if (pollResponse.getData().getSuccess() == 1) {

                        ArrayList<PollResultModel> pollResultModels = new ArrayList<>();
                        for (int i = 0; i < dashboardData.getQuestionData().get(0).getOptionData().size(); i++) {

                            PollResultModel pollResultModel = new PollResultModel();
                            pollResultModel.setOption(dashboardData.getQuestionData().get(0).getOptionData().get(i).getOptionText());
                            // An option id that is missing from the map gives whatever the map
                            // returns for an absent key, usually null.
                            pollResultModel.setPercentage(pollResponse.getData().getAnswerPercent().get(Integer.toString(dashboardData.getQuestionData().get(0).getOptionData().get(i).getOptionId())));

                            // Every row receives the same chosen option text, which is null when
                            // called from VIEW RESULTS.
                            pollResultModel.setSelectedId(optionText);
                            pollResultModels.add(pollResultModel);
                        }

                        // The rows are collected with the share URL, then copied into a new list
                        // that is handed to the result adapter.
                        pollResults.setPollResultModels(pollResultModels);
                        pollResults.setShareURL(dashboardData.getShareURL());

                        // An exception while hiding the option container is printed, and the
                        // results are still shown.
                        try {
                            llQuestions.setVisibility(View.GONE);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }

                        ArrayList<PollResultModel> results = new ArrayList<>();
                        for (PollResultModel pollResult : pollResults.getPollResultModels()) {
                            results.add(pollResult);
                        }

                        llAnswers.setVisibility(View.VISIBLE);
                        txtPollTitle.setText(dashboardData.getQuestionData().get(0).getQuestionText());
                        // A new adapter replaces any earlier one, so a repeat submission shows
                        // only the latest percentages.
                        lvAnswers.setAdapter(new PollResultAdapter(SpecialFeedContestActivity.this, results));
                        btnSubmit.setText(getString(R.string.share));
                        btnSubmit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ShareHelper.shareImageWithText("",
                                        dashboardData.getTitle(),
                                        dashboardData.getThumbnail(),
                                        dashboardData.getSmall(),
                                        dashboardData.getShareURL(),
                                        SpecialFeedContestActivity.this);
                            }
                        });

                        // Updates only the in-memory flags; the layout choice in
                        // onFeedDetailLoaded has already been made, so nothing is redrawn because
                        // of this.
                        dashboardData.setContestAttempted(1);
                        dashboardData.setAttempted(1);
                    } else {
                        DialogHelper.showSingleActionDialog(SpecialFeedContestActivity.this, null,
                                "Already Attempted", new DialogHelper.ActionListener() {
                                    @Override
                                    public void onAction() {

                                    }
                                });
                    }
                }

                @Override
                public void failure(RestError error) {
                    // Dismisses the progress dialog and shows the server's message; the options
                    // stay on screen, so the user can submit again.
                    DialogHelper.dismissProgressDialog();

                    DialogHelper.showSingleActionDialog(SpecialFeedContestActivity.this, null,
                            error.getServerErrorMessage(), new DialogHelper.ActionListener() {
                                @Override
                                public void onAction() {

                                }
                            });
                }
            };

            NetworkAdapter.get(this).postPollAnswer(pollOptionSubmissionParamModel, responseCallback);

        } else {

            DialogHelper.showNoNetworkDialog(this);
        }
    }
}
