package com.syridex.mjql.model.security

/**
 * One section of the security screen: the repair items, the suggested tools, or the ad row.
 */
class SecurityEntryUiModel(var securityTitle: String, var securityEntryType: SecurityEntryType) {

    var itemUiModelList: List<SecurityEntryItemUiModel> = emptyList()

    enum class SecurityEntryType {
        REPAIR,
        USE,
        ADS,
    }
}
