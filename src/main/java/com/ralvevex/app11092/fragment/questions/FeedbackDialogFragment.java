/*
 * Runs a step-by-step feedback questionnaire in a dialog, built from the FeedbackModel passed in
 * the arguments. The questions are flattened into one list (simple first, then radio, then emoji),
 * and mCurrentStepPosition indexes both that list and the row of numbered StepView indicators,
 * which are found by an Integer tag equal to their index. Next saves the current non-empty answer
 * and moves on. Done saves the last answer and hands every collected answer to the presenter while
 * a progress view is shown. The presenter replies through onSendFeedbackSuccess or
 * showErrorMessage; on error the last question comes back so Done can be tried again.
 */
package com.ralvevex.app11092.fragment.questions;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AlertDialog;

import com.ralvevex.app11092.R;
import com.ralvevex.app11092.activity.menu.MenuController;
import com.ralvevex.app11092.base.fragment.BasePresenter;
import com.ralvevex.app11092.model.eventbus.shop.DismissDialogEvent;
import com.ralvevex.app11092.model.feedback.AnswerModel;
import com.ralvevex.app11092.model.feedback.BaseQuestion;
import com.ralvevex.app11092.model.feedback.EmojiQuestion;
import com.ralvevex.app11092.model.feedback.QuestionAnswerBody;
import com.ralvevex.app11092.model.feedback.RadioButtonModel;
import com.ralvevex.app11092.model.feedback.RadioQuestion;
import com.ralvevex.app11092.model.feedback.SimpleQuestion;
import com.ralvevex.app11092.model.feedback.feedbackmodel.FeedbackModel;
import com.ralvevex.app11092.util.ColorButtonHelperKt;
import com.ralvevex.app11092.util.Utils;
import com.ralvevex.app11092.util.extension.CollectionsKt;
import com.ralvevex.app11092.util.extension.android.ActivityKt;
import com.ralvevex.app11092.util.toast.ShowToastHelperKt;
import com.ralvevex.app11092.util.toast.ToastType;
import com.ralvevex.app11092.view.AnimatedDialogFragment;
import com.ralvevex.app11092.view.questions.BaseQuestionView;
import com.ralvevex.app11092.view.questions.EmojiQuestionView;
import com.ralvevex.app11092.view.questions.RadioButtonsQuestionView;
import com.ralvevex.app11092.view.questions.SimpleQuestionView;
import com.ralvevex.app11092.view.questions.StepView;

