/*
 * Collects a name, an identity type and an identity number on one screen, checks each field and
 * submits them to RealNameApi as a RealNameRequest. Text watchers and a shared click listener keep
 * each field's marker icon showing "must" or "correct" as the user types or picks. A commit runs
 * the checks in order, then shows a progress dialog and sends the request. ResultCallback fills a
 * reused result dialog and tags its confirm button with 1 or 2; the click listener reads that tag
 * to either report success and finish or just hide the dialog. Leaving by the back key, the back
 * button or the progress dialog reports success or cancel to RealNameApi, depending on
 * registerSucceeded.
 */
package com.tencent.ysdk.module.realName.impl;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.ysdk.framework.common.BaseRet;
import com.tencent.ysdk.framework.common.ePlatform;
import com.tencent.ysdk.libware.file.YsdkLogger;
import com.tencent.ysdk.libware.ui.res.ResourceHelper;
import com.tencent.ysdk.libware.util.StringUtils;
import com.tencent.ysdk.module.realName.RealNameApi;
import com.tencent.ysdk.module.realName.RealNameListener;
import com.tencent.ysdk.module.realName.impl.request.RealNameRequest;

/**
 * Every view field below stays null until initView assigns it, and onCreate swallows any exception
 * from initView, so a failed lookup leaves the fields after it null.
 */
public class RegisterRealNameActivity extends Activity
{
	public View backButton;
	public View commitButton;

	public EditText nameInput;
	public ImageView nameMustIcon;
	public TextView identityTypeView;
	public ImageView identityTypeMustIcon;
	public EditText identityNumInput;
	public ImageView identityNumMustIcon;
	public CheckBox agreementCheckBox;
	public TextView agreementLink;

	/**
	 * Content of resultDialog, inflated once in initView and reused for every result, so
	 * ResultCallback overwrites its image, texts, visibility and confirm tag each time.
	 */
	public View dialogView;
	public View dialogClose;
	public ImageView dialogTipsImg;
	public TextView dialogTips;
	public TextView dialogTipsDes;
	public View dialogTipsQq;
	public Button dialogConfirm;

	/**
	 * Created on the first result, hidden rather than dismissed between results, and dismissed
	 * only in onDestroy.
	 */
	public Dialog resultDialog;

	/**
	 * Agreement dialog parts, built on the first showAgreement call and reused after that.
	 */
	public View webViewDialogView;
	public WebView webView;
	public Dialog webViewDialog;
	public TextView desText;

	/**
	 * Index of the chosen entry in the identity-type string array, starting at 0 and defaulting to
	 * 0 before any pick; commit sends it as a decimal string, so the third entry is sent as "2".
	 */
	public int identityType;
	/**
	 * Set by ResultCallback and read by handleBackPressed to choose between the success and cancel
	 * notifications.
	 */
	public boolean registerSucceeded = false; //标识是否注册成功

	public ProgressDialog progressDialog;

	/**
	 * Created at field initialisation so initView can attach the same instances; clickListener
	 * serves the activity's views and the views of both dialogs, telling them apart by id.
	 */
	public View.OnClickListener clickListener = new ClickListener();
	public TextWatcher identityNumWatcher = new IdentityNumWatcher();
	public TextWatcher nameWatcher = new NameWatcher();

