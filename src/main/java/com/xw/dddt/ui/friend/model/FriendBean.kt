/*
 * Declares an empty class that has no fields and no methods.
 */
package com.xw.dddt.ui.friend.model

class FriendBean {
}
