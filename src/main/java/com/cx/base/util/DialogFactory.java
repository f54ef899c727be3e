/*
 * Builds StyledDialog instances through DialogBuilder. Three core builders, createDialog,
 * createDialogWithNeutral and createDialogWithFlag, each set the style, title, custom view,
 * confirm and cancel buttons and styler, then call create. The other methods inflate a content
 * layout, fill in its text, and pass the view to one of those three. The class is abstract with a
 * protected constructor, so only subclasses create it and supply the host styler.
 */
package com.cx.base.util;

import android.content.Context;
import android.content.DialogInterface;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.cx.base.IdRes;
import com.cx.base.LayoutRes;
import com.cx.base.StringRes;
import com.cx.base.widgets.DialogBuilder;
import com.cx.base.widgets.DialogStyler;
import com.cx.base.widgets.StyledDialog;

public abstract class DialogFactory {
    /**
     * Set by the constructor but not read by any method here; each builder uses its own styler
     * argument instead.
     */
    protected DialogStyler host = null;

    protected DialogFactory(final DialogStyler styler) {
        host = styler;
    }

    /**
     * Inflates the checkbox-hint layout, formats the StringRes.base_comfir_add_dialog_text
     * resource with data as its argument, and attaches the given listener to the checkbox. The
     * view and flag are then handed to createDialogWithFlag. For example, data 3 fills the
     * resource's placeholder with 3.
     */
    public StyledDialog createCheckboxDialog(final Context context,
                                             final int style, final CharSequence title, int data, final CharSequence ok,
                                             final DialogInterface.OnClickListener okListener,
                                             final CharSequence cancel, final DialogInterface.OnClickListener cancelListener,
                                             final DialogStyler styler, boolean flag,
                                             final CompoundButton.OnCheckedChangeListener onCheckedChangeListener) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View view = layoutInflater.inflate(LayoutRes.base_dialog_content_checkbox_hint, null);
        TextView textView = (TextView) view.findViewById(IdRes.info);
        // Html.fromHtml lets markup in the formatted resource show as styled text rather than
        // literal tags.
        textView.setText(Html.fromHtml(context.getString(StringRes.base_comfir_add_dialog_text, data)));
        CheckBox checkBox = (CheckBox) view.findViewById(IdRes.cb_next_time);
        // Only the listener is set; the checkbox's checked state stays at whatever the layout
        // defines.
        checkBox.setOnCheckedChangeListener(onCheckedChangeListener);
        return createDialogWithFlag(context, style, title, view, ok,
                okListener, cancel, cancelListener, styler, flag);
    }

    /**
     * Same as createDialog, plus a third listener passed to the builder's close listener; no label
     * is taken for it.
     */
    public StyledDialog createDialogWithNeutral(final Context context,
                                                final int style, final CharSequence title, final View view,
                                                final CharSequence ok,
                                                final DialogInterface.OnClickListener okListener,
                                                final CharSequence cancel,
                                                final DialogInterface.OnClickListener cancelListener,
                                                final DialogInterface.OnClickListener neutralListener,
                                                final DialogStyler styler) {
        final DialogBuilder builder = new DialogBuilder(context);
        builder.setDialogStyle(style);
        builder.setTitle(title);
        builder.setCustomView(view);
        builder.setConfirmButton(ok, okListener);
        // The "neutral" listener is registered as the builder's close listener, so it fires on
        // whatever DialogBuilder treats as closing.
        builder.setCloseListener(neutralListener);
        builder.setCancelButton(cancel, cancelListener);
        builder.setStyler(styler);

        return builder.create();
    }

    /**
     * Base builder with confirm and cancel only, no neutral listener or flag.
     */
    public StyledDialog createDialog(final Context context, final int style,
                                     final CharSequence title, final View view, final CharSequence ok,
                                     final DialogInterface.OnClickListener okListener,
                                     final CharSequence cancel,
                                     final DialogInterface.OnClickListener cancelListener,
                                     final DialogStyler styler) {
        final DialogBuilder builder = new DialogBuilder(context);
        builder.setDialogStyle(style);
        builder.setTitle(title);
        builder.setCustomView(view);
        builder.setConfirmButton(ok, okListener);
        builder.setCancelButton(cancel, cancelListener);
        builder.setStyler(styler);

        return builder.create();
    }

    /**
     * Same as createDialog, plus setNeutralMode(flag); what the flag changes is decided by
     * DialogBuilder.
     */
    public StyledDialog createDialogWithFlag(final Context context,
                                             final int style, final CharSequence title, final View view,
                                             final CharSequence ok,
                                             final DialogInterface.OnClickListener okListener,
                                             final CharSequence cancel,
                                             final DialogInterface.OnClickListener cancelListener,
                                             final DialogStyler styler, boolean flag) {

        final DialogBuilder builder = new DialogBuilder(context);
        builder.setDialogStyle(style);
        builder.setTitle(title);
        builder.setCustomView(view);
        builder.setConfirmButton(ok, okListener);
        builder.setCancelButton(cancel, cancelListener);
        builder.setStyler(styler);
        builder.setNeutralMode(flag);
        return builder.create();
    }

    /**
     * Inflates the tips layout, whose root view is itself the TextView, renders tips as HTML, and
     * delegates to createDialogWithNeutral.
     */
    public StyledDialog createTipsDialogWithNeutral(
            final Context context, final int style, final CharSequence title,
            final String tips, final CharSequence ok,
            final DialogInterface.OnClickListener okListener,
            final CharSequence cancel,
            final DialogInterface.OnClickListener cancelListener,
            final DialogInterface.OnClickListener neutralListener,
            final DialogStyler styler) {
        TextView text = null;
        final LayoutInflater factory = LayoutInflater.from(context);
        final View v = factory
                .inflate(LayoutRes.base_dialog_content_tips, null);
        // Guards the cast; if inflation returned null, a null custom view is passed on instead of
        // failing here.
        if (v != null) {
            text = (TextView) v;
            text.setText(Html.fromHtml(tips));
        }
        return createDialogWithNeutral(context, style, title, v, ok,
                okListener, cancel, cancelListener, neutralListener, styler);
    }

    /**
     * Like the neutral variant but without the null check, so the cast relies on the tips layout's
     * root being a TextView.
     */
    public StyledDialog createTipsDialog(
            final Context context, final int style, final CharSequence title,
            final String tips, final CharSequence ok,
            final DialogInterface.OnClickListener okListener,
            final CharSequence cancel,
            final DialogInterface.OnClickListener cancelListener,
            final DialogStyler styler) {

        final LayoutInflater factory = LayoutInflater.from(context);
        final View v = factory
                .inflate(LayoutRes.base_dialog_content_tips, null);
        final TextView text = (TextView) v;
        text.setText(Html.fromHtml(tips));
        return createDialog(context, style, title, v, ok, okListener,
                cancel, cancelListener, styler);
    }

    /**
     * Tips dialog routed through createDialogWithFlag so the caller's flag reaches setNeutralMode.
     */
    public StyledDialog createTipsDialogWithFlag(
            final Context context, final int style, final CharSequence title,
            final String tips, final CharSequence ok,
            final DialogInterface.OnClickListener okListener,
            final CharSequence cancel,
            final DialogInterface.OnClickListener cancelListener,
            final DialogStyler styler, boolean flag) {

        final LayoutInflater factory = LayoutInflater.from(context);
        final View v = factory
                .inflate(LayoutRes.base_dialog_content_tips, null);
        final TextView text = (TextView) v;
        text.setText(Html.fromHtml(tips));
        return createDialogWithFlag(context, style, title, v, ok, okListener,
                cancel, cancelListener, styler, flag);
    }


    /**
     * Inflates the two-tips layout and fills its two text views in order, tips1 then tips2, before
     * delegating to createDialogWithFlag.
     */
    public StyledDialog createTwoTipsDialog(
            final Context context, final int style, final CharSequence title,
            final String tips1, final String tips2, final CharSequence ok,
            final DialogInterface.OnClickListener okListener,
            final CharSequence cancel,
            final DialogInterface.OnClickListener cancelListener,
            final DialogStyler styler, boolean flag) {

        final LayoutInflater factory = LayoutInflater.from(context);
        final View v = factory.inflate(LayoutRes.base_dialog_content_two_tips, null);
        final TextView tvTips1 = (TextView) v.findViewById(IdRes.tv_cloud_atuo_sync_dialog_1);
        final TextView tvTips2 = (TextView) v.findViewById(IdRes.tv_cloud_atuo_sync_dialog_2);
        // Plain setText with no Html.fromHtml, so any markup in these strings shows literally.
        tvTips1.setText(tips1);
        tvTips2.setText(tips2);
        return createDialogWithFlag(context, style, title, v, ok, okListener,
                cancel, cancelListener, styler, flag);
    }
}