	public RegisterRealNameActivity() {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		YsdkLogger.log("YSDK_RealName", "onCreate");
		// The layout must be set before initView, because initView finds its views in it.
		setContentView(ResourceHelper.layoutId("com_tencent_ysdk_real_name_main"));

		// Errors are printed and swallowed, and the activity stays open with whatever views were
		// bound before the failure.
		try {
			initView();
		} catch (Exception exception) {
			exception.printStackTrace();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Each dialog may still be null if it was never created; dismissing them keeps their
		// windows from outliving the activity.
		if (webViewDialog != null) {
			webViewDialog.dismiss();
		}
		if (resultDialog != null) {
			resultDialog.dismiss();
		}
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back reports success or cancel first, then falls through to the default key handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			handleBackPressed();
		} else if (keyCode == KeyEvent.KEYCODE_MENU) {
			// Returning false leaves the menu key unhandled and skips the default handling.
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}

	private void initView() {
		YsdkLogger.log("YSDK_RealName", "initView");
		RealNameApi realNameApi = RealNameApi.getInstance();
		ePlatform loginPlt = realNameApi.getUserLoginPltform();
		String pltDesc = "";
		// pltDesc stays empty for any platform other than QQ and WX.
		if (loginPlt == ePlatform.QQ) {
			pltDesc = getResources().getString(ResourceHelper.stringId("com_tencent_ysdk_real_name_des1_qq_str"));
		} else if (loginPlt == ePlatform.WX) {
			pltDesc = getResources().getString(ResourceHelper.stringId("com_tencent_ysdk_real_name_des1_wx_str"));
		}
		YsdkLogger.log("YSDK_RealName", "platName:" + pltDesc);
		String nickDesc = realNameApi.getUserNickname();
		// getColor returns an ARGB int, which is concatenated as a signed decimal: opaque black
		// becomes "-16777216". The nickname is then wrapped in this font tag with one space on
		// each side.
		String colorDesc = "<font color='" + getResources().getColor(ResourceHelper.colorId("com_tencent_ysdk_real_name_title_color")) + "'> ";
		nickDesc = colorDesc + nickDesc + " </font>";
		desText = (TextView)findViewById(ResourceHelper.id("com_tencent_ysdk_real_name_act_des1"));
		// The view's layout text is the format pattern; pltDesc and the coloured nickname are its
		// first two arguments, and the result is parsed as HTML so the font tag takes effect.
		desText.setText(Html.fromHtml(String.format(
				desText.getText().toString(),
				pltDesc,
				nickDesc)));

		// Inflated with no parent and kept until ResultCallback sets it as the content of
		// resultDialog.
		dialogView = LayoutInflater.from(this).inflate(
				ResourceHelper.layoutId("com_tencent_ysdk_real_name_dialog"), null);
		dialogClose = dialogView.findViewById(ResourceHelper.id("com_tencent_ysdk_real_name_dialog_close"));
		dialogClose.setOnClickListener(clickListener);
		dialogTipsQq = dialogView.findViewById(ResourceHelper.id("com_tencent_ysdk_real_name_dialog_tips_qq"));
		dialogTipsQq.setOnClickListener(clickListener);

		dialogTipsImg = (ImageView)dialogView.findViewById(ResourceHelper.id("com_tencent_ysdk_real_name_dialog_img_tips"));
		dialogTips = (TextView)dialogView.findViewById(ResourceHelper.id("com_tencent_ysdk_real_name_dialog_tips"));
		dialogTipsDes = (TextView)dialogView.findViewById(ResourceHelper.id("com_tencent_ysdk_real_name_dialog_tips_des"));
		dialogConfirm = (Button)dialogView.findViewById(ResourceHelper.id("com_tencent_ysdk_real_name_dialog_confirm"));
		dialogConfirm.setOnClickListener(clickListener);

		// Each watcher re-checks its field after every edit, with showError false so no toast
		// appears while typing.
		nameInput = (EditText)findViewById(ResourceHelper.id("com_tencent_ysdk_real_name_act_name"));
		nameInput.addTextChangedListener(nameWatcher);
		nameMustIcon = (ImageView)findViewById(ResourceHelper.id("com_tencent_ysdk_real_name_act_name_must"));
		identityTypeView = (TextView)findViewById(ResourceHelper.id("com_tencent_ysdk_real_name_act_identity_type"));
		identityTypeView.setOnClickListener(clickListener);
		identityTypeMustIcon = (ImageView)findViewById(ResourceHelper.id("com_tencent_ysdk_real_name_act_identity_type_must"));
		identityNumInput = (EditText)findViewById(ResourceHelper.id("com_tencent_ysdk_real_name_act_identity_num"));
		identityNumInput.addTextChangedListener(identityNumWatcher);
		identityNumMustIcon = (ImageView)findViewById(ResourceHelper.id("com_tencent_ysdk_real_name_act_identity_num_must"));
		agreementCheckBox = (CheckBox)findViewById(ResourceHelper.id("com_tencent_ysdk_real_name_agreement_check_box"));
		agreementLink = (TextView)findViewById(ResourceHelper.id("com_tencent_ysdk_real_name_act_agreement"));
		agreementLink.setOnClickListener(clickListener);

		backButton = findViewById(ResourceHelper.id("com_tencent_ysdk_real_name_act_back"));
		backButton.setOnClickListener(clickListener);
		commitButton = findViewById(ResourceHelper.id("com_tencent_ysdk_real_name_act_commit"));
		commitButton.setOnClickListener(clickListener);
	}

	/**
	 * Only tag 1, the identity type, is handled; checkedPos preselects the current identityType.
	 * checkIdentityType(false) refreshes the marker icon before the dialog opens.
	 */
	private void showSelectDialog(int tag) {
		YsdkLogger.log("showSelectDialog:" + tag);
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);

		int checkedPos = 0;
		TextView targetView = null;
		String[] items = null;
		int idResId = 0;

		switch (tag) {
		case 1:  //identityType
			targetView = identityTypeView;
			checkedPos = identityType;
			checkIdentityType(false);
			items = getResources().getStringArray(
					ResourceHelper.arrayId("com_tencent_ysdk_identity_type_str_arr"));
			idResId = ResourceHelper.stringId("com_tencent_ysdk_real_name_identity_type");
			break;
		}
		// ChoiceListener receives the items and the target view, so a tap can write the chosen
		// label into the form.
		alertDialog.setSingleChoiceItems(items,
				checkedPos, new ChoiceListener(targetView, items, tag));
		String tips;
		// For any tag other than 1, idResId stays 0 and getString throws; the catch swallows this
		// and the dialog shows without a title.
		try {
			tips = getResources().getString(idResId);
			YsdkLogger.log("tips", tips);
			alertDialog.setTitle(tips);
		} catch (Exception e) {
			e.printStackTrace();
		}
		Dialog dlg = alertDialog.create();
		dlg.show();
	}

