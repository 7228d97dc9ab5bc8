package com.beldezo.app.security.applocker.ui.question

import android.app.Activity
import android.widget.Toast
import androidx.lifecycle.Observer
import com.beldezo.app.security.applocker.R
import com.beldezo.app.security.applocker.api.model.response.QuestionSpinnerUiModel

/**
 * A right answer (code 0) returns RESULT_OK and closes the screen; a wrong one says so and the
 * screen stays for another try.
 */
class ValidationQuestionObserver(private val activity: LockerQuestionActivity) : Observer<QuestionSpinnerUiModel> {

    override fun onChanged(result: QuestionSpinnerUiModel) {
        if (result.code == 0) {
            activity.setResult(Activity.RESULT_OK)
            activity.finish()
        } else {
            Toast.makeText(activity, activity.getString(R.string.text_validation_question_error), Toast.LENGTH_SHORT).show()
        }
    }
}
