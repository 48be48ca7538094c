/*
 * Resolves an inflated layout's root view to the matching binding object. getDataBinder first
 * turns a resource layout id into a local number from 1 to 31 through INTERNAL_LAYOUT_ID_LOOKUP.
 * It then checks the root view's tag against the expected "layout/<name>_0" string before
 * constructing the binding. getLayoutId goes the other way, from such a tag string to the resource
 * id, and convertBrIdToString maps binding variable ids to names. The static tables are filled in
 * static initializers and only read afterwards, and collectDependencies lists three further
 * mappers.
 */
package com.ralrovel.ionic;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ralrovel.ionic.databinding.ActivityMainBindingImpl;
import com.ralrovel.ionic.databinding.ActivitySplashBindingImpl;
import com.ralrovel.ionic.databinding.CellMessageBindingImpl;
import com.ralrovel.ionic.databinding.CellMessageTimeBindingImpl;
import com.ralrovel.ionic.databinding.CellSwichCompanyBindingImpl;
import com.ralrovel.ionic.databinding.CellSwichCompanyNoSelBindingImpl;
import com.ralrovel.ionic.databinding.DialogBindSuccessBindingImpl;
import com.ralrovel.ionic.databinding.DialogCommonBindingImpl;
import com.ralrovel.ionic.databinding.DialogOneKeyWxBindingImpl;
import com.ralrovel.ionic.databinding.DialogTitleBindingImpl;
import com.ralrovel.ionic.databinding.FragmentAboutBindingImpl;
import com.ralrovel.ionic.databinding.FragmentAccountSafeBindingImpl;
import com.ralrovel.ionic.databinding.FragmentBindCompanyBindingImpl;
import com.ralrovel.ionic.databinding.FragmentBindPhoneBindingImpl;
import com.ralrovel.ionic.databinding.FragmentBpDetailBindingImpl;
import com.ralrovel.ionic.databinding.FragmentCancelBindingImpl;
import com.ralrovel.ionic.databinding.FragmentFindPasswordBindingImpl;
import com.ralrovel.ionic.databinding.FragmentHomeBindingImpl;
import com.ralrovel.ionic.databinding.FragmentInputCodeBindingImpl;
import com.ralrovel.ionic.databinding.FragmentLoginPasswordBindingImpl;
import com.ralrovel.ionic.databinding.FragmentLoginPhoneBindingImpl;
import com.ralrovel.ionic.databinding.FragmentMessageBindingImpl;
import com.ralrovel.ionic.databinding.FragmentMineBindingImpl;
import com.ralrovel.ionic.databinding.FragmentPayMethodBindingImpl;
import com.ralrovel.ionic.databinding.FragmentRegisterBindingImpl;
import com.ralrovel.ionic.databinding.FragmentSetPasswordBindingImpl;
import com.ralrovel.ionic.databinding.FragmentSettingBindingImpl;
import com.ralrovel.ionic.databinding.FragmentSwitchCompanyBindingImpl;
import com.ralrovel.ionic.databinding.FragmentVerifyPhoneBindingImpl;
import com.ralrovel.ionic.databinding.FragmentWebViewBindingImpl;
import com.ralrovel.ionic.databinding.ItemIndicatorBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The three tables must stay in step. A layout present in INTERNAL_LAYOUT_ID_LOOKUP but lacking a
 * switch case falls out of the switch and yields null. One lacking an InnerLayoutIdLookup entry
 * makes getLayoutId return 0 for its tag.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local ids run from 1 upward and must stay positive and distinct. SparseIntArray.get returns 0
   * for an absent key, and getDataBinder treats any value above 0 as a known layout, so a constant
   * of 0 would make its layout indistinguishable from an unknown one.
   */
  private static final int LAYOUT_ACTIVITYMAIN = 1;

  private static final int LAYOUT_ACTIVITYSPLASH = 2;

  private static final int LAYOUT_CELLMESSAGE = 3;

  private static final int LAYOUT_CELLMESSAGETIME = 4;

  private static final int LAYOUT_CELLSWICHCOMPANY = 5;

  private static final int LAYOUT_CELLSWICHCOMPANYNOSEL = 6;

  private static final int LAYOUT_DIALOGBINDSUCCESS = 7;

  private static final int LAYOUT_DIALOGCOMMON = 8;

  private static final int LAYOUT_DIALOGONEKEYWX = 9;

  private static final int LAYOUT_DIALOGTITLE = 10;

  private static final int LAYOUT_FRAGMENTABOUT = 11;

  private static final int LAYOUT_FRAGMENTACCOUNTSAFE = 12;

  private static final int LAYOUT_FRAGMENTBINDCOMPANY = 13;

  private static final int LAYOUT_FRAGMENTBINDPHONE = 14;

  private static final int LAYOUT_FRAGMENTBPDETAIL = 15;

  private static final int LAYOUT_FRAGMENTCANCEL = 16;

  private static final int LAYOUT_FRAGMENTFINDPASSWORD = 17;

  private static final int LAYOUT_FRAGMENTHOME = 18;

  private static final int LAYOUT_FRAGMENTINPUTCODE = 19;

  private static final int LAYOUT_FRAGMENTLOGINPASSWORD = 20;

  private static final int LAYOUT_FRAGMENTLOGINPHONE = 21;

  private static final int LAYOUT_FRAGMENTMESSAGE = 22;

  private static final int LAYOUT_FRAGMENTMINE = 23;

  private static final int LAYOUT_FRAGMENTPAYMETHOD = 24;

  private static final int LAYOUT_FRAGMENTREGISTER = 25;

  private static final int LAYOUT_FRAGMENTSETPASSWORD = 26;

  private static final int LAYOUT_FRAGMENTSETTING = 27;

  private static final int LAYOUT_FRAGMENTSWITCHCOMPANY = 28;

  private static final int LAYOUT_FRAGMENTVERIFYPHONE = 29;

  private static final int LAYOUT_FRAGMENTWEBVIEW = 30;

  /**
   * The highest local id, 31, equals the number of layouts this mapper handles and the initial
   * capacity given to both layout lookup tables.
   */
  private static final int LAYOUT_ITEMINDICATOR = 31;

  /**
   * Keys are R.layout resource ids and values are the local ids above; it is filled once in the
   * static block and afterwards only read, by both getDataBinder overloads.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(31);

  static {
    // The order of these puts does not matter, only the pairs; a resource id missing from this
    // block later reads back as 0.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ralrovel.ionic.R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ralrovel.ionic.R.layout.activity_splash, LAYOUT_ACTIVITYSPLASH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ralrovel.ionic.R.layout.cell_message, LAYOUT_CELLMESSAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ralrovel.ionic.R.layout.cell_message_time, LAYOUT_CELLMESSAGETIME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ralrovel.ionic.R.layout.cell_swich_company, LAYOUT_CELLSWICHCOMPANY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ralrovel.ionic.R.layout.cell_swich_company_no_sel, LAYOUT_CELLSWICHCOMPANYNOSEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ralrovel.ionic.R.layout.dialog_bind_success, LAYOUT_DIALOGBINDSUCCESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ralrovel.ionic.R.layout.dialog_common, LAYOUT_DIALOGCOMMON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ralrovel.ionic.R.layout.dialog_one_key_wx, LAYOUT_DIALOGONEKEYWX);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ralrovel.ionic.R.layout.dialog_title, LAYOUT_DIALOGTITLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ralrovel.ionic.R.layout.fragment_about, LAYOUT_FRAGMENTABOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ralrovel.ionic.R.layout.fragment_account_safe, LAYOUT_FRAGMENTACCOUNTSAFE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ralrovel.ionic.R.layout.fragment_bind_company, LAYOUT_FRAGMENTBINDCOMPANY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ralrovel.ionic.R.layout.fragment_bind_phone, LAYOUT_FRAGMENTBINDPHONE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ralrovel.ionic.R.layout.fragment_bp_detail, LAYOUT_FRAGMENTBPDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ralrovel.ionic.R.layout.fragment_cancel, LAYOUT_FRAGMENTCANCEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ralrovel.ionic.R.layout.fragment_find_password, LAYOUT_FRAGMENTFINDPASSWORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ralrovel.ionic.R.layout.fragment_home, LAYOUT_FRAGMENTHOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ralrovel.ionic.R.layout.fragment_input_code, LAYOUT_FRAGMENTINPUTCODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ralrovel.ionic.R.layout.fragment_login_password, LAYOUT_FRAGMENTLOGINPASSWORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ralrovel.ionic.R.layout.fragment_login_phone, LAYOUT_FRAGMENTLOGINPHONE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ralrovel.ionic.R.layout.fragment_message, LAYOUT_FRAGMENTMESSAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ralrovel.ionic.R.layout.fragment_mine, LAYOUT_FRAGMENTMINE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ralrovel.ionic.R.layout.fragment_pay_method, LAYOUT_FRAGMENTPAYMETHOD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ralrovel.ionic.R.layout.fragment_register, LAYOUT_FRAGMENTREGISTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ralrovel.ionic.R.layout.fragment_set_password, LAYOUT_FRAGMENTSETPASSWORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ralrovel.ionic.R.layout.fragment_setting, LAYOUT_FRAGMENTSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ralrovel.ionic.R.layout.fragment_switch_company, LAYOUT_FRAGMENTSWITCHCOMPANY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ralrovel.ionic.R.layout.fragment_verify_phone, LAYOUT_FRAGMENTVERIFYPHONE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ralrovel.ionic.R.layout.fragment_web_view, LAYOUT_FRAGMENTWEBVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ralrovel.ionic.R.layout.item_indicator, LAYOUT_ITEMINDICATOR);
  }

  /**
   * Builds the binding for a single root view. The layout id is checked first, so views of layouts
   * not listed here return null without their tag being read. The tag is checked for null before
   * the switch compares it.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // A layoutId not put in the static block comes back as 0 here and skips to the null return.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The root view's tag identifies which layout was inflated; each case below accepts exactly
      // one string.
      final Object tag = view.getTag();
      // A known layout whose root carries no tag cannot be matched, so it fails with
      // RuntimeException rather than returning null as an unknown layout does.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Every case either returns a new binding or throws, and each local id from 1 to 31 has a
      // case, so no table value falls out of this switch.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYMAIN: {
          // The comparison calls the constant's equals, so a non-String tag or a tag from another
          // layout fails the test and reaches the throw, such as "layout/activity_splash_0" on an
          // activity_main root.
          if ("layout/activity_main_0".equals(tag)) {
            return new ActivityMainBindingImpl(component, view);
          }
          // The message includes the received tag, so a mismatch between layout and binding can be
          // traced.
          throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSPLASH: {
          if ("layout/activity_splash_0".equals(tag)) {
            return new ActivitySplashBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_splash is invalid. Received: " + tag);
        }
        case  LAYOUT_CELLMESSAGE: {
          if ("layout/cell_message_0".equals(tag)) {
            return new CellMessageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for cell_message is invalid. Received: " + tag);
        }
        case  LAYOUT_CELLMESSAGETIME: {
          if ("layout/cell_message_time_0".equals(tag)) {
            return new CellMessageTimeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for cell_message_time is invalid. Received: " + tag);
        }
        case  LAYOUT_CELLSWICHCOMPANY: {
          if ("layout/cell_swich_company_0".equals(tag)) {
            return new CellSwichCompanyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for cell_swich_company is invalid. Received: " + tag);
        }
        // The tag strings here and in the cell_swich_company case differ only by the _no_sel
        // suffix, and equals needs the full string, so neither case accepts the other's tag.
        case  LAYOUT_CELLSWICHCOMPANYNOSEL: {
          if ("layout/cell_swich_company_no_sel_0".equals(tag)) {
            return new CellSwichCompanyNoSelBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for cell_swich_company_no_sel is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGBINDSUCCESS: {
          if ("layout/dialog_bind_success_0".equals(tag)) {
            return new DialogBindSuccessBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_bind_success is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGCOMMON: {
          if ("layout/dialog_common_0".equals(tag)) {
            return new DialogCommonBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_common is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGONEKEYWX: {
          if ("layout/dialog_one_key_wx_0".equals(tag)) {
            return new DialogOneKeyWxBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_one_key_wx is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGTITLE: {
          if ("layout/dialog_title_0".equals(tag)) {
            return new DialogTitleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_title is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTABOUT: {
          if ("layout/fragment_about_0".equals(tag)) {
            return new FragmentAboutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_about is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTACCOUNTSAFE: {
          if ("layout/fragment_account_safe_0".equals(tag)) {
            return new FragmentAccountSafeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_account_safe is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTBINDCOMPANY: {
          if ("layout/fragment_bind_company_0".equals(tag)) {
            return new FragmentBindCompanyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_bind_company is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTBINDPHONE: {
          if ("layout/fragment_bind_phone_0".equals(tag)) {
            return new FragmentBindPhoneBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_bind_phone is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTBPDETAIL: {
          if ("layout/fragment_bp_detail_0".equals(tag)) {
            return new FragmentBpDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_bp_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCANCEL: {
          if ("layout/fragment_cancel_0".equals(tag)) {
            return new FragmentCancelBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_cancel is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTFINDPASSWORD: {
          if ("layout/fragment_find_password_0".equals(tag)) {
            return new FragmentFindPasswordBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_find_password is invalid. Received: " + tag);
        }
        // Worked path: layoutId R.layout.fragment_home gives local id 18, the root tag must read
        // "layout/fragment_home_0", and a FragmentHomeBindingImpl is built around component and
        // view.
        case  LAYOUT_FRAGMENTHOME: {
          if ("layout/fragment_home_0".equals(tag)) {
            return new FragmentHomeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_home is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTINPUTCODE: {
          if ("layout/fragment_input_code_0".equals(tag)) {
            return new FragmentInputCodeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_input_code is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTLOGINPASSWORD: {
          if ("layout/fragment_login_password_0".equals(tag)) {
            return new FragmentLoginPasswordBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_login_password is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTLOGINPHONE: {
          if ("layout/fragment_login_phone_0".equals(tag)) {
            return new FragmentLoginPhoneBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_login_phone is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMESSAGE: {
          if ("layout/fragment_message_0".equals(tag)) {
            return new FragmentMessageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_message is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMINE: {
          if ("layout/fragment_mine_0".equals(tag)) {
            return new FragmentMineBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_mine is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPAYMETHOD: {
          if ("layout/fragment_pay_method_0".equals(tag)) {
            return new FragmentPayMethodBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_pay_method is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTREGISTER: {
          if ("layout/fragment_register_0".equals(tag)) {
            return new FragmentRegisterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_register is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSETPASSWORD: {
          if ("layout/fragment_set_password_0".equals(tag)) {
            return new FragmentSetPasswordBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_set_password is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSETTING: {
          if ("layout/fragment_setting_0".equals(tag)) {
            return new FragmentSettingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_setting is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSWITCHCOMPANY: {
          if ("layout/fragment_switch_company_0".equals(tag)) {
            return new FragmentSwitchCompanyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_switch_company is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTVERIFYPHONE: {
          if ("layout/fragment_verify_phone_0".equals(tag)) {
            return new FragmentVerifyPhoneBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_verify_phone is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTWEBVIEW: {
          if ("layout/fragment_web_view_0".equals(tag)) {
            return new FragmentWebViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_web_view is invalid. Received: " + tag);
        }
        // This is the last case; local id 31 is the top of the range, so an added layout would
        // take 32 and need its own case here.
        case  LAYOUT_ITEMINDICATOR: {
          if ("layout/item_indicator_0".equals(tag)) {
            return new ItemIndicatorBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_indicator is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when layoutId is not in INTERNAL_LAYOUT_ID_LOOKUP; null tells the caller that
    // this mapper has no binding for that layout.
    return null;
  }

  /**
   * Variant for a layout inflated into several root views. It only validates: for a known layout
   * it requires a tag on the first view, and it has no case that builds a binding. Every path
   * therefore ends in null or the RuntimeException.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Null or empty arrays return null before views[0] is read, which would otherwise fail.
    if(views == null || views.length == 0) {
      return null;
    }
    // Same lookup as the single-view overload, where 0 means the layout is not listed here.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is examined; the remaining views are never read.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // Reached for unknown layouts and also for known ones whose first view has a tag, since none
    // of the 31 layouts is bound from a view array here.
    return null;
  }

  /**
   * Maps a tag string back to its resource layout id, the reverse of the check in getDataBinder.
   * Example: "layout/fragment_home_0" gives R.layout.fragment_home, which
   * INTERNAL_LAYOUT_ID_LOOKUP then maps to 18.
   */
  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0 without touching the map. 0 is also the result for any unlisted tag, so
    // callers see both cases alike.
    if (tag == null) {
      return 0;
    }
    // First use here runs InnerLayoutIdLookup's static initializer, so the map is built only when
    // a tag lookup is needed. The Integer is checked for null before unboxing, because unboxing a
    // missing value would throw NullPointerException.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Returns the name for a binding variable id. Only 0 is registered, giving "_all" to match
   * BR._all; any other id returns null, as SparseArray.get does for missing keys.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Lists the other mappers in a fixed order: the androidx base adapters mapper, then the
   * com.alrerix.common one, then the com.drake.brv one. Each call creates new instances.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 3 matches the three adds below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.alrerix.common.DataBinderMapperImpl());
    result.add(new com.drake.brv.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holder for the table from variable id to name; as a nested class, its static block runs on
   * first access, which comes from convertBrIdToString.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      // Key 0 and the name "_all" mirror BR._all; a variable id not put here resolves to null.
      sKeys.put(0, "_all");
    }
  }

  /**
   * Holder for the table from tag to layout that getLayoutId reads; Java runs its static block
   * only when the class is first accessed.
   */
  private static class InnerLayoutIdLookup {
    /**
     * The initial capacity is the entry count, 31, and every key follows the "layout/<name>_0"
     * pattern that getDataBinder compares against.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(31);

    static {
      sKeys.put("layout/activity_main_0", com.ralrovel.ionic.R.layout.activity_main);
      sKeys.put("layout/activity_splash_0", com.ralrovel.ionic.R.layout.activity_splash);
      sKeys.put("layout/cell_message_0", com.ralrovel.ionic.R.layout.cell_message);
      sKeys.put("layout/cell_message_time_0", com.ralrovel.ionic.R.layout.cell_message_time);
      sKeys.put("layout/cell_swich_company_0", com.ralrovel.ionic.R.layout.cell_swich_company);
      sKeys.put("layout/cell_swich_company_no_sel_0", com.ralrovel.ionic.R.layout.cell_swich_company_no_sel);
      sKeys.put("layout/dialog_bind_success_0", com.ralrovel.ionic.R.layout.dialog_bind_success);
      sKeys.put("layout/dialog_common_0", com.ralrovel.ionic.R.layout.dialog_common);
      sKeys.put("layout/dialog_one_key_wx_0", com.ralrovel.ionic.R.layout.dialog_one_key_wx);
      sKeys.put("layout/dialog_title_0", com.ralrovel.ionic.R.layout.dialog_title);
      sKeys.put("layout/fragment_about_0", com.ralrovel.ionic.R.layout.fragment_about);
      sKeys.put("layout/fragment_account_safe_0", com.ralrovel.ionic.R.layout.fragment_account_safe);
      sKeys.put("layout/fragment_bind_company_0", com.ralrovel.ionic.R.layout.fragment_bind_company);
      sKeys.put("layout/fragment_bind_phone_0", com.ralrovel.ionic.R.layout.fragment_bind_phone);
      sKeys.put("layout/fragment_bp_detail_0", com.ralrovel.ionic.R.layout.fragment_bp_detail);
      sKeys.put("layout/fragment_cancel_0", com.ralrovel.ionic.R.layout.fragment_cancel);
      sKeys.put("layout/fragment_find_password_0", com.ralrovel.ionic.R.layout.fragment_find_password);
      sKeys.put("layout/fragment_home_0", com.ralrovel.ionic.R.layout.fragment_home);
      sKeys.put("layout/fragment_input_code_0", com.ralrovel.ionic.R.layout.fragment_input_code);
      sKeys.put("layout/fragment_login_password_0", com.ralrovel.ionic.R.layout.fragment_login_password);
      sKeys.put("layout/fragment_login_phone_0", com.ralrovel.ionic.R.layout.fragment_login_phone);
      sKeys.put("layout/fragment_message_0", com.ralrovel.ionic.R.layout.fragment_message);
      sKeys.put("layout/fragment_mine_0", com.ralrovel.ionic.R.layout.fragment_mine);
      sKeys.put("layout/fragment_pay_method_0", com.ralrovel.ionic.R.layout.fragment_pay_method);
      sKeys.put("layout/fragment_register_0", com.ralrovel.ionic.R.layout.fragment_register);
      sKeys.put("layout/fragment_set_password_0", com.ralrovel.ionic.R.layout.fragment_set_password);
      sKeys.put("layout/fragment_setting_0", com.ralrovel.ionic.R.layout.fragment_setting);
      sKeys.put("layout/fragment_switch_company_0", com.ralrovel.ionic.R.layout.fragment_switch_company);
      sKeys.put("layout/fragment_verify_phone_0", com.ralrovel.ionic.R.layout.fragment_verify_phone);
      sKeys.put("layout/fragment_web_view_0", com.ralrovel.ionic.R.layout.fragment_web_view);
      // Each tag here must equal the string tested in the matching getDataBinder case, or
      // getLayoutId and getDataBinder would disagree about that layout.
      sKeys.put("layout/item_indicator_0", com.ralrovel.ionic.R.layout.item_indicator);
    }
  }
}
