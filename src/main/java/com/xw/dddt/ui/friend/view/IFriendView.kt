/*
 * View contract for a friend-sharing screen: the presenter pushes a typed ShareFriend list and an
 * optional ShareInfoBean into it.
 */
package com.xw.dddt.ui.friend.view

import com.xw.dddt.ui.friend.model.ShareFriend
import com.xw.dddt.ui.friend.model.ShareInfoBean
import com.oblalio.base.contract.BaseContract

interface IFriendView : BaseContract.IBaseView {
    fun refreshFriendList(type: Int, list: ArrayList<ShareFriend>)

    fun initView(shareInfoBean: ShareInfoBean?)
}
