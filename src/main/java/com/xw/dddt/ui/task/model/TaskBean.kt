/*
 * Declares TaskBean as an empty class with no members.
 */
package com.xw.dddt.ui.task.model

class TaskBean