import io.fabric.sdk.android.services.common.CommonUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class FeedbackDialogFragment extends AnimatedDialogFragment implements FeedbackContract.View {

    public static final String TAG = FeedbackDialogFragment.class.getSimpleName();

    /**
     * newInstance stores the Parcelable FeedbackModel under this argument key, and initQuestions
     * reads it back.
     */
    private static final String QUESTIONS_PREF = "QUESTIONS_PREF";

    private FeedbackContract.Presenter mPresenter;
    private MenuController mMenuController;

    private View mRoot;

    private int mBrandColor;

    private LinearLayout mQuestionsLayout;
    private ViewFlipper mQuestionsTypeFlipper;
    private ViewFlipper mActionButtonsViewFlipper;

    private SimpleQuestionView mSimpleQuestionView;
    private RadioButtonsQuestionView mRadioButtonsQuestionView;
    private EmojiQuestionView mEmojiQuestionView;

    private Button mNextQuestionBtn;
    private Button mDoneBtn;
    private TextView mSkipTv;

    private AlertDialog mAlertDialog;

    /**
     * Index of the question on screen in mQuestionsList. addQuestionsSteps resets it to 0, and it
     * sits one past the last question while a send is in progress.
     */
    private int mCurrentStepPosition;

    /**
     * The view whose getAnswer is read on Next and on Done. showQuestion points it at one of the
     * three question views.
     */
    private BaseQuestionView mCurrentQuestionView;

    private FeedbackModel mFeedbackModel;

    /**
     * Questions in display order: every simple question, then every radio question, then every
     * emoji question, as fillQuestionsList appends them.
     */
    private List<BaseQuestion> mQuestionsList;
    /**
     * Holds at most one entry per answered question. Empty answers add nothing, so its size can be
     * smaller than the number of questions.
     */
    private List<QuestionAnswerBody> mQuestionAnswerModels;
    /**
     * The size of mQuestionAnswerModels just before Done saves its answer, so a failed send can
     * drop only the entries Done added.
     */
    private int mAnswersCountBeforeDone;

    /**
     * Child indexes in mQuestionsTypeFlipper. They must match the order of the flipper's children
     * in the layout, with the progress view at index 3.
     */
    private static final int RADIO_QUESTION_CHILD = 1;
    private static final int SIMPLE_QUESTION_CHILD = 0;
    private static final int EMOJI_QUESTION_CHILD = 2;
    private static final int PROGRESS_BAR_CHILD = 3;

    /**
     * Index of the Done button's child in mActionButtonsViewFlipper, which is shown once the last
     * question is reached.
     */
    public static final int DONE_BTN_CHILD = 1;

    public static FeedbackDialogFragment newInstance(FeedbackModel questionsModel) {
        Bundle args = new Bundle();
        args.putParcelable(QUESTIONS_PREF, questionsModel);
        FeedbackDialogFragment fragment = new FeedbackDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The brand color is cached here for tinting the buttons and the step views built in
     * onCreateDialog.
     */
    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
        mMenuController = ActivityKt.castActivity(context, MenuController.class);
        mBrandColor = mMenuController.getBrandColor();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        mRoot = getActivity().getLayoutInflater().inflate(R.layout.dialog_fragment_questions, null);
        mQuestionsLayout = (LinearLayout) mRoot.findViewById(R.id.questions_steps_layout);
        mQuestionsTypeFlipper = (ViewFlipper) mRoot.findViewById(R.id.questions_type_flipper);
        mActionButtonsViewFlipper = (ViewFlipper) mRoot.findViewById(R.id.action_buttons_view_flipper);
        mSimpleQuestionView = (SimpleQuestionView) mRoot.findViewById(R.id.simple_question_view);
        mRadioButtonsQuestionView = (RadioButtonsQuestionView) mRoot.findViewById(R.id.radio_button_question_view);
        mEmojiQuestionView = (EmojiQuestionView) mRoot.findViewById(R.id.emoji_question_view);
        mNextQuestionBtn = (Button) mRoot.findViewById(R.id.next_question_btn);
        mDoneBtn = (Button) mRoot.findViewById(R.id.done_btn);
        mSkipTv = (TextView) mRoot.findViewById(R.id.skip_tv);

        mNextQuestionBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onNextQuestionClicked();
            }
        });

        mDoneBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onDoneBtnClicked();
            }
        });

        mSkipTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // Both lists must exist before initQuestions runs, because it fills mQuestionsList and
        // shows the first question.
        mPresenter = new FeedbackPresenter(this, mMenuController);
        mQuestionAnswerModels = new ArrayList<>();
        mQuestionsList = new ArrayList<>();
        initQuestions();
        ColorButtonHelperKt.colorizeButtons(mBrandColor, mNextQuestionBtn, mDoneBtn);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(mRoot);
        mAlertDialog = builder.create();
        mAlertDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return mAlertDialog;
    }

    /**
     * onCreateDialog has already built the dialog at this point, so getDialog is non-null. Its
     * window background is made transparent.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * Every dismissal posts a DismissDialogEvent that carries the model's getTypeOfShow value.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        EventBus.getDefault().post(new DismissDialogEvent(mFeedbackModel.getTypeOfShow()));
    }

    /**
     * Moves forward only while a later question exists, so extra taps on the last question do
     * nothing. With 3 questions, from index 0 it moves to 1, marks step 0 and shows question 1.
     * From index 1 it moves to 2, and because 2 is the last index it switches to the Done button.
     */
    private void showNextQuestionIfExist() {
        if (mCurrentStepPosition < questionsCount() - 1) {
            mCurrentStepPosition++;
            setStepViewVisible();
            showQuestion();
            if (mCurrentStepPosition == questionsCount() - 1) {
                mActionButtonsViewFlipper.setDisplayedChild(DONE_BTN_CHILD);
            }
        }
    }

    /**
     * Chooses the flipper child and fills the matching view by runtime type. A question of any
     * other type leaves the flipper and mCurrentQuestionView unchanged.
     */
    private void showQuestion() {
        BaseQuestion baseQuestion = mQuestionsList.get(mCurrentStepPosition);
        if (baseQuestion instanceof SimpleQuestion) {
            mQuestionsTypeFlipper.setDisplayedChild(SIMPLE_QUESTION_CHILD);
            initSimpleQuestion((SimpleQuestion) baseQuestion);
        } else if (baseQuestion instanceof RadioQuestion) {
            mQuestionsTypeFlipper.setDisplayedChild(RADIO_QUESTION_CHILD);
            initRadioQuestion((RadioQuestion) baseQuestion);
        } else if (baseQuestion instanceof EmojiQuestion) {
            mQuestionsTypeFlipper.setDisplayedChild(EMOJI_QUESTION_CHILD);
            initEmojiQuestion((EmojiQuestion) baseQuestion);
        }
    }

    /**
     * Marks the step just finished, the one before the current position, as selected. The lookup
     * relies on the Integer tags set in addQuestionsSteps, and at position 0 there is no step
     * tagged -1 to find.
     */
    private void setStepViewVisible() {
        StepView previousStepView = (StepView) mRoot.findViewWithTag(mCurrentStepPosition - 1);
        previousStepView.setStepSelected();
    }

    private void initSimpleQuestion(SimpleQuestion simpleQuestion) {
        mSimpleQuestionView.setQuestion(simpleQuestion.getText());
        mCurrentQuestionView = mSimpleQuestionView;
    }

    private void initRadioQuestion(RadioQuestion radioQuestion) {
        List<RadioButtonModel> radioButtons = radioQuestion.getRadioButtons();
        mRadioButtonsQuestionView.setQuestion(radioQuestion.getText());
        mRadioButtonsQuestionView.setAnswers(radioButtons);
        mCurrentQuestionView = mRadioButtonsQuestionView;
    }

    private void initEmojiQuestion(EmojiQuestion emojiQuestion) {
        mEmojiQuestionView.setQuestion(emojiQuestion.getText());
        mEmojiQuestionView.setAnswers(emojiQuestion.getVariants(), mMenuController.getImageDownloader());
        mCurrentQuestionView = mEmojiQuestionView;
    }

    /**
     * Null or empty answers are dropped. The question id comes from the getter for the question's
     * type and stays 0 for any other type. The account id is read from the stored account on every
     * save.
     */
    private void saveAnswer(String answer) {
        if (!Utils.isEmptyOrNullString(answer)) {
            BaseQuestion baseQuestion = mQuestionsList.get(mCurrentStepPosition);
            int questionId = 0;
            if (baseQuestion instanceof SimpleQuestion) {
                SimpleQuestion simpleQuestion = (SimpleQuestion) baseQuestion;
                questionId = simpleQuestion.getSimpleQuestionId();
            } else if (baseQuestion instanceof RadioQuestion) {
                RadioQuestion radioQuestion = (RadioQuestion) baseQuestion;
                questionId = radioQuestion.getRadioQuestionId();
            } else if (baseQuestion instanceof EmojiQuestion) {
                EmojiQuestion emojiQuestion = (EmojiQuestion) baseQuestion;
                questionId = emojiQuestion.getEmojiQuestionId();
            }
            QuestionAnswerBody questionAnswerBody = new QuestionAnswerBody(answer, questionId,
                    mMenuController.getAccountManager().restoreAccount().getId());
            mQuestionAnswerModels.add(questionAnswerBody);
        }
    }

    /**
     * A progress view on screen means a send was in flight, so the dialog goes back to the last
     * question. The position drops by one, undoing the increment in onDoneBtnClicked, and the
     * buttons, Skip and an enabled Done reappear. In any other state only the toast is shown.
     */
    @Override
    public void showErrorMessage(@StringRes Integer messageRes, String message) {
        ShowToastHelperKt.showErrorToast(getContext(), messageRes, message);
        if (mQuestionsTypeFlipper.getDisplayedChild() == PROGRESS_BAR_CHILD) {
            // The last question comes back with its answer, which is saved again when Done is
            // pressed to retry.
            mQuestionAnswerModels.subList(mAnswersCountBeforeDone, mQuestionAnswerModels.size()).clear();
            mCurrentStepPosition--;
            mQuestionsTypeFlipper.setDisplayedChild(mQuestionsTypeFlipper.indexOfChild(mCurrentQuestionView));
            mActionButtonsViewFlipper.setVisibility(View.VISIBLE);
            mSkipTv.setVisibility(View.VISIBLE);
            mDoneBtn.setEnabled(true);
        }
    }

    @Override
    protected BasePresenter getPresenter() {
        return mPresenter;
    }

    /**
     * Needs the arguments from newInstance and the views bound in onCreateDialog. With a null
     * model no steps are added and the question list stays empty.
     */
    public void initQuestions() {
        Bundle args = getArguments();
        mFeedbackModel = args.getParcelable(QUESTIONS_PREF);
        if (mFeedbackModel != null) {
            int questionsCount = questionsCount();
            for (int i = 0; i < questionsCount; i++) {
                addQuestionsSteps(i, questionsCount - 1);
            }
            fillQuestionsList();
        }
    }

    /**
     * Shows question 0 at once. With exactly one question, Done replaces Next immediately, because
     * showNextQuestionIfExist would never advance to switch it.
     */
    private void fillQuestionsList() {
        mQuestionsList.addAll(mFeedbackModel.getSimpleQuestions());
        mQuestionsList.addAll(mFeedbackModel.getRadioQuestions());
        mQuestionsList.addAll(mFeedbackModel.getEmojiQuestions());
        showQuestion();
        if (mQuestionsList.size() == 1) {
            mActionButtonsViewFlipper.setDisplayedChild(DONE_BTN_CHILD);
        }
    }

    /**
     * Adds one indicator whose tag is the 0-based position used by setStepViewVisible and whose
     * label is 1-based, with a divider after every step but the last. For 3 questions that gives
     * tags 0, 1, 2, labels 1, 2, 3, and dividers on the first two.
     */
    private void addQuestionsSteps(int position, int lastIndex) {
        mCurrentStepPosition = 0;
        StepView questionStep = new StepView(getContext(), mBrandColor);
        questionStep.setTag(position);
        questionStep.setStepNumber(position + 1);
        questionStep.setDividerVisibility(position != lastIndex);
        mQuestionsLayout.addView(questionStep);
    }

    /**
     * Recomputed from the model on each call as the sum of the three list sizes. After
     * fillQuestionsList it equals mQuestionsList.size().
     */
    private int questionsCount() {
        int simpleQuestionSize = mFeedbackModel.getSimpleQuestions().size();
        int radioQuestionSize = mFeedbackModel.getRadioQuestions().size();
        int emojiQuestionSize = mFeedbackModel.getEmojiQuestions().size();
        return simpleQuestionSize + radioQuestionSize + emojiQuestionSize;
    }

    /**
     * Shows a success toast, then dismisses the AlertDialog built in onCreateDialog.
     */
    @Override
    public void onSendFeedbackSuccess() {
        ShowToastHelperKt.showToast(getContext(), R.string.SEND_FEEDBACK_SUCCESS, ToastType.SUCCESS);
        mAlertDialog.dismiss();
    }

    /**
     * The keyboard is hidden through the simple question's edit text, whatever type of question is
     * on screen.
     */
    private void onNextQuestionClicked() {
        String answer = mCurrentQuestionView.getAnswer();
        saveAnswer(answer);
        showNextQuestionIfExist();
        CommonUtils.hideKeyboard(getActivity(), mSimpleQuestionView.getEditText());
    }

    /**
     * Done is disabled straight away so a second tap does not start another send, and
     * showErrorMessage enables it again. If no question got a non-empty answer, the dialog just
     * closes. Otherwise the position moves one past the last question so the final step gets
     * marked: with 3 questions it goes from 2 to 3 and selects tag 2.
     */
    private void onDoneBtnClicked() {
        mDoneBtn.setEnabled(false);
        mAnswersCountBeforeDone = mQuestionAnswerModels.size();
        String answer = mCurrentQuestionView.getAnswer();
        saveAnswer(answer);
        if (!CollectionsKt.isEmptyOrNullCollection(mQuestionAnswerModels)) {
            mQuestionsTypeFlipper.setDisplayedChild(PROGRESS_BAR_CHILD);
            hideButtons();
            AnswerModel model = new AnswerModel(mQuestionAnswerModels);
            mPresenter.sendFeedback(model);
            mCurrentStepPosition++;
            setStepViewVisible();
        } else {
            dismiss();
        }
    }

    /**
     * Hides the action-button flipper and Skip while sending, and showErrorMessage shows them
     * again.
     */
    private void hideButtons() {
        mActionButtonsViewFlipper.setVisibility(View.GONE);
        mSkipTv.setVisibility(View.GONE);
    }
}
