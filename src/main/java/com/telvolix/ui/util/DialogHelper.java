/*
 * Shows alert-style dialogs built with the support AlertDialog builder and routes button and
 * back-key presses to the three small callback interfaces at the bottom. The confirm variants
 * report positive and negative clicks through DialogCallback, the action variants report their
 * single button through ActionListener, and the WithBackListener variants also forward the back
 * key to BackButtonListener. One full-screen progress dialog lives in a static field shared by all
 * callers: showProgressDialog creates it only when none is showing and dismissProgressDialog
 * cancels it, so callers pair the two calls.
 */
package com.telvolix.ui.util;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.telvolix.ui.R;

public class DialogHelper {

    /**
     * Kept across calls so a second showProgressDialog while one is visible does nothing; the
     * reference survives cancel and holds on to the Context it was built with.
     */
    private static Dialog progressDialog;

    /**
     * The builder's own button handling dismisses the dialog after either callback returns, so
     * callers need not dismiss it themselves.
     */
    public static void showConfirmDialog(Context context, String title, String message, String positiveBtnText, String negativeBtnText, boolean isNegativeBtnNeeded, final DialogCallback callBack) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton(positiveBtnText, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                callBack.onPositiveClick(dialog);
            }
        });
        // When false, negativeBtnText is ignored and onNegativeClick can never be called; closing
        // with back or an outside touch calls neither callback, since no cancel listener is set.
        if (isNegativeBtnNeeded) {
            builder.setNegativeButton(negativeBtnText, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    callBack.onNegativeClick(dialog);
                }
            });
        }
        builder.create();
        builder.show();
    }

    public static void showDismissibleConfirmDialog(Context context, String title, String message, String positiveBtnText, String negativeBtnText, boolean isNegativeBtnNeeded, final DialogCallback callBack, boolean isDismissible) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton(positiveBtnText, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                callBack.onPositiveClick(dialog);
            }
        });
        if (isNegativeBtnNeeded)
            builder.setNegativeButton(negativeBtnText, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    callBack.onNegativeClick(dialog);
                }
            });

        // False keeps the dialog open on back press and outside touch, so a button is the only way
        // to close it.
        builder.setCancelable(isDismissible);
        builder.create();
        builder.show();
    }

    public static void showConfirmDialogWithBackListener(Context context, String title, String message, String positiveBtnText, String negativeBtnText, boolean isNegativeBtnNeeded, final DialogCallback callBack, boolean isDismissible, final BackButtonListener backButtonListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton(positiveBtnText, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                callBack.onPositiveClick(dialog);
            }
        });
        if (isNegativeBtnNeeded) {
            builder.setNegativeButton(negativeBtnText, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    callBack.onNegativeClick(dialog);
                }
            });
        }

        builder.setCancelable(isDismissible);
        final AlertDialog dlg = builder.create();
        dlg.show();
        // getButton only returns the button after show. Replacing its View listener bypasses the
        // builder listener and its automatic dismiss, so the dialog stays open after
        // onPositiveClick until the callback dismisses dlg itself.
        dlg.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                callBack.onPositiveClick(dlg);
            }
        });
        // Returning true consumes every key event, including the back key's ACTION_UP, so the back
        // key never cancels this dialog; backButtonListener runs once per press, on ACTION_DOWN.
        dlg.setOnKeyListener(new Dialog.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface arg0, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        backButtonListener.onBackPressed();
                    }

                }
                return true;
            }
        });
    }

    public static void showActionDialog(Context context, String title, String message, String btnText, final ActionListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        // A null message adds no message text, leaving only the title and the button.
        if (message != null)
            builder.setMessage(message);
        builder.setPositiveButton(btnText, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Dismissing first means onAction runs with this dialog already closed, so it may
                // open another dialog in its place.
                dialog.dismiss();
                listener.onAction();
            }
        });
        builder.create();
        builder.show();
    }

    /**
     * The button is the txtOk view of the dialog_single_action layout rather than a builder
     * button; the title still comes from the builder, and back or an outside touch closes the
     * dialog without calling the listener.
     */
    public static void showSingleActionDialog(Context context, String title, String message, final ActionListener listener) {

        final AlertDialog.Builder builder = new AlertDialog.Builder(context);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View dialogView = inflater.inflate(R.layout.dialog_single_action, null);
        builder.setView(dialogView);
        builder.setTitle(title);

        TextView textView = (TextView) dialogView.findViewById(R.id.txtMessage);
        TextView txtOk = (TextView) dialogView.findViewById(R.id.txtOk);
        if (message != null)
            textView.setText(message);

        final AlertDialog alertDialog = builder.create();
        // A transparent color, so no window background is drawn behind the custom layout.
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        alertDialog.show();

        // The listener is attached to the same inflated view after show, so the order here has no
        // effect; the dialog is dismissed before onAction runs.
        txtOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
                listener.onAction();
            }
        });
    }

    public static void showDismissibleActionDialog(Context context, String title, String message, String btnText, final ActionListener listener, boolean isDismissible) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        if (message != null) {
            builder.setMessage(message);
        }
        builder.setPositiveButton(btnText, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                listener.onAction();
            }
        });

        // When false, only the button closes the dialog.
        builder.setCancelable(isDismissible);
        builder.create();
        builder.show();
    }

    public static void showActionDialogWithBackListener(Context context, String title, String message, String btnText, final ActionListener listener, boolean isDismissible, final BackButtonListener backButtonListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        if (message != null)
            builder.setMessage(message);
        builder.setPositiveButton(btnText, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                listener.onAction();
            }
        });
        builder.setCancelable(isDismissible);
        AlertDialog dlg = builder.create();
        dlg.show();
        // This replaces the builder listener above, so a click calls onAction without dismissing;
        // the dialog stays up until something else closes it.
        dlg.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                listener.onAction();
            }
        });
        // Same key handling as the confirm variant: every key is consumed and only the back key's
        // ACTION_DOWN reaches backButtonListener.
        dlg.setOnKeyListener(new Dialog.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface arg0, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        backButtonListener.onBackPressed();
                    }

                }
                return true;
            }
        });
    }

    /**
     * The only button just dismisses; no callback reports the click.
     */
    public static void showMessageDialog(Context context, String title, String message, String btnText) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        if (message != null)
            builder.setMessage(message);
        builder.setPositiveButton(btnText, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create();
        builder.show();
    }

    /**
     * The center argument is not read. The dialog uses a translucent no-title theme and cannot be
     * cancelled by back or an outside touch, so it stays up until dismissProgressDialog cancels
     * it.
     */
    public static void showProgressDialog(Context context, boolean center) {
        // If a dialog is already showing, the call does nothing, even when a different context is
        // passed; one that exists but is no longer showing is replaced by a new one.
        if (progressDialog == null || !progressDialog.isShowing()) {
            progressDialog = new Dialog(context, android.R.style.Theme_Translucent_NoTitleBar);
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);

            // requestFeature must come before setContentView, or the framework throws.
            progressDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            View view = inflater.inflate(R.layout.progress_bar_layout, null);

            progressDialog.setContentView(view);
            progressDialog.show();
        }
    }


    public static void dismissProgressDialog() {

        // Any exception from cancel is printed and swallowed so callers can dismiss without
        // checking state; before the first showProgressDialog there is nothing to cancel.
        try {
            if (progressDialog != null) {
                progressDialog.cancel();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void showNoNetworkDialog(Context context) {
        // Shows the no_network string with a single ok button that only dismisses.
        showMessageDialog(context, "", context.getString(R.string.no_network), context.getString(R.string.ok));
    }

    /**
     * Callbacks for the confirm dialogs; each receives the dialog so the callee can dismiss it
     * when the button does not.
     */
    public interface DialogCallback {
        void onPositiveClick(DialogInterface dialog);

        void onNegativeClick(DialogInterface dialog);
    }

    /**
     * Single-button callback; it is given no dialog reference.
     */
    public interface ActionListener {
        void onAction();
    }

    /**
     * Called on back-key ACTION_DOWN by the WithBackListener variants in place of cancelling.
     */
    public interface BackButtonListener {
        void onBackPressed();
    }
}
