/*
 * Resolves layout resource ids and view tags to the binding classes for eleven act_ layouts, and
 * translates binding variable ids and layout tags in both directions. A static SparseIntArray
 * turns each R.layout id into a local case number from 1 to 11. getDataBinder switches on that
 * number, checks the root view's tag against the expected "layout/<name>_0" string and builds the
 * matching binding. Two lazily initialised holder classes supply the reverse lookups used by
 * getLayoutId and convertBrIdToString. collectDependencies hands back two further mappers that
 * cover layouts from other modules.
 */
package com.xw.dddt;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.xw.dddt.databinding.BindPhoneModelImpl;
import com.xw.dddt.databinding.DialogModelImpl;
import com.xw.dddt.databinding.FriendModelImpl;
import com.xw.dddt.databinding.GuideModelImpl;
import com.xw.dddt.databinding.LoginTypeModelImpl;
import com.xw.dddt.databinding.MainModelImpl;
import com.xw.dddt.databinding.MyModelImpl;
import com.xw.dddt.databinding.PhoneLoginModelImpl;
import com.xw.dddt.databinding.SettingModelImpl;
import com.xw.dddt.databinding.UserModelImpl;
import com.xw.dddt.databinding.WebModelImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local case numbers start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 can
   * mean "not one of these layouts".
   */
  private static final int LAYOUT_ACTBINDPHONE = 1;

  private static final int LAYOUT_ACTDIALOG = 2;

  private static final int LAYOUT_ACTFRIEND = 3;

  private static final int LAYOUT_ACTGUIDE = 4;

  private static final int LAYOUT_ACTLOGINPHONE = 5;

  private static final int LAYOUT_ACTLOGINTYPE = 6;

  private static final int LAYOUT_ACTMAIN = 7;

  private static final int LAYOUT_ACTMY = 8;

  private static final int LAYOUT_ACTSETTING = 9;

  private static final int LAYOUT_ACTUSER = 10;

  private static final int LAYOUT_ACTWEB = 11;

  /**
   * Filled once in the static block below; the initial capacity of 11 matches the eleven layouts
   * registered there.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(11);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.act_bind_phone, LAYOUT_ACTBINDPHONE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.act_dialog, LAYOUT_ACTDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.act_friend, LAYOUT_ACTFRIEND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.act_guide, LAYOUT_ACTGUIDE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.act_login_phone, LAYOUT_ACTLOGINPHONE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.act_login_type, LAYOUT_ACTLOGINTYPE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.act_main, LAYOUT_ACTMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.act_my, LAYOUT_ACTMY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.act_setting, LAYOUT_ACTSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.act_user, LAYOUT_ACTUSER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.act_web, LAYOUT_ACTWEB);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Example: R.layout.act_main yields 7 (LAYOUT_ACTMAIN), while an id from another module yields
    // 0 and falls through to return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Each case compares the root view's tag with an exact "layout/<name>_0" string; a missing
      // tag throws RuntimeException, and a different tag throws IllegalArgumentException naming
      // the value received.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        // For example, a view from act_bind_phone tagged "layout/act_bind_phone_0" gets a
        // BindPhoneModelImpl; class names don't always echo the layout names, as act_login_phone
        // maps to PhoneLoginModelImpl.
        case  LAYOUT_ACTBINDPHONE: {
          if("layout/act_bind_phone_0".equals(tag)) {
            return new BindPhoneModelImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for act_bind_phone is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTDIALOG: {
          if("layout/act_dialog_0".equals(tag)) {
            return new DialogModelImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for act_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTFRIEND: {
          if("layout/act_friend_0".equals(tag)) {
            return new FriendModelImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for act_friend is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTGUIDE: {
          if("layout/act_guide_0".equals(tag)) {
            return new GuideModelImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for act_guide is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTLOGINPHONE: {
          if("layout/act_login_phone_0".equals(tag)) {
            return new PhoneLoginModelImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for act_login_phone is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTLOGINTYPE: {
          if("layout/act_login_type_0".equals(tag)) {
            return new LoginTypeModelImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for act_login_type is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTMAIN: {
          if("layout/act_main_0".equals(tag)) {
            return new MainModelImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for act_main is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTMY: {
          if("layout/act_my_0".equals(tag)) {
            return new MyModelImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for act_my is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTSETTING: {
          if("layout/act_setting_0".equals(tag)) {
            return new SettingModelImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for act_setting is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTUSER: {
          if("layout/act_user_0".equals(tag)) {
            return new UserModelImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for act_user is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTWEB: {
          if("layout/act_web_0".equals(tag)) {
            return new WebModelImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for act_web is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the layout id isn't in INTERNAL_LAYOUT_ID_LOOKUP; every known id either
    // returns a binding or throws.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Null or empty input returns null before views[0] is read, so no index error can occur.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Only the first view's tag is checked; no case builds a binding here, so a known layout
    // either throws for a missing tag or ends in null like an unknown one.
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if(tag == null) {
      return 0;
    }
    // Reverse of the tag check above: "layout/act_web_0" gives R.layout.act_web, while an unknown
    // tag or null both give 0.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Returns null for ids with no entry; 5 gives "bingPhone", matching BR.bingPhone.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 2 fits exactly the two mappers added: the data binding base-adapters library mapper
    // and a second module's mapper, each newly created on every call.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.oblalio.base.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holder class: Java class initialisation builds its table on first access to sKeys, not when
   * DataBinderMapperImpl loads.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(13);

    static {
      // Keys 0 to 11 mirror the constants in BR one for one.
      sKeys.put(0, "_all");
      sKeys.put(1, "dialog");
      sKeys.put(2, "phoneLogin");
      sKeys.put(3, "loginType");
      sKeys.put(4, "web");
      sKeys.put(5, "bingPhone");
      sKeys.put(6, "friend");
      sKeys.put(7, "main");
      sKeys.put(8, "my");
      sKeys.put(9, "user");
      sKeys.put(10, "guide");
      sKeys.put(11, "setting");
    }
  }

  /**
   * Also lazily initialised; its keys are the same tag strings getDataBinder expects, each mapped
   * back to its R.layout id.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(11);

    static {
      sKeys.put("layout/act_bind_phone_0", R.layout.act_bind_phone);
      sKeys.put("layout/act_dialog_0", R.layout.act_dialog);
      sKeys.put("layout/act_friend_0", R.layout.act_friend);
      sKeys.put("layout/act_guide_0", R.layout.act_guide);
      sKeys.put("layout/act_login_phone_0", R.layout.act_login_phone);
      sKeys.put("layout/act_login_type_0", R.layout.act_login_type);
      sKeys.put("layout/act_main_0", R.layout.act_main);
      sKeys.put("layout/act_my_0", R.layout.act_my);
      sKeys.put("layout/act_setting_0", R.layout.act_setting);
      sKeys.put("layout/act_user_0", R.layout.act_user);
      sKeys.put("layout/act_web_0", R.layout.act_web);
    }
  }
}
