/*
 * Shows the user's invitation earnings and two paged friend lists: type 1 ("son") and type 2
 * ("grandson"). Each onResume applies the selected tab and calls the presenter's initData. The
 * presenter answers through initView, which fills the earnings texts, clears both lists and
 * requests page 1 of each with refreshData(type, page). Pages come back through refreshFriendList
 * and are appended. Scroll listeners ask for the next page once the list rests at its last item. A
 * full-screen dialog is shown at most once per day for each user name.
 */
package com.xw.dddt.ui.friend.activity

import android.app.Dialog
import android.graphics.Typeface
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.xw.dddt.R
import com.xw.dddt.config.Code
import com.xw.dddt.databinding.FriendModel
import com.xw.dddt.info.UserInfo
import com.xw.dddt.ui.friend.adapter.FriendListAdapter
import com.xw.dddt.ui.friend.model.ShareFriend
import com.xw.dddt.ui.friend.model.ShareInfoBean
import com.xw.dddt.ui.friend.presenter.FriendPresenter
import com.xw.dddt.ui.friend.view.IFriendView
import com.xw.dddt.utils.dialog.FriendDialog
import com.oblalio.base.activity.BaseSwipeActivity
import com.oblalio.base.utils.AndroidUtil
import com.oblalio.base.utils.DataUtil
import com.oblalio.base.utils.OnClickTime
import com.oblalio.base.utils.SharedUtil

class FriendActivity : BaseSwipeActivity<FriendModel, IFriendView, FriendPresenter>(), IFriendView {

    /**
     * Selected top tab: 0 shows the earnings panel, 1 shows the friend-list panel. Changed only by
     * the earningsTv and friendLayout clicks and applied by changeStatus.
     */
    private var index = 0

    /**
     * Selected list: 0 shows sonRv, 1 shows grandsonRv. Applied by changeRv.
     */
    private var rvIndex = 0

    /**
     * Last bean passed to initView, which may be null.
     */
    private var shareInfoBean: ShareInfoBean? = null

    private var sonAdapter: FriendListAdapter? = null
    /**
     * Backing list shared with sonAdapter, so every change must be followed by
     * notifyDataSetChanged. Holds type 1 rows.
     */
    private var sonList = ArrayList<ShareFriend>()
    /**
     * Position just past the last completely visible son row, recomputed in onScrolled. It is
     * compared with the adapter count when scrolling stops.
     */
    private var lastSonDataId = 0
    /**
     * Last page requested for type 1. initView resets it to 1.
     */
    private var sonPage = 1

    private var grandsonAdapter: FriendListAdapter? = null
    /**
     * Backing list shared with grandsonAdapter (type 2). It follows the same rules as sonList.
     */
    private var grandsonList = ArrayList<ShareFriend>()
    /**
     * Grandson counterpart of lastSonDataId.
     */
    private var lastGrandSonDataId = 0
    /**
     * Last page requested for type 2.
     */
    private var grandsonPage = 1

    companion object {
        /**
         * These flags live in the companion object, so they are shared by every instance of this
         * activity. They are set when a page returns fewer than 10 rows and cleared in initView.
         */
        var isSonFinish = false

        var isGrandSonFinish = false
    }

    override fun createPresenter(): FriendPresenter = FriendPresenter()

    override fun setLayoutID(): Int = R.layout.act_friend

    /**
     * The adapter type codes 1 and 2 match the type values used with refreshData and
     * refreshFriendList.
     */
    override fun init(savedInstanceState: Bundle?) {
        showFriendDialog()
        viewDataBinding.sonRv.layoutManager = LinearLayoutManager(mContext)
        sonAdapter = FriendListAdapter(sonList, mContext, 1)
        viewDataBinding.sonRv.adapter = sonAdapter

        viewDataBinding.grandsonRv.layoutManager = LinearLayoutManager(mContext)
        grandsonAdapter = FriendListAdapter(grandsonList, mContext, 2)
        viewDataBinding.grandsonRv.adapter = grandsonAdapter
        initListener()
    }

