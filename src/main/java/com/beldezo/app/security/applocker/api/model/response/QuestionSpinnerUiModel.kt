package com.beldezo.app.security.applocker.api.model.response

/**
 * Result of a security-question request: code 0 means success, data the question concerned.
 */
data class QuestionSpinnerUiModel(val code: Int, val data: Data? = null) {

    data class Data(val id: Int, val question: String?)
}
