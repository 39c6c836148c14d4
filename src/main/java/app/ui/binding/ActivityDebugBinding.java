/*
 * Holds typed references to the views of the activity_debug layout, so screen code reads fields
 * instead of searching the view tree and casting each time. Both inflate overloads lead into the
 * three-argument form. That form inflates the layout, optionally attaches it, and hands the root
 * to bind. bind looks up every required child by id and calls the constructor only when all of
 * them are present; the constructor stores them together with the ScrollView root. A missing child
 * stops the process with a NullPointerException that names its resource, so bind never returns a
 * binding with an unset view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.lanlatix.weparty.R;
import com.lanlatix.weparty.commonui.widget.CommonButton;
import com.lanlatix.weparty.commonui.widget.CommonTopBar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityDebugBinding implements ViewBinding {
  /**
   * Top of the inflated tree and the value getRoot returns. bind casts the view it receives to
   * ScrollView, so the layout's root element must be a ScrollView or a subclass of it.
   */
  @NonNull
  public final ScrollView rootView;

  /**
   * Like every view field here, this is found by id below rootView in bind. It is non-null in any
   * instance that bind builds, because bind throws before construction when a lookup fails.
   */
  @NonNull
  public final TextView accountText;

  /**
   * Declared with the CommonButton type, so callers can use that widget's own methods without
   * casting. The view with id btn_multipart_upload must be of that type, or the assignment in bind
   * fails.
   */
  @NonNull
  public final CommonButton btnMultipartUpload;

  @NonNull
  public final Button btnNetworkNotifyTest;

  /**
   * Filled from the view with id btn_offline_h5. Every other field in this class is named after
   * its id, but this one is not, so search for btn_offline_h5 when tracing it in the layout.
   */
  @NonNull
  public final Button btnCyneRix;

  @NonNull
  public final Button btnSaveDialogDebug;

  @NonNull
  public final CommonButton btnSimpleUpload;

  @NonNull
  public final Button btnTestChatActivist;

  @NonNull
  public final Button btnTestChatCharm;

  @NonNull
  public final Button btnTestChatStar;

  @NonNull
  public final CommonButton callChatBtn;

  /**
   * Typed LinearLayoutCompat, unlike the ConstraintLayout fields declared around it. The view with
   * id cl_call_test must be a LinearLayoutCompat or subclass, or bind throws ClassCastException
   * when it assigns the lookup result.
   */
  @NonNull
  public final LinearLayoutCompat clCallTest;

  @NonNull
  public final ConstraintLayout clDebugPanel;

  /**
   * Separate from switchEnableGhostCheck, though both are ConstraintLayout. This field is bound to
   * cl_enable_ghost_check and the other to switch_enable_ghost_check, so changing one id does not
   * affect the other.
   */
  @NonNull
  public final ConstraintLayout clEnableGhostCheck;

  @NonNull
  public final ConstraintLayout clFileUploadTest;

  @NonNull
  public final ConstraintLayout clPerformanceFloat;

  @NonNull
  public final ConstraintLayout clPerformanceMonitor;

  @NonNull
  public final ConstraintLayout clSelectLanguage;

  @NonNull
  public final ConstraintLayout clSvgaChecker;

  @NonNull
  public final ConstraintLayout clSvgaCheckerResult;

  @NonNull
  public final ConstraintLayout clTestGhost;

  @NonNull
  public final ConstraintLayout clTestNetAnti;

  @NonNull
  public final ConstraintLayout clUserInfo;

  @NonNull
  public final Button clearCocosGamesBtn;

  /**
   * The EditText fields give raw access to the input widgets. This class reads no text from them
   * and applies no checks, so parsing and validating what users type belongs to the code holding
   * the binding.
   */
  @NonNull
  public final EditText etCallChatUid;

  @NonNull
  public final EditText etMessageReminderMinInterval;

  @NonNull
  public final EditText etShowMessageReminderCountToday;

  @NonNull
  public final EditText etShowTodayFateCount;

  @NonNull
  public final EditText etTodayFateMinInterval;

  @NonNull
  public final EditText fbAccount;

  @NonNull
  public final EditText gameSocketUrl;

  @NonNull
  public final EditText httpUrl;

  /**
   * As with every field, this container's visibility, listeners and children are left untouched by
   * this class. Whoever holds the binding sets them up.
   */
  @NonNull
  public final ConstraintLayout layoutBtn;

  /**
   * Typed ConstraintLayout. The view with id ll_safet_test must be a ConstraintLayout or subclass,
   * because the generic lookup result in bind is cast to the local's declared type at assignment.
   */
  @NonNull
  public final ConstraintLayout llSafetTest;

  @NonNull
  public final EditText logUidEt;

  @NonNull
  public final Button reportLogBtn;

  @NonNull
  public final Button saveBtn;

  @NonNull
  public final Button saveLogoutRestartBtn;

  /**
   * selectLanguageIv, selectLanguageTv and tvSelectLanguage are three separate views bound to
   * select_language_iv, select_language_tv and tv_select_language. The two text views are easy to
   * mix up when editing.
   */
  @NonNull
  public final ImageView selectLanguageIv;

  @NonNull
  public final TextView selectLanguageTv;

  /**
   * Its id is the camel-case showEnvironment, so the field name equals the id. The other ids here
   * are snake case, and their field names are the camel-case form.
   */
  @NonNull
  public final TextView showEnvironment;

  @NonNull
  public final EditText socketUrl;

  /**
   * There are seven SwitchCompat fields. This class only exposes them and never reads or sets
   * their checked state, so any saved state comes from the code that uses the binding.
   */
  @NonNull
  public final SwitchCompat swDebugPanel;

  @NonNull
  public final SwitchCompat swEnableGhostCheck;

  @NonNull
  public final SwitchCompat swLeakCanary;

  @NonNull
  public final SwitchCompat swPerformanceFloatView;

  @NonNull
  public final SwitchCompat swPerformanceMonitor;

  @NonNull
  public final SwitchCompat swTestGhost;

  @NonNull
  public final SwitchCompat swTestNetAnti;

  /**
   * Like switchEnvironment, switchLeakCanary, switchMemoryChecker, switchSvgaChecker,
   * switchTestAccount, switchTestGhost and switchTestNetAnti, this is declared as
   * ConstraintLayout, not SwitchCompat. Only switchEnvironmentIv, switchEnvironmentTv and
   * switchTestArrow of the switch-prefixed fields have other types.
   */
  @NonNull
  public final ConstraintLayout switchEnableGhostCheck;

  @NonNull
  public final ConstraintLayout switchEnvironment;

  @NonNull
  public final ImageView switchEnvironmentIv;

  @NonNull
  public final TextView switchEnvironmentTv;

  @NonNull
  public final ConstraintLayout switchLeakCanary;

  @NonNull
  public final ConstraintLayout switchMemoryChecker;

  @NonNull
  public final ConstraintLayout switchSvgaChecker;

  @NonNull
  public final ConstraintLayout switchTestAccount;

  @NonNull
  public final ImageView switchTestArrow;

  @NonNull
  public final ConstraintLayout switchTestGhost;

  @NonNull
  public final ConstraintLayout switchTestNetAnti;

  /**
   * Typed CommonTopBar. For bind to succeed, the view with id top_bar must be that type or a
   * subclass.
   */
  @NonNull
  public final CommonTopBar topBar;

  /**
   * This field and userInfo are the only AppCompatTextView fields. The other text views are plain
   * TextView, so only these two offer AppCompatTextView methods without a cast.
   */
  @NonNull
  public final AppCompatTextView tvCallLoginInfo;

  @NonNull
  public final TextView tvDialogDebugTitle;

  @NonNull
  public final TextView tvFileUploadTitle;

  @NonNull
  public final TextView tvSelectLanguage;

  @NonNull
  public final TextView tvSvgaChecker;

  @NonNull
  public final TextView tvSvgaCheckerResult;

  @NonNull
  public final TextView tvUploadResult;

  @NonNull
  public final AppCompatTextView userInfo;

  @NonNull
  public final LinearLayoutCompat webChangeRegion;

  @NonNull
  public final CommonButton webChangeRegionButton;

  @NonNull
  public final EditText webChangeRegionEd;

  @NonNull
  public final CommonButton webGoBtn;

  @NonNull
  public final EditText webHttpUrl;

  @NonNull
  public final LinearLayoutCompat webTestCl;

  @NonNull
  public final EditText webUrlEd;

  @NonNull
  public final CommonButton webWhiteHostAddBtn;

  @NonNull
  public final LinearLayoutCompat webWhiteHostCl;

  /**
   * Last field. To add a new view you need four edits, each in matching position: a field here, a
   * constructor parameter, an assignment, and a lookup in bind.
   */
  @NonNull
  public final EditText webWhiteHostEd;

  public ActivityDebugBinding(@NonNull ScrollView rootView, @NonNull TextView accountText,
      @NonNull CommonButton btnMultipartUpload, @NonNull Button btnNetworkNotifyTest,
      @NonNull Button btnCyneRix, @NonNull Button btnSaveDialogDebug,
      @NonNull CommonButton btnSimpleUpload, @NonNull Button btnTestChatActivist,
      @NonNull Button btnTestChatCharm, @NonNull Button btnTestChatStar,
      @NonNull CommonButton callChatBtn, @NonNull LinearLayoutCompat clCallTest,
      @NonNull ConstraintLayout clDebugPanel, @NonNull ConstraintLayout clEnableGhostCheck,
      @NonNull ConstraintLayout clFileUploadTest, @NonNull ConstraintLayout clPerformanceFloat,
      @NonNull ConstraintLayout clPerformanceMonitor, @NonNull ConstraintLayout clSelectLanguage,
      @NonNull ConstraintLayout clSvgaChecker, @NonNull ConstraintLayout clSvgaCheckerResult,
      @NonNull ConstraintLayout clTestGhost, @NonNull ConstraintLayout clTestNetAnti,
      @NonNull ConstraintLayout clUserInfo, @NonNull Button clearCocosGamesBtn,
      @NonNull EditText etCallChatUid, @NonNull EditText etMessageReminderMinInterval,
      @NonNull EditText etShowMessageReminderCountToday, @NonNull EditText etShowTodayFateCount,
      @NonNull EditText etTodayFateMinInterval, @NonNull EditText fbAccount,
      @NonNull EditText gameSocketUrl, @NonNull EditText httpUrl,
      @NonNull ConstraintLayout layoutBtn, @NonNull ConstraintLayout llSafetTest,
      @NonNull EditText logUidEt, @NonNull Button reportLogBtn, @NonNull Button saveBtn,
      @NonNull Button saveLogoutRestartBtn, @NonNull ImageView selectLanguageIv,
      @NonNull TextView selectLanguageTv, @NonNull TextView showEnvironment,
      @NonNull EditText socketUrl, @NonNull SwitchCompat swDebugPanel,
      @NonNull SwitchCompat swEnableGhostCheck, @NonNull SwitchCompat swLeakCanary,
      @NonNull SwitchCompat swPerformanceFloatView, @NonNull SwitchCompat swPerformanceMonitor,
      @NonNull SwitchCompat swTestGhost, @NonNull SwitchCompat swTestNetAnti,
      @NonNull ConstraintLayout switchEnableGhostCheck, @NonNull ConstraintLayout switchEnvironment,
      @NonNull ImageView switchEnvironmentIv, @NonNull TextView switchEnvironmentTv,
      @NonNull ConstraintLayout switchLeakCanary, @NonNull ConstraintLayout switchMemoryChecker,
      @NonNull ConstraintLayout switchSvgaChecker, @NonNull ConstraintLayout switchTestAccount,
      @NonNull ImageView switchTestArrow, @NonNull ConstraintLayout switchTestGhost,
      @NonNull ConstraintLayout switchTestNetAnti, @NonNull CommonTopBar topBar,
      @NonNull AppCompatTextView tvCallLoginInfo, @NonNull TextView tvDialogDebugTitle,
      @NonNull TextView tvFileUploadTitle, @NonNull TextView tvSelectLanguage,
      @NonNull TextView tvSvgaChecker, @NonNull TextView tvSvgaCheckerResult,
      @NonNull TextView tvUploadResult, @NonNull AppCompatTextView userInfo,
      @NonNull LinearLayoutCompat webChangeRegion, @NonNull CommonButton webChangeRegionButton,
      @NonNull EditText webChangeRegionEd, @NonNull CommonButton webGoBtn,
      @NonNull EditText webHttpUrl, @NonNull LinearLayoutCompat webTestCl,
      @NonNull EditText webUrlEd, @NonNull CommonButton webWhiteHostAddBtn,
      @NonNull LinearLayoutCompat webWhiteHostCl, @NonNull EditText webWhiteHostEd) {
    // All fields are final, so each must be assigned exactly once in this constructor or the class
    // does not compile. The order of assignments does not matter at runtime.
    this.rootView = rootView;
    this.accountText = accountText;
    this.btnMultipartUpload = btnMultipartUpload;
    this.btnNetworkNotifyTest = btnNetworkNotifyTest;
    this.btnCyneRix = btnCyneRix;
    this.btnSaveDialogDebug = btnSaveDialogDebug;
    this.btnSimpleUpload = btnSimpleUpload;
    this.btnTestChatActivist = btnTestChatActivist;
    this.btnTestChatCharm = btnTestChatCharm;
    this.btnTestChatStar = btnTestChatStar;
    this.callChatBtn = callChatBtn;
    this.clCallTest = clCallTest;
    this.clDebugPanel = clDebugPanel;
    this.clEnableGhostCheck = clEnableGhostCheck;
    this.clFileUploadTest = clFileUploadTest;
    this.clPerformanceFloat = clPerformanceFloat;
    this.clPerformanceMonitor = clPerformanceMonitor;
    this.clSelectLanguage = clSelectLanguage;
    this.clSvgaChecker = clSvgaChecker;
    this.clSvgaCheckerResult = clSvgaCheckerResult;
    this.clTestGhost = clTestGhost;
    this.clTestNetAnti = clTestNetAnti;
    this.clUserInfo = clUserInfo;
    this.clearCocosGamesBtn = clearCocosGamesBtn;
    this.etCallChatUid = etCallChatUid;
    this.etMessageReminderMinInterval = etMessageReminderMinInterval;
    this.etShowMessageReminderCountToday = etShowMessageReminderCountToday;
    this.etShowTodayFateCount = etShowTodayFateCount;
    this.etTodayFateMinInterval = etTodayFateMinInterval;
    this.fbAccount = fbAccount;
    this.gameSocketUrl = gameSocketUrl;
    this.httpUrl = httpUrl;
    this.layoutBtn = layoutBtn;
    this.llSafetTest = llSafetTest;
    this.logUidEt = logUidEt;
    this.reportLogBtn = reportLogBtn;
    this.saveBtn = saveBtn;
    this.saveLogoutRestartBtn = saveLogoutRestartBtn;
    this.selectLanguageIv = selectLanguageIv;
    this.selectLanguageTv = selectLanguageTv;
    this.showEnvironment = showEnvironment;
    this.socketUrl = socketUrl;
    this.swDebugPanel = swDebugPanel;
    this.swEnableGhostCheck = swEnableGhostCheck;
    this.swLeakCanary = swLeakCanary;
    this.swPerformanceFloatView = swPerformanceFloatView;
    this.swPerformanceMonitor = swPerformanceMonitor;
    this.swTestGhost = swTestGhost;
    this.swTestNetAnti = swTestNetAnti;
    this.switchEnableGhostCheck = switchEnableGhostCheck;
    this.switchEnvironment = switchEnvironment;
    this.switchEnvironmentIv = switchEnvironmentIv;
    this.switchEnvironmentTv = switchEnvironmentTv;
    this.switchLeakCanary = switchLeakCanary;
    this.switchMemoryChecker = switchMemoryChecker;
    this.switchSvgaChecker = switchSvgaChecker;
    this.switchTestAccount = switchTestAccount;
    this.switchTestArrow = switchTestArrow;
    this.switchTestGhost = switchTestGhost;
    this.switchTestNetAnti = switchTestNetAnti;
    this.topBar = topBar;
    this.tvCallLoginInfo = tvCallLoginInfo;
    this.tvDialogDebugTitle = tvDialogDebugTitle;
    this.tvFileUploadTitle = tvFileUploadTitle;
    this.tvSelectLanguage = tvSelectLanguage;
    this.tvSvgaChecker = tvSvgaChecker;
    this.tvSvgaCheckerResult = tvSvgaCheckerResult;
    this.tvUploadResult = tvUploadResult;
    this.userInfo = userInfo;
    this.webChangeRegion = webChangeRegion;
    this.webChangeRegionButton = webChangeRegionButton;
    this.webChangeRegionEd = webChangeRegionEd;
    this.webGoBtn = webGoBtn;
    this.webHttpUrl = webHttpUrl;
    this.webTestCl = webTestCl;
    this.webUrlEd = webUrlEd;
    this.webWhiteHostAddBtn = webWhiteHostAddBtn;
    this.webWhiteHostCl = webWhiteHostCl;
    this.webWhiteHostEd = webWhiteHostEd;
  }

  /**
   * Narrows the View return type of ViewBinding.getRoot to ScrollView, so callers get the scroll
   * container without a cast. Every call returns the same instance that was stored at
   * construction.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Use this form when no container exists yet. It passes a null parent and false, so the result
   * is never attached, and the caller must place getRoot() into a hierarchy itself.
   */
  @NonNull
  public static ActivityDebugBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates activity_debug and returns its binding. Setting attachToParent to true requires a
   * non-null parent. With a null parent, addView is called on null and throws NullPointerException
   * after inflation has already happened.
   */
  @NonNull
  public static ActivityDebugBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build the root's layout params from it. Attaching
    // is still set to false here, because when inflate attaches it returns the parent rather than
    // the layout's own root, and bind needs the layout root.
    View root = inflater.inflate(R.layout.activity_debug, parent, false);
    if (attachToParent) {
      // Adding the root after inflation gives the same attached result while root keeps pointing
      // at the layout's top view.
      parent.addView(root);
    }
    // bind collects the children and checks that none is missing. If attachToParent was true and
    // bind then throws, the root has already been added to parent and stays there.
    return bind(root);
  }

  /**
   * Builds a binding for an already inflated tree whose root is the activity_debug root. Each
   * lookup uses ViewBindings.findChildViewById, which searches below rootView rather than rootView
   * itself. Its generic result is cast to the local's declared type on assignment, so a view with
   * the right id but the wrong class throws ClassCastException instead of being treated as
   * missing.
   */
  @NonNull
  public static ActivityDebugBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first one missing leaves the block
    // and its id is reported.
    int id;
    // The labeled block acts as a forward jump. Its only normal exit is the return at its end, so
    // reaching the code after the block means some lookup broke out with id still holding the
    // missing view's id.
    missingId: {
      // id is assigned before each lookup, not after, so the error path can report the exact view
      // that failed. Example: if account_text is found but btn_multipart_upload is not, id was set
      // to btn_multipart_upload just before that null check, so the message names that resource.
      id = R.id.account_text;
      TextView accountText = ViewBindings.findChildViewById(rootView, id);
      // Null here means no view with this id exists below rootView. The remaining lookups are
      // skipped, so only the first missing id is reported even when several are absent.
      if (accountText == null) {
        break missingId;
      }

      id = R.id.btn_multipart_upload;
      CommonButton btnMultipartUpload = ViewBindings.findChildViewById(rootView, id);
      if (btnMultipartUpload == null) {
        break missingId;
      }

      id = R.id.btn_network_notify_test;
      Button btnNetworkNotifyTest = ViewBindings.findChildViewById(rootView, id);
      if (btnNetworkNotifyTest == null) {
        break missingId;
      }

      id = R.id.btn_offline_h5;
      Button btnCyneRix = ViewBindings.findChildViewById(rootView, id);
      if (btnCyneRix == null) {
        break missingId;
      }

      id = R.id.btn_save_dialog_debug;
      Button btnSaveDialogDebug = ViewBindings.findChildViewById(rootView, id);
      if (btnSaveDialogDebug == null) {
        break missingId;
      }

      id = R.id.btn_simple_upload;
      CommonButton btnSimpleUpload = ViewBindings.findChildViewById(rootView, id);
      if (btnSimpleUpload == null) {
        break missingId;
      }

      id = R.id.btn_test_chat_activist;
      Button btnTestChatActivist = ViewBindings.findChildViewById(rootView, id);
      if (btnTestChatActivist == null) {
        break missingId;
      }

      id = R.id.btn_test_chat_charm;
      Button btnTestChatCharm = ViewBindings.findChildViewById(rootView, id);
      if (btnTestChatCharm == null) {
        break missingId;
      }

      id = R.id.btn_test_chat_star;
      Button btnTestChatStar = ViewBindings.findChildViewById(rootView, id);
      if (btnTestChatStar == null) {
        break missingId;
      }

      id = R.id.call_chat_btn;
      CommonButton callChatBtn = ViewBindings.findChildViewById(rootView, id);
      if (callChatBtn == null) {
        break missingId;
      }

      id = R.id.cl_call_test;
      LinearLayoutCompat clCallTest = ViewBindings.findChildViewById(rootView, id);
      if (clCallTest == null) {
        break missingId;
      }

      id = R.id.cl_debug_panel;
      ConstraintLayout clDebugPanel = ViewBindings.findChildViewById(rootView, id);
      if (clDebugPanel == null) {
        break missingId;
      }

      id = R.id.cl_enable_ghost_check;
      ConstraintLayout clEnableGhostCheck = ViewBindings.findChildViewById(rootView, id);
      if (clEnableGhostCheck == null) {
        break missingId;
      }

      id = R.id.cl_file_upload_test;
      ConstraintLayout clFileUploadTest = ViewBindings.findChildViewById(rootView, id);
      if (clFileUploadTest == null) {
        break missingId;
      }

      id = R.id.cl_performance_float;
      ConstraintLayout clPerformanceFloat = ViewBindings.findChildViewById(rootView, id);
      if (clPerformanceFloat == null) {
        break missingId;
      }

      id = R.id.cl_performance_monitor;
      ConstraintLayout clPerformanceMonitor = ViewBindings.findChildViewById(rootView, id);
      if (clPerformanceMonitor == null) {
        break missingId;
      }

      id = R.id.cl_select_language;
      ConstraintLayout clSelectLanguage = ViewBindings.findChildViewById(rootView, id);
      if (clSelectLanguage == null) {
        break missingId;
      }

      id = R.id.cl_svga_checker;
      ConstraintLayout clSvgaChecker = ViewBindings.findChildViewById(rootView, id);
      if (clSvgaChecker == null) {
        break missingId;
      }

      id = R.id.cl_svga_checker_result;
      ConstraintLayout clSvgaCheckerResult = ViewBindings.findChildViewById(rootView, id);
      if (clSvgaCheckerResult == null) {
        break missingId;
      }

      id = R.id.cl_test_ghost;
      ConstraintLayout clTestGhost = ViewBindings.findChildViewById(rootView, id);
      if (clTestGhost == null) {
        break missingId;
      }

      id = R.id.cl_test_net_anti;
      ConstraintLayout clTestNetAnti = ViewBindings.findChildViewById(rootView, id);
      if (clTestNetAnti == null) {
        break missingId;
      }

      id = R.id.cl_user_info;
      ConstraintLayout clUserInfo = ViewBindings.findChildViewById(rootView, id);
      if (clUserInfo == null) {
        break missingId;
      }

      id = R.id.clear_cocos_games_btn;
      Button clearCocosGamesBtn = ViewBindings.findChildViewById(rootView, id);
      if (clearCocosGamesBtn == null) {
        break missingId;
      }

      id = R.id.et_call_chat_uid;
      EditText etCallChatUid = ViewBindings.findChildViewById(rootView, id);
      if (etCallChatUid == null) {
        break missingId;
      }

      id = R.id.et_message_reminder_min_interval;
      EditText etMessageReminderMinInterval = ViewBindings.findChildViewById(rootView, id);
      if (etMessageReminderMinInterval == null) {
        break missingId;
      }

      id = R.id.et_show_message_reminder_count_today;
      EditText etShowMessageReminderCountToday = ViewBindings.findChildViewById(rootView, id);
      if (etShowMessageReminderCountToday == null) {
        break missingId;
      }

      id = R.id.et_show_today_fate_count;
      EditText etShowTodayFateCount = ViewBindings.findChildViewById(rootView, id);
      if (etShowTodayFateCount == null) {
        break missingId;
      }

      id = R.id.et_today_fate_min_interval;
      EditText etTodayFateMinInterval = ViewBindings.findChildViewById(rootView, id);
      if (etTodayFateMinInterval == null) {
        break missingId;
      }

      id = R.id.fb_account;
      EditText fbAccount = ViewBindings.findChildViewById(rootView, id);
      if (fbAccount == null) {
        break missingId;
      }

      id = R.id.game_socket_url;
      EditText gameSocketUrl = ViewBindings.findChildViewById(rootView, id);
      if (gameSocketUrl == null) {
        break missingId;
      }

      id = R.id.http_url;
      EditText httpUrl = ViewBindings.findChildViewById(rootView, id);
      if (httpUrl == null) {
        break missingId;
      }

      id = R.id.layout_btn;
      ConstraintLayout layoutBtn = ViewBindings.findChildViewById(rootView, id);
      if (layoutBtn == null) {
        break missingId;
      }

      id = R.id.ll_safet_test;
      ConstraintLayout llSafetTest = ViewBindings.findChildViewById(rootView, id);
      if (llSafetTest == null) {
        break missingId;
      }

      id = R.id.log_uid_et;
      EditText logUidEt = ViewBindings.findChildViewById(rootView, id);
      if (logUidEt == null) {
        break missingId;
      }

      id = R.id.report_log_btn;
      Button reportLogBtn = ViewBindings.findChildViewById(rootView, id);
      if (reportLogBtn == null) {
        break missingId;
      }

      id = R.id.save_btn;
      Button saveBtn = ViewBindings.findChildViewById(rootView, id);
      if (saveBtn == null) {
        break missingId;
      }

      id = R.id.save_logout_restart_btn;
      Button saveLogoutRestartBtn = ViewBindings.findChildViewById(rootView, id);
      if (saveLogoutRestartBtn == null) {
        break missingId;
      }

      id = R.id.select_language_iv;
      ImageView selectLanguageIv = ViewBindings.findChildViewById(rootView, id);
      if (selectLanguageIv == null) {
        break missingId;
      }

      id = R.id.select_language_tv;
      TextView selectLanguageTv = ViewBindings.findChildViewById(rootView, id);
      if (selectLanguageTv == null) {
        break missingId;
      }

      id = R.id.showEnvironment;
      TextView showEnvironment = ViewBindings.findChildViewById(rootView, id);
      if (showEnvironment == null) {
        break missingId;
      }

      id = R.id.socket_url;
      EditText socketUrl = ViewBindings.findChildViewById(rootView, id);
      if (socketUrl == null) {
        break missingId;
      }

      id = R.id.sw_debug_panel;
      SwitchCompat swDebugPanel = ViewBindings.findChildViewById(rootView, id);
      if (swDebugPanel == null) {
        break missingId;
      }

      id = R.id.sw_enable_ghost_check;
      SwitchCompat swEnableGhostCheck = ViewBindings.findChildViewById(rootView, id);
      if (swEnableGhostCheck == null) {
        break missingId;
      }

      id = R.id.sw_leak_canary;
      SwitchCompat swLeakCanary = ViewBindings.findChildViewById(rootView, id);
      if (swLeakCanary == null) {
        break missingId;
      }

      id = R.id.sw_performance_float_view;
      SwitchCompat swPerformanceFloatView = ViewBindings.findChildViewById(rootView, id);
      if (swPerformanceFloatView == null) {
        break missingId;
      }

      id = R.id.sw_performance_monitor;
      SwitchCompat swPerformanceMonitor = ViewBindings.findChildViewById(rootView, id);
      if (swPerformanceMonitor == null) {
        break missingId;
      }

      id = R.id.sw_test_ghost;
      SwitchCompat swTestGhost = ViewBindings.findChildViewById(rootView, id);
      if (swTestGhost == null) {
        break missingId;
      }

      id = R.id.sw_test_net_anti;
      SwitchCompat swTestNetAnti = ViewBindings.findChildViewById(rootView, id);
      if (swTestNetAnti == null) {
        break missingId;
      }

      id = R.id.switch_enable_ghost_check;
      ConstraintLayout switchEnableGhostCheck = ViewBindings.findChildViewById(rootView, id);
      if (switchEnableGhostCheck == null) {
        break missingId;
      }

      id = R.id.switch_environment;
      ConstraintLayout switchEnvironment = ViewBindings.findChildViewById(rootView, id);
      if (switchEnvironment == null) {
        break missingId;
      }

      id = R.id.switch_environment_iv;
      ImageView switchEnvironmentIv = ViewBindings.findChildViewById(rootView, id);
      if (switchEnvironmentIv == null) {
        break missingId;
      }

      id = R.id.switch_environment_tv;
      TextView switchEnvironmentTv = ViewBindings.findChildViewById(rootView, id);
      if (switchEnvironmentTv == null) {
        break missingId;
      }

      id = R.id.switch_leak_canary;
      ConstraintLayout switchLeakCanary = ViewBindings.findChildViewById(rootView, id);
      if (switchLeakCanary == null) {
        break missingId;
      }

      id = R.id.switch_memory_checker;
      ConstraintLayout switchMemoryChecker = ViewBindings.findChildViewById(rootView, id);
      if (switchMemoryChecker == null) {
        break missingId;
      }

      id = R.id.switch_svga_checker;
      ConstraintLayout switchSvgaChecker = ViewBindings.findChildViewById(rootView, id);
      if (switchSvgaChecker == null) {
        break missingId;
      }

      id = R.id.switch_test_account;
      ConstraintLayout switchTestAccount = ViewBindings.findChildViewById(rootView, id);
      if (switchTestAccount == null) {
        break missingId;
      }

      id = R.id.switch_test_arrow;
      ImageView switchTestArrow = ViewBindings.findChildViewById(rootView, id);
      if (switchTestArrow == null) {
        break missingId;
      }

      id = R.id.switch_test_ghost;
      ConstraintLayout switchTestGhost = ViewBindings.findChildViewById(rootView, id);
      if (switchTestGhost == null) {
        break missingId;
      }

      id = R.id.switch_test_net_anti;
      ConstraintLayout switchTestNetAnti = ViewBindings.findChildViewById(rootView, id);
      if (switchTestNetAnti == null) {
        break missingId;
      }

      id = R.id.top_bar;
      CommonTopBar topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      id = R.id.tv_call_login_info;
      AppCompatTextView tvCallLoginInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvCallLoginInfo == null) {
        break missingId;
      }

      id = R.id.tv_dialog_debug_title;
      TextView tvDialogDebugTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogDebugTitle == null) {
        break missingId;
      }

      id = R.id.tv_file_upload_title;
      TextView tvFileUploadTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvFileUploadTitle == null) {
        break missingId;
      }

      id = R.id.tv_select_language;
      TextView tvSelectLanguage = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectLanguage == null) {
        break missingId;
      }

      id = R.id.tv_svga_checker;
      TextView tvSvgaChecker = ViewBindings.findChildViewById(rootView, id);
      if (tvSvgaChecker == null) {
        break missingId;
      }

      id = R.id.tv_svga_checker_result;
      TextView tvSvgaCheckerResult = ViewBindings.findChildViewById(rootView, id);
      if (tvSvgaCheckerResult == null) {
        break missingId;
      }

      id = R.id.tv_upload_result;
      TextView tvUploadResult = ViewBindings.findChildViewById(rootView, id);
      if (tvUploadResult == null) {
        break missingId;
      }

      id = R.id.user_info;
      AppCompatTextView userInfo = ViewBindings.findChildViewById(rootView, id);
      if (userInfo == null) {
        break missingId;
      }

      id = R.id.web_change_region;
      LinearLayoutCompat webChangeRegion = ViewBindings.findChildViewById(rootView, id);
      if (webChangeRegion == null) {
        break missingId;
      }

      id = R.id.web_change_region_button;
      CommonButton webChangeRegionButton = ViewBindings.findChildViewById(rootView, id);
      if (webChangeRegionButton == null) {
        break missingId;
      }

      id = R.id.web_change_region_ed;
      EditText webChangeRegionEd = ViewBindings.findChildViewById(rootView, id);
      if (webChangeRegionEd == null) {
        break missingId;
      }

      id = R.id.web_go_btn;
      CommonButton webGoBtn = ViewBindings.findChildViewById(rootView, id);
      if (webGoBtn == null) {
        break missingId;
      }

      id = R.id.web_http_url;
      EditText webHttpUrl = ViewBindings.findChildViewById(rootView, id);
      if (webHttpUrl == null) {
        break missingId;
      }

      id = R.id.web_test_cl;
      LinearLayoutCompat webTestCl = ViewBindings.findChildViewById(rootView, id);
      if (webTestCl == null) {
        break missingId;
      }

      id = R.id.web_url_ed;
      EditText webUrlEd = ViewBindings.findChildViewById(rootView, id);
      if (webUrlEd == null) {
        break missingId;
      }

      id = R.id.web_white_host_add_btn;
      CommonButton webWhiteHostAddBtn = ViewBindings.findChildViewById(rootView, id);
      if (webWhiteHostAddBtn == null) {
        break missingId;
      }

      id = R.id.web_white_host_cl;
      LinearLayoutCompat webWhiteHostCl = ViewBindings.findChildViewById(rootView, id);
      if (webWhiteHostCl == null) {
        break missingId;
      }

      // This is the last required lookup. Once it passes, every local is non-null and the
      // constructor call below runs.
      id = R.id.web_white_host_ed;
      EditText webWhiteHostEd = ViewBindings.findChildViewById(rootView, id);
      if (webWhiteHostEd == null) {
        break missingId;
      }

      // The cast to ScrollView happens only after all lookups succeed. A tree whose root is
      // another type therefore fails here with ClassCastException rather than with the
      // missing-view error. The arguments follow the constructor's parameter order exactly.
      return new ActivityDebugBinding((ScrollView) rootView, accountText, btnMultipartUpload,
          btnNetworkNotifyTest, btnCyneRix, btnSaveDialogDebug, btnSimpleUpload,
          btnTestChatActivist, btnTestChatCharm, btnTestChatStar, callChatBtn, clCallTest,
          clDebugPanel, clEnableGhostCheck, clFileUploadTest, clPerformanceFloat,
          clPerformanceMonitor, clSelectLanguage, clSvgaChecker, clSvgaCheckerResult, clTestGhost,
          clTestNetAnti, clUserInfo, clearCocosGamesBtn, etCallChatUid,
          etMessageReminderMinInterval, etShowMessageReminderCountToday, etShowTodayFateCount,
          etTodayFateMinInterval, fbAccount, gameSocketUrl, httpUrl, layoutBtn, llSafetTest,
          logUidEt, reportLogBtn, saveBtn, saveLogoutRestartBtn, selectLanguageIv,
          selectLanguageTv, showEnvironment, socketUrl, swDebugPanel, swEnableGhostCheck,
          swLeakCanary, swPerformanceFloatView, swPerformanceMonitor, swTestGhost, swTestNetAnti,
          switchEnableGhostCheck, switchEnvironment, switchEnvironmentIv, switchEnvironmentTv,
          switchLeakCanary, switchMemoryChecker, switchSvgaChecker, switchTestAccount,
          switchTestArrow, switchTestGhost, switchTestNetAnti, topBar, tvCallLoginInfo,
          tvDialogDebugTitle, tvFileUploadTitle, tvSelectLanguage, tvSvgaChecker,
          tvSvgaCheckerResult, tvUploadResult, userInfo, webChangeRegion, webChangeRegionButton,
          webChangeRegionEd, webGoBtn, webHttpUrl, webTestCl, webUrlEd, webWhiteHostAddBtn,
          webWhiteHostCl, webWhiteHostEd);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the message shows
    // a readable resource name instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here instead of returning null means callers of bind and both inflate methods never
    // receive a partial binding and need no null check on the result.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
