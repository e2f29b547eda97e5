/*
 * Inflates each listed layout through DataBindingUtil and checks, by reflection, that the result
 * is the binding class paired with it and that every View-typed field that class declares holds a
 * view. The map pairs each layout resource with its expected binding class, and one loop handles
 * all pairs. Each assertion message carries the class name, and for field checks the field name
 * too, so a failure names the layout at fault.
 */
package com.xw.dddt.databinding

import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.xw.dddt.R
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class BindingLayoutsTest {

    /** Each binding layout inflates into its binding class, and every view field the class declares is bound. */
    @Test
    fun everyBindingLayoutBindsAllItsViews() {
        // The AppTheme wrapper lets layouts that refer to theme attributes resolve as they would
        // inside the app.
        val inflater = LayoutInflater.from(ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme))
        val layouts = mapOf(
            R.layout.act_guide to GuideModel::class.java,
            R.layout.act_login_type to LoginTypeModel::class.java,
            R.layout.act_login_phone to PhoneLoginModel::class.java,
            R.layout.act_main to MainModel::class.java,
            R.layout.act_my to MyModel::class.java,
            R.layout.act_setting to SettingModel::class.java,
            R.layout.act_user to UserModel::class.java,
            R.layout.act_bind_phone to BindPhoneModel::class.java,
            R.layout.act_friend to FriendModel::class.java,
            R.layout.act_dialog to DialogModel::class.java,
            R.layout.act_web to WebModel::class.java)
        for ((layout, type) in layouts) {
            val binding = DataBindingUtil.inflate<ViewDataBinding>(inflater, layout, null, false)
            assertTrue(type.simpleName, type.isInstance(binding))
            // declaredFields skips inherited fields, so only the views the generated class itself
            // adds are checked.
            val views = type.declaredFields.filter { View::class.java.isAssignableFrom(it.type) }
            assertTrue(type.simpleName, views.isNotEmpty())
            views.forEach { assertNotNull("${type.simpleName}.${it.name}", it.get(binding)) }
        }
    }
}
