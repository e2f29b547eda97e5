/*
 * Holds a sign-in response: the log entries and an optional current task.
 */
package com.xw.dddt.utils.dialog

data class SignInBean(
    val sign_log: List<SignLog>,
    val sign_task: SignTask?
)