	/**
	 * Empty text gives the "must" icon and false, plus a toast if showError is set; any other text
	 * gives the "correct" icon and true. The check reads the untrimmed text, while commitNameAuth
	 * sends the trimmed text.
	 */
	private boolean checkNameInput(boolean showError) {
		YsdkLogger.log("checkNameUserInput");
		boolean ret = true;
		String nameInputVal = "";
		Editable nameEtb = nameInput.getEditableText();
		if (nameEtb != null) {
			nameInputVal = nameEtb.toString();
		}
		if (StringUtils.isEmpty(nameInputVal)) {
			ret = false;
			nameMustIcon.setImageResource(ResourceHelper.drawableId("com_tencent_ysdk_real_name_must"));
			nameMustIcon.setVisibility(View.VISIBLE);
			if (showError) {
				showInputError(ResourceHelper.id("com_tencent_ysdk_real_name_act_name_must"));
			}
		} else {
			nameMustIcon.setImageResource(ResourceHelper.drawableId("com_tencent_ysdk_real_name_correct"));
			nameMustIcon.setVisibility(View.VISIBLE);
		}

		return ret;
	}

	/**
	 * The type counts as filled whenever the view shows any text; ChoiceListener sets that text
	 * from the chosen item.
	 */
	private boolean checkIdentityType(boolean showError) {
		YsdkLogger.log("checkIdentityTypeUserInput");
		boolean ret = true;
		String identityTypeVal = "";
		if (identityTypeView.getText() != null) {
			identityTypeVal = identityTypeView.getText().toString();
		}
		if (StringUtils.isEmpty(identityTypeVal)) {
			ret = false;
			identityTypeMustIcon.setImageResource(ResourceHelper.drawableId("com_tencent_ysdk_real_name_must"));
			identityTypeMustIcon.setVisibility(View.VISIBLE);
			if (showError) {
				showInputError(ResourceHelper.id("com_tencent_ysdk_real_name_act_identity_type_must"));
			}
		} else {
			identityTypeMustIcon.setImageResource(ResourceHelper.drawableId("com_tencent_ysdk_real_name_correct"));
			identityTypeMustIcon.setVisibility(View.VISIBLE);
		}

		return ret;
	}

