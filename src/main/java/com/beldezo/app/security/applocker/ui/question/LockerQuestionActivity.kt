/*
 * Screen for either setting up a security question and answer or answering an already stored one,
 * chosen by the action string that newIntent puts into the launching intent. onCreate reads that
 * action, asks the view model to load either the question list or the stored question, and
 * registers LiveData observers that fill the spinner or the question label as results arrive. The
 * positive button sends the chosen question id and answer, or just the answer, back to the view
 * model. Setup results show a toast and close the screen on success, while validation results go
 * to ValidationQuestionObserver.
 */
package com.beldezo.app.security.applocker.ui.question

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import com.custom.dynamic.uicomponents.DynamicDialogFragment
import com.beldezo.app.security.applocker.R
import com.beldezo.app.security.applocker.api.model.response.QuestionSpinnerUiModel
import com.syridex.mjql.bi.track.page.PageClickType
import com.syridex.mjql.bi.track.page.PageTrackUtils
import com.beldezo.app.security.applocker.databinding.ActivityQuestionBinding
import com.beldezo.app.security.applocker.ui.LockerBaseActivity

class LockerQuestionActivity : LockerBaseActivity<QuestionViewModel>(),
        View.OnClickListener {

    companion object {
        private const val RC_CREATE_PATTERN = 0x3e9
        const val SET_QUESTION = "SET_QUESTION"
        const val VALIDATION_QUESTION = "VALIDATION_QUESTION"
        private const val KEY_QUESTION_ACTION = "KEY_QUESTION_ACTION"
        /**
         * Builds the launch intent; the action string is the only extra, and onCreate needs it to
         * decide the screen's mode.
         */
        fun newIntent(context: Context, @QuestionActionDef action: String): Intent {
            val intent = Intent(context, LockerQuestionActivity::class.java)
            intent.putExtra(KEY_QUESTION_ACTION, action)
            return intent
        }
    }

    override fun getViewModel() = QuestionViewModel::class.java

    private lateinit var binding: ActivityQuestionBinding

    var dialogFragment: DynamicDialogFragment? = null

    var count = 1

    private lateinit var questionAction: String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_question)
        // The launching intent must carry the action extra, because without it questionAction
        // stays uninitialized and the first comparison below throws.
        intent?.getStringExtra(KEY_QUESTION_ACTION)?.let {
            questionAction = it
        }

        // Only one load is requested per mode; observers attached later in liveData() still
        // receive a value set before them, because LiveData delivers its latest value once the
        // activity is started.
        if (questionAction == SET_QUESTION) viewModel.getQuestionSpinner()
        if (questionAction == VALIDATION_QUESTION) viewModel.queryQuestion()
        renderWidget()
        bindListener()
        liveData()
    }

    /**
     * The watcher is detached and any dialog dismissed before super.onDestroy so that none of them
     * outlive the binding.
     */
    override fun onDestroy() {
        removeListener()
        dialogFragment?.dismiss()
        super.onDestroy()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.positive_button -> {
                // Both checks are separate ifs rather than else branches, so an action matching
                // neither constant makes the positive button do nothing.
                if (questionAction == SET_QUESTION) {
                    PageTrackUtils.trackElement(this, PageClickType.APP_CLICK.eventName, "应用锁密保设置确定按钮")
                    setupQuestion()
                }

                if (questionAction == VALIDATION_QUESTION) {
                    viewModel.validationQuestion(binding.questionSpannerAnswer.text.trim().toString())
                }
            }
            R.id.negative_button -> {
                PageTrackUtils.trackElement(this, PageClickType.APP_CLICK.eventName, "应用锁密保设置取消按钮")
                finish()
            }
        }
    }

    /**
     * The selected spinner position indexes the same list the adapter was built from in
     * renderSpinner, so position 2 picks the third question's id. If the list has not arrived yet,
     * the list is null and no request is sent.
     */
    private fun setupQuestion() {
        val position = binding.questionSpanner.selectedItemPosition
        val questions = viewModel.getSpinnersLiveData().value
        val data = questions?.get(position)
        val answer = binding.questionSpannerAnswer.text.trim().toString()
        data?.let {
            viewModel.setupQuestion(it.id, answer)
        }
    }

    private fun renderWidget() {
        binding.toolbar.toolbarTitle.setText(R.string.title_setting)
        binding.toolbar.arrowBack.setOnClickListener { onBackPressed() }
        binding.toolbar.toolbarTitle.text =
                if (questionAction == SET_QUESTION) getString(R.string.title_setup_question)
                else getString(R.string.title_forgot_question)

        // The explanation text is shown only in setup mode, and the cancel label and answer hint
        // also differ by mode.
        binding.questionExplain.visibility = if (questionAction == SET_QUESTION) View.VISIBLE else View.GONE
        binding.negativeButton.text = if (questionAction == SET_QUESTION) getString(R.string.text_negative)
        else getString(R.string.text_negative_cancel)

        binding.questionSpannerAnswer.hint =
                if (questionAction == SET_QUESTION) getString(R.string.text_question_spanner_answer) else getString(R.string.text_answer_question_spanner)
    }

    /**
     * The watcher is a property initialized when the activity is constructed, so it already exists
     * here even though it is declared further down.
     */
    private fun bindListener() {
        binding.positiveButton.setOnClickListener(this)
        binding.negativeButton.setOnClickListener(this)
        binding.questionSpannerAnswer.addTextChangedListener(watcher)
    }

    // Enables the positive button only while the trimmed answer is not empty
    private val watcher: TextWatcher = object : TextWatcher {
        override fun afterTextChanged(s: Editable?) {
            // For a null Editable the safe call gives null, which is not 0, so the button stays
            // enabled; for "  " the trimmed length is 0 and the button is disabled.
            binding.positiveButton.isEnabled = s?.trim()?.length != 0
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        }
    }

    private fun removeListener() {
        binding.questionSpannerAnswer.removeTextChangedListener(watcher)
    }

    private fun liveData() {
        // The spinner list replaces the question label: the spinner becomes visible and the label
        // invisible but still takes its space.
        viewModel.getSpinnersLiveData()
                .observe(this,
                        Observer { spinners ->
                            binding.questionSpanner.visibility = View.VISIBLE
                            binding.questionTitle.visibility = View.INVISIBLE
                            renderSpinner(spinners)
                        }
                )

        viewModel.getQueryQuestionLiveData()
                .observe(this, Observer {
                    // In validation mode the stored question text is shown in place of the
                    // spinner; a missing data object leaves the label empty.
                    binding.questionSpanner.visibility = View.INVISIBLE
                    binding.questionTitle.visibility = View.VISIBLE
                    binding.questionTitle.text = it.data?.question
                })

        viewModel.getSetupQuestionLiveData()
                .observe(this, Observer {
                    // Code 0 counts as a successful setup and closes the screen, while any other
                    // code keeps the screen open so the user can retry.
                    if (it.code == 0) {
                        Toast.makeText(this, getString(R.string.text_setup_question_success), Toast.LENGTH_SHORT).show()
                        finish()
                    } else {
                        Toast.makeText(this, getString(R.string.text_setup_question_error), Toast.LENGTH_SHORT).show()
                    }
                })
        viewModel.getValidationQuestionLiveData().observe(this, ValidationQuestionObserver(this))
    }

    private fun renderSpinner(spinnerList: List<QuestionSpinnerUiModel.Data>) {
        // Every question must be non-null, because the !! on it throws while the adapter's item
        // list is being built.
        val adapter =
                object : ArrayAdapter<String>(
                        this, R.layout.simple_spinner_item,
                        spinnerList.map {
                            it.question!!
                        }
                ) {
                    // A fresh row is inflated each time rather than reusing convertView, and its
                    // check icon compares the row with the spinner's current selection.
                    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
                        val v = layoutInflater.inflate(R.layout.spinner_item_layout, parent, false)
                        val tv = v.findViewById<TextView>(R.id.spinner_item_label)
                        val popupImageView = v.findViewById<ImageView>(R.id.spinner_item_checked_image)
                        val bottomLine = v.findViewById<View>(R.id.spinner_bottom_line)

                        tv.text = spinnerList[position].question
                        popupImageView.setImageDrawable(
                                ContextCompat.getDrawable(
                                        this@LockerQuestionActivity,
                                        if (binding.questionSpanner.selectedItemPosition == position) R.drawable.ic_selected else R.drawable.ic_unselected
                                )

                        )

                        // Only the last row hides its divider, so with three questions the row at
                        // position 2 has no bottom line.
                        if (position == spinnerList.size - 1) {
                            bottomLine.visibility = View.GONE
                        }

                        return v
                    }
                }
        adapter.setDropDownViewResource(R.layout.spinner_item_layout)
        binding.questionSpanner.adapter = adapter
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // For the RC_CREATE_PATTERN request, a RESULT_OK is passed on to this activity's caller
        // and the screen closes; any other result leaves the screen open.
        if (requestCode == RC_CREATE_PATTERN) {
            if (resultCode == Activity.RESULT_OK) {
                setResult(Activity.RESULT_OK)
                finish()
            }
        }
    }

    /**
     * Tags the action parameter of newIntent; with SOURCE retention the annotation is dropped at
     * compile time and nothing checks the value at runtime.
     */
    @Target(
            AnnotationTarget.FIELD,
            AnnotationTarget.VALUE_PARAMETER,
            AnnotationTarget.FUNCTION,
            AnnotationTarget.PROPERTY_GETTER,
            AnnotationTarget.PROPERTY_SETTER
    )
    @Retention(AnnotationRetention.SOURCE)
    annotation class QuestionActionDef
}
