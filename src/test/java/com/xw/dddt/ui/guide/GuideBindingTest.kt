/*
 * Creates the guide screen without starting it and reads BaseActivity's private viewDataBinding by
 * reflection. It then checks that three fields of the GuideModel binding are the very views
 * findViewById returns for the same ids.
 */
package com.xw.dddt.ui.guide

import android.view.View
import com.oblalio.base.activity.BaseActivity
import com.xw.dddt.R
import com.xw.dddt.TestApp
import com.xw.dddt.databinding.GuideModel
import com.xw.dddt.info.UserInfo
import com.xw.dddt.ui.guide.activity.GuideActivity
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class GuideBindingTest {

    @Test
    fun guideScreenBindsItsViewsById() {
        TestApp.server
        // Only create runs, which is enough for the layout and the binding to exist.
        val activity = Robolectric.buildActivity(GuideActivity::class.java).create().get()
        // The field is private in BaseActivity, so it is opened with isAccessible before it is
        // read.
        val field = BaseActivity::class.java.getDeclaredField("viewDataBinding").apply { isAccessible = true }
        val binding = field.get(activity) as GuideModel

        assertSame(activity.findViewById<View>(R.id.splash_container), binding.splashContainer)
        assertSame(activity.findViewById<View>(R.id.skip_view), binding.skipView)
        assertSame(activity.findViewById<View>(R.id.guide_title), binding.guideTitle)
        TestApp.waitUntil { UserInfo.userInfo != null } // the screen's init reply, else it lands in (and stores a user for) the next test
    }
}
