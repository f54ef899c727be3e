/*
 * Shows an update dialog in one of five layouts chosen by an integer type, and reports button
 * clicks back to the hosting activity. newInstance packs the type and a Bundle of texts into the
 * fragment arguments. onCreate unpacks them into fields. onCreateView then finds every view and
 * calls refreshViews, which sets visibilities, texts, colors and fallback resource strings for
 * that type. updateProgress writes download state into the progress views, which only type 3
 * shows, and can be called repeatedly while the dialog is up. onClick casts the activity to
 * DialogCallback, forwards the type and dismisses the dialog.
 */
package com.cx.module.photo.dialog;

import android.annotation.SuppressLint;
import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.cx.base.util.SizeFormatter;
import com.cx.module.photo.LayoutIds;
import com.cx.module.photo.PhotoColors;
import com.cx.module.photo.PhotoDrawables;
import com.cx.module.photo.PhotoResourceIds;
import com.cx.module.photo.ViewIds;
import com.cx.tools.log.LogHelper;
import com.tencent.open.utils.Util;

/**
 * 通用弹出框架
 */

@SuppressLint("NewApi")
public class UpdateDialogFragment extends DialogFragment implements View.OnClickListener {
    private final String TAG = UpdateDialogFragment.class.getSimpleName();
    // Style key.
    public static String styleKey = "styles";
    // Bundle key.
    public static String bundleKey = "bundles";
    /**
     * Selects the layout. refreshViews handles 0 to 4; any other value leaves the inflated
     * layout's own visibilities and texts untouched.
     */
    private int dialogType = 0;
    private ImageView closeImage;
    private Button cancelButton;
    private Button confirmButton;
    private TextView titleView;
    private TextView titleMessageView;
    private TextView messageUpView;
    private TextView messageDownView;
    private TextView messageDownNullView;
    private TextView downloadTitleView;
    private TextView downloadSizeView;
    private TextView bottomTextView;
    private LinearLayout textLayout;
    private LinearLayout progressLayout;
    private LinearLayout downloadTitleLayout;
    private LinearLayout baseTitleLayout;
    private LinearLayout titleRightLayout;
    private ProgressBar progressBar;
    private String title;
    private String titleMessage;
    private String titleMessageUp;
    private String titleMessageDown;
    private String downloadTitle;
    private String downloadSize;
    private String bottomText;
    /**
     * When true, a click on the title-right area calls onTitleRightClick and dismisses. Type 0
     * forces it true, types 3 and 4 read it from "isMandatory", and the other types leave it
     * false.
     */
    private boolean mandatory;

