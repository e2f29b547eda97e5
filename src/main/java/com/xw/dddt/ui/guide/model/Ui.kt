/*
 * Groups three URL strings, two show flags and three nested objects, and because every property is
 * non-null, construction needs all eight values.
 */
package com.xw.dddt.ui.guide.model

data class Ui(
    val about_url: String,
    val agreement_url: String,
    val privacy_url: String,
    val show_coin: Boolean,
    val show_share: Boolean,
    val user_cash: UserCash,
    val user_coinrecord: UserCoinrecord,
    val user_share: UserShare
)
