package com.beldezo.app.security.applocker.ui.question

import android.app.Application
import android.content.Context
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.beldezo.app.security.applocker.R
import com.beldezo.app.security.applocker.api.model.response.QuestionSpinnerUiModel

/**
 * Security questions come from the questions array; the chosen question's index and its answer
 * are kept in SharedPreferences.
 */
class QuestionViewModel(application: Application) : AndroidViewModel(application) {

    companion object {
        private const val SP_NAME = "locker_question"
        private const val KEY_QUESTION_ID = "QUESTION_ID"
        private const val KEY_ANSWER = "QUESTION_ANSWER"
    }

    private val spinnersLiveData = MutableLiveData<List<QuestionSpinnerUiModel.Data>>()
    private val queryQuestionLiveData = MutableLiveData<QuestionSpinnerUiModel>()
    private val setupQuestionLiveData = MutableLiveData<QuestionSpinnerUiModel>()
    private val validationQuestionLiveData = MutableLiveData<QuestionSpinnerUiModel>()

    private val questions = application.resources.getStringArray(R.array.questions)
    private val sp = application.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)

    fun getSpinnersLiveData(): LiveData<List<QuestionSpinnerUiModel.Data>> = spinnersLiveData
    fun getQueryQuestionLiveData(): LiveData<QuestionSpinnerUiModel> = queryQuestionLiveData
    fun getSetupQuestionLiveData(): LiveData<QuestionSpinnerUiModel> = setupQuestionLiveData
    fun getValidationQuestionLiveData(): LiveData<QuestionSpinnerUiModel> = validationQuestionLiveData

    fun getQuestionSpinner() {
        spinnersLiveData.value = questions.mapIndexed { i, q -> QuestionSpinnerUiModel.Data(i, q) }
    }

    /** Code 0 once the pair is written, 1 when the write fails. */
    fun setupQuestion(id: Int, answer: String) {
        val saved = sp.edit().putInt(KEY_QUESTION_ID, id).putString(KEY_ANSWER, answer).commit()
        setupQuestionLiveData.value = QuestionSpinnerUiModel(if (saved) 0 else 1)
    }

    /** Gives the stored question, or code 1 and no data when none was set up. */
    fun queryQuestion() {
        val id = sp.getInt(KEY_QUESTION_ID, -1)
        queryQuestionLiveData.value =
                if (id < 0) QuestionSpinnerUiModel(1)
                else QuestionSpinnerUiModel(0, QuestionSpinnerUiModel.Data(id, questions[id]))
    }

    /** Code 0 when the answer equals the stored one, 1 otherwise. */
    fun validationQuestion(answer: String) {
        val stored = sp.getString(KEY_ANSWER, null)
        validationQuestionLiveData.value = QuestionSpinnerUiModel(if (stored == answer) 0 else 1)
    }
}
