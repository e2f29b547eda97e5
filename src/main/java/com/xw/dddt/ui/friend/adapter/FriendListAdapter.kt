/*
 * Shows a friend list in a RecyclerView, followed by one footer row. getItemViewType marks the
 * last position as the footer, and onCreateViewHolder and onBindViewHolder choose FriendListHolder
 * or FootHolder from that type. Data rows show the nickname, or the bound phone when it is empty,
 * plus the avatar and today's status. The footer reads a static finish flag on FriendActivity
 * chosen by type, so its text only changes when it is rebound after that flag is set.
 */
package com.xw.dddt.ui.friend.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.xw.dddt.R
import com.xw.dddt.ui.friend.activity.FriendActivity
import com.xw.dddt.ui.friend.model.ShareFriend
import com.oblalio.base.weight.CircleImageView
import java.util.ArrayList

class FriendListAdapter(private val datas: ArrayList<ShareFriend>, private val mContext: Context, private val type: Int) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * View-type codes; onCreateViewHolder builds a footer for any value other than ITEM_DATA.
     */
    private val ITEM_FOOTER = 1
    private val ITEM_DATA = 2

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        val holder: RecyclerView.ViewHolder
        if (viewType == ITEM_DATA) {
            val view = LayoutInflater.from(mContext).inflate(R.layout.item_friend, parent, false)
            // Rows span the full width and wrap their height.
            view.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            holder = FriendListHolder(view)
        } else {
            val view = LayoutInflater.from(mContext).inflate(R.layout.item_footer, parent, false)
            view.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            holder = FootHolder(view)
        }
        return holder
    }

    // One extra row at the end for the footer
    override fun getItemCount(): Int {
        return datas.size + 1
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is FriendListHolder) {
            // position is always below datas.size here, because only the last position is typed as
            // the footer.
            val friend = datas[position]
            // An empty nickname falls back to the bound phone; Glide shows the default avatar if
            // loading fails.
            holder.phoneTv.text = if (friend.user_nick == "") {
                friend.bind_phone
            } else {
                friend.user_nick
            }
            Glide.with(mContext).load(friend.user_header).error(R.mipmap.avatar).into(holder.iconIv)
            // Status 0 hides the earnings view; any other status shows it with the coin value
            // after a yuan sign.
            if (friend.status == 0) {
                holder.friendStatusTv.text = "今日尚未观看视频"
                holder.friendEarningsTv.visibility = View.GONE
            } else {
                holder.friendStatusTv.text = "今日已进贡"
                holder.friendEarningsTv.visibility = View.VISIBLE
                holder.friendEarningsTv.text = "¥ ${friend.coin}"
            }

        } else if (holder is FootHolder) {
            // Type 1 checks isSonFinish and type 2 checks isGrandSonFinish; otherwise the footer
            // views are left unchanged.
            if (type == 1 && FriendActivity.isSonFinish) {
                holder.progress.visibility = View.GONE
                holder.hintTv.text = "到底了，快去邀请好友吧"
            } else if (type == 2 && FriendActivity.isGrandSonFinish) {
                holder.progress.visibility = View.GONE
                holder.hintTv.text = "到底了，快去邀请好友吧"
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        // With 3 friends itemCount is 4, so positions 0–2 are data and 3 is the footer; an empty
        // list gives only the footer.
        return if (position == itemCount - 1) {
            ITEM_FOOTER
        } else {
            ITEM_DATA
        }
    }

    class FriendListHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        var iconIv: CircleImageView = itemView.findViewById(R.id.friend_iv)
        var phoneTv: TextView = itemView.findViewById(R.id.friend_phone_tv)
        var friendStatusTv: TextView = itemView.findViewById(R.id.friend_status_tv)
        var friendEarningsTv: TextView = itemView.findViewById(R.id.friend_earnings_tv)
    }

    class FootHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var hintTv: TextView = itemView.findViewById(R.id.hint_tv)
        var progress: ProgressBar = itemView.findViewById(R.id.progress)
    }
}