    /**
     * Nests the caller's Bundle of texts inside the arguments, next to the type. A null bundle is
     * stored as is, and onCreate then skips both field setup and setStyle.
     */
    public static UpdateDialogFragment newInstance(int styles, Bundle bundle) {
        final UpdateDialogFragment fragment = new UpdateDialogFragment();
        final Bundle args = new Bundle();
        args.putInt(styleKey, styles);
        args.putBundle(bundleKey, bundle);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Relies on the arguments set by newInstance; a missing type key falls back to 0.
        int style = getArguments().getInt(styleKey, 0);
        final Bundle bundle = getArguments().getBundle(bundleKey);
        dialogType = style;
        if (bundle != null) {
            // Each type reads only the keys its layout shows. Fields left unread stay null, and
            // refreshViews substitutes a resource string for them.
            switch (style) {
                case 0:
                    mandatory = true;
                    title = bundle.getString("title");
                    titleMessage = bundle.getString("titleMessage");
                    titleMessageUp = bundle.getString("titleMessageUp");
                    titleMessageDown = bundle.getString("titleMessageDown");

                    break;
                case 1:
                    title = bundle.getString("title");
                    titleMessage = bundle.getString("titleMessage");
                    titleMessageDown = bundle.getString("titleMessageDown");
                    break;
                // Type 3 reads no texts from the bundle. bottomText is set only for a mandatory
                // download, so the bottom line is hidden otherwise; the activity is already
                // attached here, so its resources can be read.
                case 3:
                    mandatory = bundle.getBoolean("isMandatory");
                    if (mandatory) {
                        bottomText = getActivity().getResources().getString(PhotoResourceIds.update_cannel_download);
                    }
                    break;
                case 4:
                    mandatory = bundle.getBoolean("isMandatory");
                    title = bundle.getString("title");
                    titleMessageDown = bundle.getString("titleMessageDown");
                    break;
                case 2:
                    title = bundle.getString("title");
                    titleMessageDown = bundle.getString("titleMessageDown");
                    break;
                default:
                    break;
            }
            // Applied only when a bundle was passed, so a null bundle keeps the default dialog
            // style.
            this.setStyle(DialogFragment.STYLE_NO_TITLE, 0);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Must act on the dialog before its content view is installed, which the framework does
        // after onCreateView returns.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE); //去除标题栏
        View view = inflater.inflate(LayoutIds.base_dialog_frament, container);
        baseTitleLayout = (LinearLayout) view.findViewById(ViewIds.base_title_view);
        titleRightLayout = (LinearLayout) view.findViewById(ViewIds.title_right_view);
        // Clicks here reach onClick, which acts on them only for a mandatory dialog.
        titleRightLayout.setOnClickListener(this);
        titleView = (TextView) view.findViewById(ViewIds.title);
        closeImage = (ImageView) view.findViewById(ViewIds.iv_close);
        titleMessageView = (TextView) view.findViewById(ViewIds.title_message);
        textLayout = (LinearLayout) view.findViewById(ViewIds.base_text_middle_view);
        messageUpView = (TextView) view.findViewById(ViewIds.message_up);
        messageDownView = (TextView) view.findViewById(ViewIds.message_down);
        messageDownNullView = (TextView) view.findViewById(ViewIds.message_down_null);

        progressLayout = (LinearLayout) view.findViewById(ViewIds.base_progress_middle_view);
        downloadTitleLayout = (LinearLayout) view.findViewById(ViewIds.download_title_view);
        downloadTitleView = (TextView) view.findViewById(ViewIds.download_title_view_left);
        downloadSizeView = (TextView) view.findViewById(ViewIds.download_title_view_right);

        progressBar = (ProgressBar) view.findViewById(ViewIds.download_progress);
        // Each newly created view starts at zero progress; updateProgress advances it.
        progressBar.setProgress(0);
        bottomTextView = (TextView) view.findViewById(ViewIds.download_title_view_bottom);

        cancelButton = (Button) view.findViewById(ViewIds.btn_cancel);
        cancelButton.setOnClickListener(this);
        confirmButton = (Button) view.findViewById(ViewIds.btn_confirm);
        confirmButton.setOnClickListener(this);
        // Runs after every lookup above, because it writes to all of these fields.
        refreshViews();
        return view;
    }

    //根据对话框类型设置各个View的显示
    private void refreshViews() {
        // Every text falls back to a resource string when its field is empty, so a dialog built
        // from a partial bundle still shows text. There is no default branch.
        switch (dialogType) {
            case 1:
                baseTitleLayout.setVisibility(View.VISIBLE);
                // The close icon keeps its space in the layout but is not drawn.
                closeImage.setVisibility(View.INVISIBLE);
                textLayout.setVisibility(View.VISIBLE);
                progressLayout.setVisibility(View.GONE);
                cancelButton.setVisibility(View.VISIBLE);
                confirmButton.setVisibility(View.VISIBLE);
                if (!Util.isEmpty(title)) {
                    titleView.setText(title);
                } else {
                    titleView.setText(getActivity().getResources().getString(PhotoResourceIds.update_title));
                }
                if (!Util.isEmpty(titleMessage)) {
                    titleMessageView.setText(titleMessage);
                } else {
                    titleMessageView.setText(getActivity().getResources().getString(PhotoResourceIds.update_title_wifi));
                }
                // onCreate never reads titleMessageUp for type 1, so the resource default appears
                // here.
                if (!Util.isEmpty(titleMessageUp)) {
                    messageUpView.setText(titleMessageUp);
                } else {
                    messageUpView.setText(getActivity().getResources().getString(PhotoResourceIds.photo_title_message_down_title));
                }
                messageUpView.setTextColor(getActivity().getResources().getColor(PhotoColors.base_download_progress_left));
                if (!Util.isEmpty(titleMessageDown)) {
                    // '#' in the message marks a line break, so "Fix A#Fix B" is shown on two
                    // lines. replaceAll takes a regex, but '#' has no special meaning there.
                    String mUpdateMessage = titleMessageDown.replaceAll("#", "\n");
                    LogHelper.logInfo(TAG,TAG + "===net_message_down===" + mUpdateMessage);
                    messageDownView.setText(mUpdateMessage);
                } else {
                    messageDownView.setText(getActivity().getResources().getString(PhotoResourceIds.photo_title_update_default));
                }

                messageDownView.setTextColor(getActivity().getResources().getColor(PhotoColors.base_download_progress_right));
                cancelButton.setText(getActivity().getResources().getString(PhotoResourceIds.umnotNow));
                confirmButton.setText(getActivity().getResources().getString(PhotoResourceIds.umupdateNow));
                break;
            // No cancel button for this type: confirm is the only button and gets the long rounded
            // background.
            case 0:
                baseTitleLayout.setVisibility(View.VISIBLE);
                textLayout.setVisibility(View.VISIBLE);
                progressLayout.setVisibility(View.GONE);
                cancelButton.setVisibility(View.GONE);
                confirmButton.setVisibility(View.VISIBLE);
                confirmButton.setBackground(getActivity().getResources().getDrawable(PhotoDrawables.btn_long_round_selector));
                messageDownNullView.setVisibility(View.VISIBLE);
                if (!Util.isEmpty(title)) {
                    titleView.setText(title);
                } else {
                    titleView.setText(getActivity().getResources().getString(PhotoResourceIds.update_title));
                }
                if (!Util.isEmpty(titleMessage)) {
                    titleMessageView.setText(titleMessage);
                } else {
                    titleMessageView.setText(getActivity().getResources().getString(PhotoResourceIds.update_title_wifi));
                }
                if (!Util.isEmpty(titleMessageUp)) {
                    messageUpView.setText(titleMessageUp);
                } else {
                    messageUpView.setText(getActivity().getResources().getString(PhotoResourceIds.photo_title_message_up_default));
                }
                // The upper line's color depends on the type. Types 0 and mandatory 4 use
                // base_download_cannel_bg, while types 1 and optional 4 use
                // base_download_progress_left.
                messageUpView.setTextColor(getActivity().getResources().getColor(PhotoColors.base_download_cannel_bg));
                if (!Util.isEmpty(titleMessageDown)) {
                    String mUpdateMessage = titleMessageDown.replaceAll("#", "\n");
                    LogHelper.logInfo(TAG,TAG + "===net_message_down===" + mUpdateMessage);
                    messageDownView.setText(mUpdateMessage);
                } else {
                    messageDownView.setText(getActivity().getResources().getString(PhotoResourceIds.photo_title_message_down_default));
                }

                messageDownView.setTextColor(getActivity().getResources().getColor(PhotoColors.base_download_progress_left));
                confirmButton.setText(getActivity().getResources().getString(PhotoResourceIds.umupdateNow));
                break;
            // Progress layout: the title and text areas and the confirm button are hidden, so
            // cancel is the only button. updateProgress later fills these views.
            case 3:
                baseTitleLayout.setVisibility(View.GONE);
                textLayout.setVisibility(View.GONE);
                progressLayout.setVisibility(View.VISIBLE);
                cancelButton.setVisibility(View.VISIBLE);
                confirmButton.setVisibility(View.GONE);
                // onCreate does not set downloadTitle or downloadSize, so these fallbacks show
                // until updateProgress writes real values.
                if (!Util.isEmpty(downloadTitle)) {
                    downloadTitleView.setText(downloadTitle);
                } else {
                    downloadTitleView.setText(getActivity().getResources().getString(PhotoResourceIds.app_downlod_ing));
                }
                if (!Util.isEmpty(downloadSize)) {
                    downloadSizeView.setText(downloadSize);
                } else {
                    downloadSizeView.setText(getActivity().getResources().getString(PhotoResourceIds.app_downlod_ing_size));
                }
                // Shown only when onCreate set bottomText, which happens just for a mandatory type
                // 3.
                if (!Util.isEmpty(bottomText)) {
                    bottomTextView.setText(bottomText);
                } else {
                    bottomTextView.setVisibility(View.GONE);
                }
                cancelButton.setText(getActivity().getResources().getString(PhotoResourceIds.cancel));
                break;
            case 4:
                baseTitleLayout.setVisibility(View.VISIBLE);
                textLayout.setVisibility(View.VISIBLE);
                progressLayout.setVisibility(View.GONE);
                confirmButton.setVisibility(View.VISIBLE);
                if (!Util.isEmpty(title)) {
                    titleView.setText(title);
                } else {
                    titleView.setText(getActivity().getResources().getString(PhotoResourceIds.update_title));
                }
                titleMessageView.setVisibility(View.INVISIBLE);

                // Mandatory: cancel is hidden, leaving confirm and the title-right area as the
                // clickable exits. Optional: the title-right area is hidden and cancel shows.
                if (mandatory) {
                    messageDownNullView.setVisibility(View.VISIBLE);
                    if (!Util.isEmpty(titleMessageUp)) {
                        messageUpView.setText(titleMessageUp);
                    } else {
                        messageUpView.setText(getActivity().getResources().getString(PhotoResourceIds.photo_title_message_up_default));
                    }
                    messageUpView.setTextColor(getActivity().getResources().getColor(PhotoColors.base_download_cannel_bg));
                    cancelButton.setVisibility(View.GONE);
                    titleMessageView.setVisibility(View.INVISIBLE);

                } else {
                    titleRightLayout.setVisibility(View.GONE);
                    cancelButton.setVisibility(View.VISIBLE);
                    if (!Util.isEmpty(titleMessageUp)) {
                        messageUpView.setText(titleMessageUp);
                    } else {
                        messageUpView.setText(getActivity().getResources().getString(PhotoResourceIds.photo_title_message_down_title));
                    }
                    messageUpView.setTextColor(getActivity().getResources().getColor(PhotoColors.base_download_progress_left));
                }
                if (!Util.isEmpty(titleMessageDown)) {
                    String mUpdateMessage = titleMessageDown.replaceAll("#", "\n");
                    LogHelper.logInfo(TAG,TAG + "===net_message_down===" + mUpdateMessage);
                    messageDownView.setText(mUpdateMessage);
                } else {
                    messageDownView.setText(getActivity().getResources().getString(PhotoResourceIds.photo_title_message_down_default));
                }
                messageDownView.setTextColor(getActivity().getResources().getColor(PhotoColors.base_download_progress_right));
                confirmButton.setText(getActivity().getResources().getString(PhotoResourceIds.umupdateNow));
                break;
            // Only the lower message line is filled; the upper one and the title-right area are
            // hidden, and both buttons show.
            case 2:
                baseTitleLayout.setVisibility(View.VISIBLE);
                titleRightLayout.setVisibility(View.GONE);
                textLayout.setVisibility(View.VISIBLE);
                progressLayout.setVisibility(View.GONE);
                cancelButton.setVisibility(View.VISIBLE);
                confirmButton.setVisibility(View.VISIBLE);
                if (!Util.isEmpty(title)) {
                    titleView.setText(title);
                } else {
                    titleView.setText(getActivity().getResources().getString(PhotoResourceIds.update_check_net_tile));
                }
                messageUpView.setVisibility(View.GONE);
                if (!Util.isEmpty(titleMessageDown)) {
                    String mUpdateMessage = titleMessageDown.replaceAll("#", "\n");
                    LogHelper.logInfo(TAG,TAG + "===net_message_down===" + mUpdateMessage);
                    messageDownView.setText(mUpdateMessage);
                } else {
                    messageDownView.setText(getActivity().getResources().getString(PhotoResourceIds.update_check_net_warning));
                }
                messageDownView.setTextColor(getActivity().getResources().getColor(PhotoColors.base_download_progress_left));
                cancelButton.setText(getActivity().getResources().getString(PhotoResourceIds.cancel));
                confirmButton.setText(getActivity().getResources().getString(PhotoResourceIds.umupdateNow));
                break;
        }
    }

    /**
     * Does nothing when the fragment has no activity. The views are assigned in onCreateView, so
     * this must not be called before it. Missing boolean keys read as false, and missing numbers
     * read as 0.
     */
    public void updateProgress(Bundle data) {
        if (getActivity() != null) {
            Boolean isFailure = data.getBoolean("isFailure");
            Boolean isNetError = data.getBoolean("isNerError");
            Boolean isComplete = data.getBoolean("isComplete");
            String message = data.getString("title");
            int progress = data.getInt("num");
            long fileSize = data.getLong("size");
            long totalSize = data.getLong("total");
            String tryAgain = data.getString("tryagain");
            String setUpdate = data.getString("setUp");
            // States are matched in this order: network failure, in progress, complete, other
            // failure. A Bundle with isNerError true but isFailure false, or with isFailure and
            // isComplete true and no network error, matches no branch and changes nothing.
            if (isFailure && isNetError) {
                Toast.makeText(getActivity(), getActivity().getResources().getString(PhotoResourceIds.network_connect_error), Toast.LENGTH_SHORT).show();
                downloadTitleView.setText(getActivity().getResources().getString(PhotoResourceIds.update_net_error));
                downloadSizeView.setVisibility(View.GONE);
                // The tryagain text is only logged, never shown.
                LogHelper.logInfo(TAG, TAG + "===tryagain===" + tryAgain);
            } else if (!isFailure && !isNetError && !isComplete) {
                downloadTitleView.setText(message);
                // Shows the downloaded and total counts as "(done/total)", each formatted by
                // SizeFormatter.formatSizeShort.
                downloadSizeView.setText("(" + SizeFormatter.formatSizeShort(fileSize) + "/" + SizeFormatter.formatSizeShort(totalSize) + ")");
                cancelButton.setText(getActivity().getResources().getString(PhotoResourceIds.cancel));
                // num goes to the bar unchanged, so it must already be on the bar's scale.
                progressBar.setProgress(progress);
            } else if (!isFailure && !isNetError) {
                downloadTitleView.setText(message);
                downloadSizeView.setText("(" + SizeFormatter.formatSizeShort(fileSize) + "/" + SizeFormatter.formatSizeShort(totalSize) + ")");
                if (!Util.isEmpty(setUpdate)) {
                    cancelButton.setText(setUpdate);
                }

                // bottomText is non-empty only for a mandatory download. Its line then switches to
                // the update_title_content string.
                if (!Util.isEmpty(bottomText)) {
                    bottomTextView.setText(getActivity().getResources().getString(PhotoResourceIds.update_title_content));
                }
            } else if (isFailure && !isComplete) {
                downloadTitleView.setText(message);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The hosting activity must implement DialogCallback, or this cast throws
        // ClassCastException on the first click.
        final DialogCallback callback = (DialogCallback) getActivity();
        if (v.getId() == ViewIds.btn_cancel) {
            // Passes the label currently shown, so after completion the host may receive the setUp
            // text instead of the cancel string.
            callback.onCancel(dialogType, cancelButton.getText().toString());
            dismiss();
        } else if (v.getId() == ViewIds.btn_confirm) {
            callback.onConfirm(dialogType);
            dismiss();
        } else if (v.getId() == ViewIds.title_right_view) {
            // Without mandatory the click is ignored and the dialog stays open.
            if (mandatory) {
                callback.onTitleRightClick(dialogType);
                dismiss();
            }
        }
    }

    /**
     * Adds nothing beyond the framework's own teardown.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