    /**
     * 每天只显示一次
     */
    private fun showFriendDialog() {
        // Whole days since the epoch, counted in UTC. For example, 172,800,000 ms divided by
        // 86,400,000 ms per day gives day 2.
        val nowDate = System.currentTimeMillis()/(24*60*60*1000)
        val userName = UserInfo.getUserName()
        // The check is skipped when there is no user name, because the stored day is kept per
        // user.
        if(DataUtil.isNotEmpty(userName)){
            val lastDate = SharedUtil.getInstance(userName).getShaLong(Code.ShaKey.FRIEND_FIRST_START)
            // The dialog shows only when the stored day is earlier than today.
            if(lastDate < nowDate){
                val inflater = LayoutInflater.from(mActivity)
                // Inflated without a root, so its size comes from the window attributes set below.
                val contentView = inflater.inflate(R.layout.dialog_friend, null)
                contentView.setBackgroundResource(R.color.color_transparent_mid)
                val dialog = Dialog(mActivity!!)
                dialog.setContentView(contentView)

                val window = dialog.window
                window?.setBackgroundDrawableResource(R.color.color_transparent_mid)
                // Neither outside touches nor back close it; only close_tv and invite_friends_tv
                // do.
                dialog.setCanceledOnTouchOutside(false)
                dialog.setCancelable(false)
                dialog.findViewById<TextView>(R.id.close_tv).setOnClickListener {
                    if (OnClickTime.isFastDoubleClick()) return@setOnClickListener
                    dialog.dismiss()
                }

                dialog.findViewById<TextView>(R.id.invite_friends_tv).setOnClickListener {
                    if (OnClickTime.isFastDoubleClick()) return@setOnClickListener
                    dialog.dismiss()
                    // The invite button swaps this dialog for the share dialog.
                    FriendDialog(this@FriendActivity).show()
                }
                val layoutParams = window?.attributes
                // Stretches the dialog window to full screen before it is shown.
                layoutParams?.width = ViewGroup.LayoutParams.MATCH_PARENT
                layoutParams?.height = ViewGroup.LayoutParams.MATCH_PARENT
                window?.attributes = layoutParams
                dialog.show()
            }
            // Today's day is saved whether or not the dialog appeared, so later openings on the
            // same day skip it.
            SharedUtil.getInstance(userName).saveShaLong(Code.ShaKey.FRIEND_FIRST_START, nowDate)
        }
    }

    private fun initListener() {
        // Every click handler here first drops fast repeated taps through OnClickTime.
        viewDataBinding.btnBack.setOnClickListener {
            if (OnClickTime.isFastDoubleClick()) return@setOnClickListener
            finish()
        }

        viewDataBinding.earningsTv.setOnClickListener {
            if (OnClickTime.isFastDoubleClick()) return@setOnClickListener
            // Acts only when actually switching tabs, so repeated taps do not redo the layout.
            if (index == 1) {
                index = 0
                changeStatus()
            }
        }

        viewDataBinding.friendLayout.setOnClickListener {
            if (OnClickTime.isFastDoubleClick()) return@setOnClickListener
            if (index == 0) {
                index = 1
                changeStatus()
            }
        }


        viewDataBinding.sonLayout.setOnClickListener {
            if (OnClickTime.isFastDoubleClick()) return@setOnClickListener
            if (rvIndex == 1) {
                rvIndex = 0
                changeRv()
            }
        }

        viewDataBinding.grandsonLayout.setOnClickListener {
            if (OnClickTime.isFastDoubleClick()) return@setOnClickListener
            if (rvIndex == 0) {
                rvIndex = 1
                changeRv()
            }
        }

        viewDataBinding.friendBtn.setOnClickListener {
            if (OnClickTime.isFastDoubleClick()) return@setOnClickListener
            FriendDialog(this@FriendActivity).show()
        }

        viewDataBinding.friendInvitationLayout.setOnClickListener {
            if (OnClickTime.isFastDoubleClick()) return@setOnClickListener
            // The copied text is the invitation code, which initView fills with the user ID.
            AndroidUtil.copy(mContext, viewDataBinding.invitationCode.text.toString())
            toast("复制成功")
        }

        // Paging happens in two steps: onScrolled records how far the list reaches, and the idle
        // state triggers the next request.
        viewDataBinding.sonRv.addOnScrollListener(object : RecyclerView.OnScrollListener() {

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Example: with 20 rows loaded, first visible 12 and last completely visible
                    // 19, onScrolled stored 12+7+1 = 20. That equals the count, so the next page
                    // is requested.
                    if (lastSonDataId == sonAdapter?.itemCount) {
                        // Once finished, each stop at the bottom shows the toast instead of
                        // sending a request.
                        if (isSonFinish) {
                            toast("好友加载完毕")
                            return
                        }
                        // The page is incremented before the request. Rows arrive later through
                        // refreshFriendList.
                        sonPage++
                        mPresenter?.refreshData(1, sonPage)
                    }
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                val layoutManager = recyclerView.layoutManager
                if (layoutManager is LinearLayoutManager) {
                    val firstVisibleItemPosition =
                        layoutManager.findFirstVisibleItemPosition()
                    val lastVisibleItemPosition =
                        layoutManager.findLastCompletelyVisibleItemPosition()
                    // The sum below reduces to the last completely visible position plus one.
                    val itemCount = lastVisibleItemPosition - firstVisibleItemPosition
                    lastSonDataId = firstVisibleItemPosition + itemCount + 1
                }
            }
        })

