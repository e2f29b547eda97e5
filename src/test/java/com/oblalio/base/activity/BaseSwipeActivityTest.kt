/*
 * Tests the swipe-back base activity. A drag from the left edge finishes a screen only when
 * swipeToDismiss stays on, and a screen started with FLAG_ACTIVITY_BROUGHT_TO_FRONT is already
 * finishing after create. NoSwipeActivity reuses the settings layout with no presenter, so it
 * differs from SettingActivity only in swipeToDismiss.
 */
package com.oblalio.base.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.SystemClock
import android.view.MotionEvent
import com.oblalio.base.contract.BaseContract
import com.oblalio.base.presenter.BasePresenter
import com.xw.dddt.R
import com.xw.dddt.databinding.SettingModel
import com.xw.dddt.ui.setting.activity.SettingActivity
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class BaseSwipeActivityTest {

    /** A swipe-back screen that turns the gesture off. */
    class NoSwipeActivity : BaseSwipeActivity<SettingModel, BaseContract.IBaseView, BasePresenter<BaseContract.IBaseView>>() {
        override fun setLayoutID() = R.layout.act_setting
        override fun init(savedInstanceState: Bundle?) {}
        override fun createPresenter(): BasePresenter<BaseContract.IBaseView>? = null
        /**
         * Turning this off must leave the screen open after the same drag.
         */
        override fun swipeToDismiss() = false
    }

    /** Drags from the left edge across most of the screen. */
    private fun dragFromLeftEdge(activity: Activity) {
        val decor = activity.window.decorView
        val y = decor.height / 2f
        val down = SystemClock.uptimeMillis()
        // Down at x = 2 px to start at the very edge, a move to half the width, then up at 80 %;
        // on a 480 px wide decor that is 2, 240 and 384 px. All three share one down time, so they
        // form one gesture.
        listOf(MotionEvent.ACTION_DOWN to 2f, MotionEvent.ACTION_MOVE to decor.width / 2f,
                MotionEvent.ACTION_UP to decor.width * 0.8f).forEach { (action, x) ->
            decor.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0))
        }
    }

    @Test
    fun edgeDragClosesOnlyScreensThatKeepSwipeToDismiss() {
        // Both screens get the same drag, so the result depends only on swipeToDismiss.
        val noSwipe = Robolectric.buildActivity(NoSwipeActivity::class.java).setup().get()
        dragFromLeftEdge(noSwipe)
        assertFalse(noSwipe.isFinishing)

        val setting = Robolectric.buildActivity(SettingActivity::class.java).setup().get()
        dragFromLeftEdge(setting)
        assertTrue(setting.isFinishing)
    }

    @Test
    fun aScreenBroughtToFrontFinishesAtOnce() {
        val intent = Intent(RuntimeEnvironment.getApplication(), SettingActivity::class.java)
                .addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT)
        // Only create() runs, so finishing is observed right after onCreate; destroy() releases
        // the activity afterwards.
        val controller = Robolectric.buildActivity(SettingActivity::class.java, intent).create()
        assertTrue(controller.get().isFinishing)
        controller.destroy()
    }
}
