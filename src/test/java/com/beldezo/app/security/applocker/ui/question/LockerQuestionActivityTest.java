/*
 * Drives the security-question screen under Robolectric in its two modes: setting a question and
 * answer, and checking an answer against the stored pair. Helpers start the activity with the
 * mode's intent, type into the answer field and press OK. The first test sets a pair through the
 * screen and then opens a validation screen to show the pair is read back. The third test stores a
 * pair directly through QuestionViewModel.
 */
package com.beldezo.app.security.applocker.ui.question;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.beldezo.app.security.applocker.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LockerQuestionActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Read from the same resource array the spinner is filled from, so spinner positions and array
     * indexes line up.
     */
    private final String[] questions = app.getResources().getStringArray(R.array.questions);

    private Activity start(String action) {
        return Robolectric.buildActivity(LockerQuestionActivity.class,
                LockerQuestionActivity.Companion.newIntent(app, action)).setup().get();
    }

    private void answer(Activity activity, String text) {
        ((EditText) activity.findViewById(R.id.question_spanner_answer)).setText(text);
    }

    private void clickOk(Activity activity) {
        activity.findViewById(R.id.positive_button).performClick();
        // Idling the main looper lets work posted by the click, such as the toast and finishing,
        // run before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void setQuestion_storesChosenPairAndCloses() {
        Activity activity = start(LockerQuestionActivity.SET_QUESTION);
        Spinner spinner = activity.findViewById(R.id.question_spanner);
        assertEquals(questions.length, spinner.getAdapter().getCount());
        assertEquals(questions[2], spinner.getAdapter().getItem(2));

        spinner.setSelection(2);
        // The padded answer set here is later accepted without the spaces, so surrounding blanks
        // do not count.
        answer(activity, " 上海 ");
        clickOk(activity);

        assertEquals(app.getString(R.string.text_setup_question_success), ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
        // the stored pair is what the validation screen then asks for and accepts
        Activity check = start(LockerQuestionActivity.VALIDATION_QUESTION);
        assertEquals(questions[2], ((TextView) check.findViewById(R.id.question_title)).getText().toString());
        answer(check, "上海");
        clickOk(check);
        assertEquals(Activity.RESULT_OK, shadowOf(check).getResultCode());
        assertTrue(check.isFinishing());
    }

    @Test
    public void setQuestion_okDisabledWhileAnswerBlank_cancelCloses() {
        Activity activity = start(LockerQuestionActivity.SET_QUESTION);
        View ok = activity.findViewById(R.id.positive_button);
        // OK starts disabled with an empty answer and stays disabled while the answer is only
        // blanks; one non-blank character enables it.
        assertFalse(ok.isEnabled());
        answer(activity, "   ");
        assertFalse(ok.isEnabled());
        answer(activity, "a");
        assertTrue(ok.isEnabled());

        activity.findViewById(R.id.negative_button).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void validation_showsStoredQuestion_wrongAnswerStays() {
        // Stores question index 1 and its answer directly, without going through the set screen.
        new QuestionViewModel(app).setupQuestion(1, "小明");
        Activity activity = start(LockerQuestionActivity.VALIDATION_QUESTION);
        TextView title = activity.findViewById(R.id.question_title);
        assertEquals(View.VISIBLE, title.getVisibility());
        // In validation mode the spinner is hidden but keeps its space (INVISIBLE), while the
        // fixed title shows the stored question.
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.question_spanner).getVisibility());
        assertEquals(questions[1], title.getText().toString());

        answer(activity, "小红");
        clickOk(activity);
        assertEquals(app.getString(R.string.text_validation_question_error), ShadowToast.getTextOfLatestToast());
        // A wrong answer shows the error toast and leaves the screen open for another try.
        assertFalse(activity.isFinishing());
    }
}