        viewDataBinding.grandsonRv.addOnScrollListener(object : RecyclerView.OnScrollListener() {

            // Same paging as sonRv, using type 2, grandsonPage and its own finished flag.
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (lastGrandSonDataId == grandsonAdapter?.itemCount) {
                        if (isGrandSonFinish) {
                            toast("扩散好友加载完毕")
                            return
                        }
                        grandsonPage++
                        mPresenter?.refreshData(2, grandsonPage)
                    }
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                val layoutManager = recyclerView.layoutManager
                if (layoutManager is LinearLayoutManager) {
                    val firstVisibleItemPosition =
                        layoutManager.findFirstVisibleItemPosition()
                    val lastVisibleItemPosition =
                        layoutManager.findLastCompletelyVisibleItemPosition()
                    val itemCount = lastVisibleItemPosition - firstVisibleItemPosition
                    lastGrandSonDataId = firstVisibleItemPosition + itemCount + 1
                }
            }
        })
    }

    /**
     * index 0 shows the earnings blocks and hides the list panel; index 1 does the reverse. The
     * tab text colours swap to match.
     */
    private fun changeStatus() {
        if (index == 0) {
            viewDataBinding.friendTopLayout.setBackgroundResource(R.drawable.friend_left_top_bg)
            viewDataBinding.todayEarningsLayout.visibility = View.VISIBLE
            viewDataBinding.earningsSumLayout.visibility = View.VISIBLE
            viewDataBinding.footLayout.visibility = View.VISIBLE
            viewDataBinding.hintTv.visibility = View.GONE
            viewDataBinding.friendListLayout.visibility = View.GONE
            viewDataBinding.earningsTv.setTextColor(
                ContextCompat.getColor(
                    mContext,
                    R.color.color_friend_mid_green_text
                )
            )
            viewDataBinding.friendTv.setTextColor(
                ContextCompat.getColor(
                    mContext,
                    R.color.color_white2
                )
            )
        } else {
            viewDataBinding.friendTopLayout.setBackgroundResource(R.drawable.friend_right_top_bg)
            viewDataBinding.todayEarningsLayout.visibility = View.GONE
            viewDataBinding.earningsSumLayout.visibility = View.GONE
            viewDataBinding.footLayout.visibility = View.GONE
            viewDataBinding.hintTv.visibility = View.VISIBLE
            viewDataBinding.friendListLayout.visibility = View.VISIBLE
            viewDataBinding.earningsTv.setTextColor(ContextCompat.getColor(mContext, R.color.color_white2))
            viewDataBinding.friendTv.setTextColor(ContextCompat.getColor(mContext, R.color.color_friend_mid_green_text))
            // Re-applies the son/grandson choice so the visible list matches rvIndex whenever the
            // friend panel opens.
            changeRv()
        }
    }

    /**
     * Only one RecyclerView is visible at a time. The indicators use INVISIBLE rather than GONE,
     * so they keep their space.
     */
    private fun changeRv() {
        if (rvIndex == 0) {
            viewDataBinding.sonTv.setTextColor(ContextCompat.getColor(mContext, R.color.color_black))
            viewDataBinding.grandsonTv.setTextColor(
                ContextCompat.getColor(mContext, R.color.appdownloader_detail_download_gray)
            )
            viewDataBinding.sonIv.visibility = View.VISIBLE
            // INVISIBLE keeps the hidden indicator's space so the header layout does not shift.
            viewDataBinding.grandsonIv.visibility = View.INVISIBLE
            viewDataBinding.sonRv.visibility = View.VISIBLE
            viewDataBinding.grandsonRv.visibility = View.GONE
        } else {
            viewDataBinding.sonTv.setTextColor(
                ContextCompat.getColor(mContext, R.color.appdownloader_detail_download_gray)
            )
            viewDataBinding.grandsonTv.setTextColor(ContextCompat.getColor(mContext, R.color.color_black))
            viewDataBinding.sonIv.visibility = View.INVISIBLE
            viewDataBinding.grandsonIv.visibility = View.VISIBLE
            viewDataBinding.sonRv.visibility = View.GONE
            viewDataBinding.grandsonRv.visibility = View.VISIBLE
        }
    }

    /**
     * A null bean leaves every view and both lists unchanged.
     */
    override fun initView(shareInfoBean: ShareInfoBean?) {
        this.shareInfoBean = shareInfoBean
        if(shareInfoBean != null){
            var todayInvitationEarnings = "${shareInfoBean.today_invate}金币"
            // The last two characters are the 金币 suffix, shown at 0.6 size while the number before
            // it is bold. For "15金币" (length 4), 2..4 is shrunk and 0..2 is bold.
            viewDataBinding.invitationEarningsTv.text = stringToSpannable(todayInvitationEarnings,todayInvitationEarnings.length - 2,todayInvitationEarnings.length,0.6f)
            var todaySonEarnings = "${shareInfoBean.today_f_contribute}金币"
            viewDataBinding.sonEarningsTv.text = stringToSpannable(todaySonEarnings,todaySonEarnings.length - 2,todaySonEarnings.length,0.6f)
            var todayGrandsonEarnings = "${shareInfoBean.today_s_contribute}金币"
            viewDataBinding.grandsonEarningsTv.text = stringToSpannable(todayGrandsonEarnings,todayGrandsonEarnings.length - 2,todayGrandsonEarnings.length,0.6f)

            // The total adds the three all-time values and shows two decimals. The separate totals
            // below are printed as they are.
            var totalEarnings = shareInfoBean.all_invate + shareInfoBean.all_f_contribute + shareInfoBean.all_s_contribute
            viewDataBinding.earningsSumTv.text ="¥ " + String.format("%.2f",totalEarnings)
            viewDataBinding.invitationEarningsSumTv.text ="¥ " + shareInfoBean.all_invate
            viewDataBinding.sonEarningsSumTv.text ="¥ " + shareInfoBean.all_f_contribute
            viewDataBinding.grandsonEarningsSumTv.text ="¥ " + shareInfoBean.all_s_contribute

            viewDataBinding.invitationCode.text =  UserInfo.getUserId()
            viewDataBinding.friendNumTv.text = "好友数:${shareInfoBean.friend_num}"
            viewDataBinding.friendHintTv.text = shareInfoBean.text
            var hintString : CharSequence = resources.getString(R.string.friend_hint)
            var spaString = SpannableStringBuilder(hintString)
            // Colours characters 4 to 8 of friend_hint. The string must be at least 8 characters
            // long, or setSpan throws.
            spaString.setSpan(ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.color_orange_red)), 4, 8,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            viewDataBinding.hintTv.text = spaString
            // Both lists, pages and finished flags are reset before page 1 is requested. Because
            // onResume calls initData each time, every resume reloads both lists from the start.
            sonList.clear()
            sonPage = 1
            isSonFinish = false
            sonAdapter?.notifyDataSetChanged()
            grandsonList.clear()
            grandsonPage = 1
            isGrandSonFinish = false
            grandsonAdapter?.notifyDataSetChanged()
            mPresenter?.refreshData(1,sonPage)
            mPresenter?.refreshData(2,grandsonPage)
        }
    }

    /**
     * A page with fewer than 10 rows marks its list finished. For example, 7 rows end paging,
     * while exactly 10 allow another request. A type other than 1 or 2 is ignored.
     */
    override fun refreshFriendList(type : Int, list: ArrayList<ShareFriend>) {
        if(list.size < 10){
            when(type){
                1 -> isSonFinish = true
                2 -> isGrandSonFinish = true
            }
        }
        when(type){
            1 -> {
                // Appends rather than replaces, so pages accumulate until initView clears the
                // list.
                sonList.addAll(list)
                sonAdapter?.notifyDataSetChanged()
            }
            2 -> {
                grandsonList.addAll(list)
                grandsonAdapter?.notifyDataSetChanged()
            }
        }
    }

    /**
     * Also runs right after init on first display, so the panel state and data load happen on
     * every return to the screen.
     */
    override fun onResume() {
        super.onResume()
        changeStatus()
        mPresenter?.initData()
    }

    /**
     * Applies the size factor to [startindex, endindex) and bold to [0, startindex). Both indices
     * must lie within str.
     */
    private fun stringToSpannable(
        str: String,
        startindex: Int,
        endindex: Int,
        size: Float
    ): SpannableString {
        val spannable = SpannableString(str)
        // 参数表示为默认字体大小的多少倍，0.5f表示默认字体大小的一半
        spannable.setSpan(
            RelativeSizeSpan(size),
            startindex,
            endindex,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        // 前面的数字部分加粗
        spannable.setSpan(
            StyleSpan(Typeface.BOLD),
            0,
            startindex,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        return spannable
    }
}
