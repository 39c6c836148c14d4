/*
 * Plain value holder for the two flags showWithdrawal and showExchange.
 */
package app.wallet.api

data class DiamondEntrance(
    val showWithdrawal: Boolean,
    val showExchange: Boolean
)