	/**
	 * Same rule as checkNameInput, applied to the identity number: an empty value fails and any
	 * text passes.
	 */
	private boolean checkIdentityNumInput(boolean showError) {
		YsdkLogger.log("checkIdentityNumUserInput");
		boolean ret = true;
		String identityNumInputVal = "";
		Editable numEtb = identityNumInput.getEditableText();
		if (numEtb != null) {
			identityNumInputVal = numEtb.toString();
		}
		if (StringUtils.isEmpty(identityNumInputVal)) {
			ret = false;
			identityNumMustIcon.setImageResource(ResourceHelper.drawableId("com_tencent_ysdk_real_name_must"));
			identityNumMustIcon.setVisibility(View.VISIBLE);
			if (showError) {
				showInputError(ResourceHelper.id("com_tencent_ysdk_real_name_act_identity_num_must"));
			}
		} else {
			identityNumMustIcon.setImageResource(ResourceHelper.drawableId("com_tencent_ysdk_real_name_correct"));
			identityNumMustIcon.setVisibility(View.VISIBLE);
		}

		return ret;
	}

	/**
	 * No icon is involved here; an unchecked box only returns false and, with showError, shows the
	 * agreement toast.
	 */
	private boolean checkAgreementInput(boolean showError) {
		YsdkLogger.log("checkAgreementUserInput");
		boolean ret = true;
		if (!agreementCheckBox.isChecked()) {
			ret = false;
			if (showError) {
				showInputError(ResourceHelper.id("com_tencent_ysdk_real_name_agreement_check_box"));
			}
		}

		return ret;
	}

	/**
	 * Maps a marker view id to the string that names the missing field, then shows that string as
	 * a short toast. Every caller in this class passes one of the four ids listed below.
	 */
	private void showInputError(int redId) {
		YsdkLogger.log("redId:" + redId);

		String tipsStr = "";
		int tipsRedId = -1;

		if(ResourceHelper.id("com_tencent_ysdk_real_name_agreement_check_box") == redId) {
			tipsRedId = ResourceHelper.stringId("com_tencent_ysdk_real_name_agreement_tips");
		} else if(ResourceHelper.id("com_tencent_ysdk_real_name_act_name_must") == redId) {
			tipsRedId = ResourceHelper.stringId("com_tencent_ysdk_real_name_name");
		} else if(ResourceHelper.id("com_tencent_ysdk_real_name_act_identity_type_must") == redId) {
			tipsRedId = ResourceHelper.stringId("com_tencent_ysdk_real_name_identity_type");
		} else if(ResourceHelper.id("com_tencent_ysdk_real_name_act_identity_num_must") == redId) {
			tipsRedId = ResourceHelper.stringId("com_tencent_ysdk_real_name_identity_num");
		}
		tipsStr = getResources().getString(tipsRedId);

		Toast.makeText(getApplicationContext(), tipsStr, Toast.LENGTH_SHORT).show();
	}

	private void commitNameAuth() {
		YsdkLogger.log("commitNameAuth");

		// stops at the first failed check
		if (checkNameInput(true) && checkIdentityType(true)
				&& checkIdentityNumInput(true) && checkAgreementInput(true)) {
			// The progress dialog is shown only after every check passes, and
			// ResultCallback.onRegisterRealNameNotify hides it.
			showProgress();
			YsdkLogger.log("check result is ok");

			// Name and number are trimmed before sending, so " AB12 " is sent as "AB12".
			RealNameRequest request = new RealNameRequest();

			String inputVal = "";
			if (nameInput.getEditableText() != null) {
				inputVal = nameInput.getEditableText().toString().trim();
			}
			request.name = inputVal;

			request.identityType = String.valueOf(identityType);

			inputVal = "";
			if (identityNumInput.getEditableText() != null) {
				inputVal = identityNumInput.getEditableText().toString().trim();
			}
			request.identityNum = inputVal;

			// A new callback is made for each commit, and each one is notified through
			// onRegisterRealNameNotify.
			ResultCallback resultCallback = new ResultCallback();
			RealNameApi realNameApi = RealNameApi.getInstance();
			realNameApi.registerRealName(request, resultCallback);
		}
	}

