/*
 * Builds and shows a full-width, non-cancellable sign-in dialog from a SignInBean. show() inflates
 * the layout and creates the dialog, then initView() looks up views inside it and fills them from
 * the bean's sign_task, and initListener() wires the two close controls. This order matters
 * because the lookups go through the dialog and need its content view set first. The seven day
 * slots are kept as three parallel lists in which index i holds day i+1.
 */
package com.xw.dddt.utils.dialog

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.xw.dddt.R

import java.text.SimpleDateFormat
import java.util.Calendar

class SignInDialog(
    var activity: Activity,
    var signInBean: SignInBean?
) {
    private var dialog: Dialog? = null
    /**
     * Set in show() before initView() reads it; reading it any earlier throws.
     */
    private lateinit var signTask: SignTask
    private var signInDayTv: TextView? = null
    private var close: ImageView? = null
    private var numTv: TextView? = null
    private var coinTv: TextView? = null
    private var knowTv: TextView? = null
    private val dayLayout = ArrayList<LinearLayout?>()
    private val dayStatusIv = ArrayList<ImageView?>()
    private val dayTv = ArrayList<TextView?>()

    fun show() {
        // With no bean or no sign_task, nothing is built or shown.
        if (signInBean?.sign_task == null)
            return
        signTask = signInBean!!.sign_task!!
        val v = LayoutInflater.from(activity).inflate(R.layout.dialog_sign_in, null)
        v.setBackgroundResource(R.color.color_transparent_mid)
        dialog = Dialog(activity, R.style.dialogStyle)
        dialog?.setContentView(v)
        initView()
        initListener()
        dialog?.setCanceledOnTouchOutside(false)
        dialog?.setCancelable(false)
        val wm = activity.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val dm = DisplayMetrics()
        wm.defaultDisplay.getMetrics(dm)
        val window = dialog?.window
        window?.setBackgroundDrawableResource(R.color.color_transparent_mid)
        dialog?.setCanceledOnTouchOutside(false)
        dialog?.setCancelable(false)
        dialog?.show()
        // The shown window is stretched to the full screen width; with no window, lp is null and
        // nothing changes.
        val lp = window?.attributes
        lp?.width = WindowManager.LayoutParams.MATCH_PARENT
        window?.attributes = lp
    }


    private fun initView() {
        signInDayTv = dialog?.findViewById(R.id.sign_in_day_tv)
        close = dialog?.findViewById(R.id.close_iv)
        numTv = dialog?.findViewById(R.id.num_tv)
        coinTv = dialog?.findViewById(R.id.coin_tv)
        knowTv = dialog?.findViewById(R.id.know_tv)
        dayLayout.add(dialog?.findViewById(R.id.day1_layout))
        dayLayout.add(dialog?.findViewById(R.id.day2_layout))
        dayLayout.add(dialog?.findViewById(R.id.day3_layout))
        dayLayout.add(dialog?.findViewById(R.id.day4_layout))
        dayLayout.add(dialog?.findViewById(R.id.day5_layout))
        dayLayout.add(dialog?.findViewById(R.id.day6_layout))
        dayLayout.add(dialog?.findViewById(R.id.day7_layout))
        dayStatusIv.add(dialog?.findViewById(R.id.day1_status_iv))
        dayStatusIv.add(dialog?.findViewById(R.id.day2_status_iv))
        dayStatusIv.add(dialog?.findViewById(R.id.day3_status_iv))
        dayStatusIv.add(dialog?.findViewById(R.id.day4_status_iv))
        dayStatusIv.add(dialog?.findViewById(R.id.day5_status_iv))
        dayStatusIv.add(dialog?.findViewById(R.id.day6_status_iv))
        dayStatusIv.add(dialog?.findViewById(R.id.day7_status_iv))
        dayTv.add(dialog?.findViewById(R.id.day1_tv))
        dayTv.add(dialog?.findViewById(R.id.day2_tv))
        dayTv.add(dialog?.findViewById(R.id.day3_tv))
        dayTv.add(dialog?.findViewById(R.id.day4_tv))
        dayTv.add(dialog?.findViewById(R.id.day5_tv))
        dayTv.add(dialog?.findViewById(R.id.day6_tv))
        dayTv.add(dialog?.findViewById(R.id.day7_tv))
        // The streak length is task_id minus 900, so task_id 905 gives 5 days; the loop below uses
        // days as the bound for indexing the seven slots.
        val days = signTask.task_id - 900
        val content = "已连续签到${days}天"
        val spannableBuilder = SpannableStringBuilder(content)
        // The span covers the next-to-last character, the number just before the trailing 天: for
        // days 5 the content has length 7, and the span from 5 to 6 colours the 5.
        spannableBuilder.setSpan(
            ForegroundColorSpan(ContextCompat.getColor(activity, R.color.color_yellow_red)),
            content.length - 2,
            content.length - 1,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        signInDayTv?.setText(spannableBuilder)

        // Marks days 1 through days as signed, with a yellow circle, a tick image and a bold
        // label.
        for (i in 0 until days) {
            dayLayout[i]?.setBackgroundResource(R.drawable.background_circle_yellow)
            dayStatusIv[i]?.setImageResource(R.drawable.dialog_sign_in_ok)
            dayTv[i]?.setTypeface(null, Typeface.BOLD)
        }
        val todayStart = getTimeStampAtStartOfDay()
        // Seconds since local midnight divided by four, so at 10:00 this gives 36000 / 4 = 9000.
        val rankNum = (System.currentTimeMillis() / 1000 - todayStart) / 4
        numTv?.text = "你是第${rankNum}名签到用户，获得了："
        coinTv?.text = "+${signTask.task_coin}"
    }

    private fun initListener() {
        // Both the button and the close icon only dismiss the dialog; nothing else runs on close.
        knowTv?.setOnClickListener {
            dialog?.dismiss()
        }
        close?.setOnClickListener {
            dialog?.dismiss()
        }

    }

    /**
     * 获取今天凌晨0点的时间戳（单位：s）
     */
    fun getTimeStampAtStartOfDay(): Long {
        val calendar = Calendar.getInstance()

        //确认当前时刻时间戳（毫秒）
        calendar.timeInMillis = System.currentTimeMillis()

        //获取今天凌晨0点时间
        calendar[Calendar.HOUR_OF_DAY] = 0
        calendar[Calendar.MINUTE] = 0
        calendar[Calendar.SECOND] = 0
        calendar[Calendar.MILLISECOND] = 0
        // The time is formatted to second precision and parsed back with the same pattern and
        // default zone, so the Date matches calendar.time; dividing by 1000 gives seconds.
        val format = SimpleDateFormat("dd/MM/yyyy HH:mm:ss")
        val startDate = format.parse(format.format(calendar.time))
        //转换为时间戳，单位：秒
        return startDate.time / 1000
    }
}
