package vn.wellaren.paymentsdk.ui.select

import payment2.ServiceLocator

/**
 * The select-method sheet's display settings. hideAllViews comes from the server's
 * DisableCopyright flag (the stored disabled-copyright preference): when it is set, the sheet
 * keeps its extra content (contentLayout) hidden.
 */
internal class SelectSettings(val hideAllViews: Boolean)

internal fun ServiceLocator.getSettings(): SelectSettings = SelectSettings(apiClient.getDisabledCopyright())