	private void showProgress() {
		// A dialog left hidden by an earlier commit goes first, so its window is not lost.
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
		progressDialog = ProgressDialog.show(RegisterRealNameActivity.this, null,
				getResources().getString(ResourceHelper.stringId("com_tencent_ysdk_real_name_commit_progress_msg")));
		// Back on the progress dialog notifies as the back key does and closes the whole activity.
		// Returning false leaves the key unconsumed.
		progressDialog.setOnKeyListener(new ProgressKeyListener());
	}

	/**
	 * Hides rather than dismisses, so the dialog object stays for showProgress or onDestroy to
	 * dismiss.
	 */
	private void hideProgress() {
		if (progressDialog != null) {
			progressDialog.hide();
		}
	}

	/**
	 * The first call builds and caches the dialog; later calls only reload the URL and show it
	 * again.
	 */
	private void showAgreement() {
		if (webViewDialog == null) {
			webViewDialogView = LayoutInflater.from(this).inflate(
					ResourceHelper.layoutId("com_tencent_ysdk_real_name_webview_dialog"), null);
			int idResId = ResourceHelper.id("com_tencent_ysdk_real_name_webview_dialog_close");
			webViewDialogView.findViewById(idResId).setOnClickListener(clickListener);

			webView = (WebView)webViewDialogView.findViewById(ResourceHelper.id("com_tencent_ysdk_real_name_webview_dialog_webview"));
			DisplayMetrics metrics = getResources().getDisplayMetrics();
			// The WebView fills the width, and its height is the screen height minus 200 pixels: a
			// 1920-pixel screen gives 1720.
			int height = metrics.heightPixels;
			LinearLayout.LayoutParams para = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT, height - 200);
			webView.setLayoutParams(para);

			// removeJavascriptInterface exists from API 11, so older devices skip this step; any
			// Throwable is printed and ignored.
			if( Build.VERSION.SDK_INT >= 11 ) {
			    try {
				  webView.removeJavascriptInterface("searchBoxJavaBridge_");
				  webView.removeJavascriptInterface("accessibility");
				  webView.removeJavascriptInterface("accessibilityTraversal");
			    } catch( Throwable tr ) {
				  tr.printStackTrace();
			    }
			}

			webViewDialog = new Dialog(this, ResourceHelper.styleId("com_tencent_ysdk_dialog_theme"));
			webViewDialog.setContentView(webViewDialogView);
			// A non-cancelable dialog ignores back and outside touches, so only its close view,
			// through hideAgreement, hides it.
			webViewDialog.setCancelable(false);
		}
		if (webView != null) {
			// The agreement URL comes from a string resource and is reloaded each time the dialog
			// opens.
			webView.loadUrl(getResources().getString(ResourceHelper.stringId("com_tencent_ysdk_real_name_agreement_url")));
		}
		webViewDialog.show();
	}

	private void hideAgreement() {
		if (webViewDialog != null) {
			webViewDialog.hide();
		}
	}

	/**
	 * ret 0 with flag 0 is the success result passed to RealNameApi, from the back paths and from
	 * the success confirm.
	 */
	private void notifySucceeded() {
		BaseRet baseRet = new BaseRet();
		baseRet.ret = 0;
		baseRet.flag = 0;
		baseRet.msg = "user register real name succ ";
		RealNameApi.getInstance().notifyRegisterRealName(baseRet);
	}

	private void notifyCancelled() {
		BaseRet baseRet = new BaseRet();
		baseRet.ret = 1;
		baseRet.flag = 3101;   //用户取消，用户流程的错误码
		baseRet.msg = "user cancle register real name";
		RealNameApi.getInstance().notifyRegisterRealName(baseRet);
	}

	/**
	 * Only notifies and never finishes the activity itself; each caller decides whether to call
	 * finish.
	 */
	private void handleBackPressed() {
		if (!registerSucceeded) {
			notifyCancelled();
		} else {
			notifySucceeded();
			YsdkLogger.log("mHasSuccRegisterRealName is true");
		}
	}

	/**
	 * One instance handles the main form's views, the result dialog's close, tips and confirm
	 * views, and the agreement dialog's close view.
	 */
	private class ClickListener implements View.OnClickListener
	{
		@Override
		public void onClick(View v) {
			int id = v.getId();
			// The on-screen back button notifies and then finishes explicitly, unlike the back
			// key, which defers to the default handling.
			if (id == ResourceHelper.id("com_tencent_ysdk_real_name_act_back")) {
				handleBackPressed();
				finish();
			} else if (id == ResourceHelper.id("com_tencent_ysdk_real_name_act_commit")) {
				commitNameAuth();
			} else if (id == ResourceHelper.id("com_tencent_ysdk_real_name_act_identity_type")) {
				showSelectDialog(1);
			} else if (id == ResourceHelper.id("com_tencent_ysdk_real_name_dialog_close")) {
				// The close and tips views both just hide the result dialog and leave the form as
				// it was.
				if (resultDialog != null) {
					resultDialog.hide();
				}
			} else if (id == ResourceHelper.id("com_tencent_ysdk_real_name_dialog_tips_qq")) {
				if (resultDialog != null) {
					resultDialog.hide();
				}
			} else if (id == ResourceHelper.id("com_tencent_ysdk_real_name_dialog_confirm")) {
				// The tag is set only in ResultCallback.onRegisterRealNameNotify, before resultDialog is first
				// shown, so it is never null here. 1 means success and 2 means failure.
				int confirm = (Integer)dialogConfirm.getTag();
				YsdkLogger.log("confirm value:" + confirm);
				// Tag 1 (success) reports success and closes the activity. Tag 2 (failure) only
				// hides the dialog so the user can edit and commit again.
				switch (confirm) {
				case 1:
					notifySucceeded();
					finish();
					break;
				case 2:
					if (resultDialog != null) {
						resultDialog.hide();
					}
					break;
				}
			} else if (id == ResourceHelper.id("com_tencent_ysdk_real_name_act_agreement")) {
				showAgreement();
			} else if (id == ResourceHelper.id("com_tencent_ysdk_real_name_webview_dialog_close")) {
				hideAgreement();
			}
		}
	}

	/**
	 * Writes the tapped item's label into the target view and, for tag 1, stores its index in
	 * identityType.
	 */
	private class ChoiceListener implements DialogInterface.OnClickListener
	{
		private TextView targetView;
		private String[] items;
		private int tag;

		ChoiceListener(TextView targetView, String[] items, int tag) {
			super();
			this.targetView = targetView;
			this.items = items;
			this.tag = tag;
		}

		@Override
		public void onClick(DialogInterface dialog, int which) {
			String result = "";
			switch (tag) {
			case 1:  //identityType
				identityType = which;  //从0开始
				break;
			default:
				break;
			}
			// which indexes the items array; a tap on an item passes its position, 0 or more, so
			// the dialog is then dismissed.
			result = items[which];
			targetView.setText(result);
			if (which >= 0) {
				try {
					dialog.dismiss();
				} catch (Exception e) {

					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Only afterTextChanged acts, re-validating the number silently after each edit.
	 */
	private class IdentityNumWatcher implements TextWatcher
	{
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			checkIdentityNumInput(false);
		}
	}

	/**
	 * Handles back while the progress dialog has focus, since the activity's onKeyDown does not
	 * receive it then.
	 */
	private class ProgressKeyListener implements DialogInterface.OnKeyListener
	{
		@Override
		public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
			// Testing ACTION_DOWN makes one press notify once, not once on down and again on up.
			if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
				handleBackPressed();
				finish();
			}
			return false;
		}
	}

	/**
	 * Only afterTextChanged acts, re-validating the name silently after each edit.
	 */
	private class NameWatcher implements TextWatcher
	{
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			checkNameInput(false);
		}
	}

	/**
	 * Turns the server's BaseRet into the result dialog's content and stores the outcome in
	 * registerSucceeded.
	 */
	private class ResultCallback implements RealNameListener
	{
		public ResultCallback() {
		}

		@Override
		public void onRegisterRealNameNotify(BaseRet realNameRet) {
			// The progress dialog from commitNameAuth is hidden first, on either outcome. A result
			// that comes after the user left shows nothing.
			hideProgress();
			if (isFinishing()) {
				return;
			}
			// ret 0 means success: the success image and texts are shown, the tips view is hidden
			// and confirm becomes the login button.
			if (realNameRet.ret == 0) {
				registerSucceeded = true;
				dialogTipsImg.setImageResource(
						ResourceHelper.drawableId("com_tencent_ysdk_real_name_success"));
				String strTips = getResources().getString(
						ResourceHelper.stringId("com_tencent_ysdk_real_name_success"));
				dialogTips.setText(strTips);
				strTips = getResources().getString(
						ResourceHelper.stringId("com_tencent_ysdk_real_name_success_des"));
				dialogTipsDes.setText(strTips);
				dialogTipsQq.setVisibility(View.GONE);
				strTips = getResources().getString(
						ResourceHelper.stringId("com_tencent_ysdk_real_name_login"));
				dialogConfirm.setText(strTips);
				// Tag 1 tells ClickListener to report success and finish when confirm is pressed.
				dialogConfirm.setTag(1);
			} else {
				registerSucceeded = false;
				dialogTipsImg.setImageResource(
						ResourceHelper.drawableId("com_tencent_ysdk_real_name_warning"));
				String strTips = getResources().getString(
						ResourceHelper.stringId("com_tencent_ysdk_real_name_fail"));
				dialogTips.setText(strTips);
				// Each known flag picks a specific failure text; any other flag keeps the generic
				// failure text already in strTips.
				switch (realNameRet.flag) {
				case 1:
					strTips = getResources().getString(
							ResourceHelper.stringId("com_tencent_ysdk_real_name_fail_reg_already"));
					break;
				case 2:
					strTips = getResources().getString(
							ResourceHelper.stringId("com_tencent_ysdk_real_name_fail_count_limit"));
					break;
				case 3:
					strTips = getResources().getString(
							ResourceHelper.stringId("com_tencent_ysdk_real_name_fail_invalid_id"));
					break;
				case 4:
					strTips = getResources().getString(
							ResourceHelper.stringId("com_tencent_ysdk_real_name_fail_invalid_birth"));
					break;
				case 5:
					strTips = getResources().getString(
							ResourceHelper.stringId("com_tencent_ysdk_real_name_fail_invalid_name"));
					break;
				case 6:
					strTips = getResources().getString(
							ResourceHelper.stringId("com_tencent_ysdk_real_name_fail_invalid_para"));
					break;
				case 100105:
					strTips = getResources().getString(
							ResourceHelper.stringId("com_tencent_ysdk_real_name_fail_server_error"));
					break;
				default:
					break;
				}
				// The flag is passed as a format argument, so a pattern with a slot shows the
				// code, for example 100105 for the server error.
				strTips = String.format(strTips, realNameRet.flag);
				dialogTipsDes.setText(strTips);
				// The tips view appears only on failure and is hidden again by a later success.
				dialogTipsQq.setVisibility(View.VISIBLE);
				strTips = getResources().getString(
						ResourceHelper.stringId("com_tencent_ysdk_real_name_tryagain"));
				dialogConfirm.setText(strTips);
				dialogConfirm.setTag(2);
			}

			// 定义dialog
			if (resultDialog == null) {
				// Built on the first result and then reused. Being non-cancelable, it ignores
				// back, and only the close, tips or confirm views act on it.
				resultDialog = new Dialog(RegisterRealNameActivity.this, ResourceHelper.styleId("com_tencent_ysdk_dialog_theme"));
				resultDialog.setContentView(dialogView);
				resultDialog.setCancelable(false);
			}
			// Shown after hideProgress on every result that arrives while the activity is not
			// finishing.
			resultDialog.show();
		}
	}
}
