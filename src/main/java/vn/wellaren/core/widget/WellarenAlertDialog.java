/*
 * Shows a modal alert that has either one button or a pair of buttons, configured through the
 * nested Builder. The Builder keeps texts and listeners in public fields. create() constructs the
 * dialog, whose constructor inflates the layout, then calls one of two initDialog overloads chosen
 * by confirmMode. Each overload uses initView to pick the visible button area and blocks
 * cancelling. It wires click handlers that dismiss and then call the optional callback with the
 * dialog. It sizes the window to a fraction of the screen width from getScreenWidth.
 */
package vn.wellaren.core.widget;

import app.functions.UnaryFunction;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;

import androidx.annotation.Keep;

import kotlin.jvm.functions.Function1;

import vn.wellaren.core.R;

@Keep
public final class WellarenAlertDialog extends Dialog {

   /**
    * The layout is inflated here, so the view getters can resolve their ids only after
    * construction; Builder.create() relies on this before calling initDialog.
    */
   public WellarenAlertDialog(Context context) {
      super(context);
      this.setContentView(R.layout.py_layout_dialog);
   }
   
   /**
    * Confirm form: initView(true) shows the two-option row and hides the single button, then both
    * buttons get text and handlers; either callback may be null.
    */
   private final void initDialog(CharSequence title, CharSequence message, CharSequence posText, CharSequence neText, UnaryFunction positiveCallback, UnaryFunction negativeCallback) {
      this.initView(true);
      // With both flags off, neither the back key nor a touch outside closes the dialog, so it
      // stays until a button is clicked or dismiss() is called.
      this.setCanceledOnTouchOutside(false);
      this.setCancelable(false);
      this.getTvTitle().setText(title);
      this.getTvMessage().setText(message);
      this.getBtnPositive().setText(posText);
      this.getBtnNegative().setText(neText);
      this.getBtnPositive().setOnClickListener(new View.OnClickListener() {
         @Override
         public final void onClick(View view) {
            // Dismissing before the callback means a null callback still closes the dialog, and
            // any callback receives a dialog that is already dismissed.
            WellarenAlertDialog.this.dismiss();
            if (positiveCallback != null) {
               positiveCallback.invoke(WellarenAlertDialog.this);
            }
         }
      });
      this.getBtnNegative().setOnClickListener(new View.OnClickListener() {
         @Override
         public final void onClick(View view) {
            WellarenAlertDialog.this.dismiss();
            if (negativeCallback != null) {
               negativeCallback.invoke(WellarenAlertDialog.this);
            }
         }
      });
      // Sizing needs a window; if getWindow() returns null the method throws, so create() fails
      // instead of returning an unsized dialog.
      Window currentWindow = this.getWindow();
      if (currentWindow != null) {
         // the confirm dialog takes 85% of the screen width
         int dialogWidth = (int) ((double) this.getScreenWidth(currentWindow) * 0.85D);
         Window dialogWindow = this.getWindow();
         if (dialogWindow != null) {
            dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
         }

         dialogWindow = this.getWindow();
         if (dialogWindow != null) {
            // Width is fixed in pixels while height wraps the content, so a longer message makes
            // the dialog taller, not wider.
            dialogWindow.setLayout(dialogWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
         }

      } else {
         throw new IllegalArgumentException("Required value was null.");
      }
   }

   /**
    * Single-button form: initView(false) hides the two-option row and shows only the single
    * button, which keeps the same dismiss-then-callback order.
    */
   private final void initDialog(CharSequence title, CharSequence message, CharSequence posText, UnaryFunction callback) {
      this.initView(false);
      this.setCanceledOnTouchOutside(false);
      this.setCancelable(false);
      this.getTvTitle().setText(title);
      this.getTvMessage().setText(message);
      this.getBtnSingle().setText(posText);
      this.getBtnSingle().setOnClickListener(new View.OnClickListener() {
         @Override
         public final void onClick(View view) {
            WellarenAlertDialog.this.dismiss();
            if (callback != null) {
               callback.invoke(WellarenAlertDialog.this);
            }
         }
      });
      Window currentWindow = this.getWindow();
      if (currentWindow != null) {
         // the single-button dialog takes 80% of the screen width
         int dialogWidth = (int) ((double) this.getScreenWidth(currentWindow) * 0.8D);
         Window dialogWindow = this.getWindow();
         if (dialogWindow != null) {
            dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
         }

         dialogWindow = this.getWindow();
         if (dialogWindow != null) {
            dialogWindow.setLayout(dialogWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
         }

      } else {
         throw new IllegalArgumentException("Required value was null.");
      }
   }

   /**
    * Each getter looks its view up again on every call and casts it; the layout must hold a view
    * of that type under that id, or the cast throws, and a missing id yields null that fails at
    * the caller's first use.
    */
   private final WellarenButton getBtnNegative() {
      View view = this.findViewById(R.id.btn_negative);
      return (WellarenButton) view;
   }

   private final WellarenButton getBtnPositive() {
      View view = this.findViewById(R.id.btn_positive);
      return (WellarenButton) view;
   }

   private final WellarenButton getBtnSingle() {
      View view = this.findViewById(R.id.btn_single);
      return (WellarenButton) view;
   }

   private final LinearLayout getLayoutTwoOption() {
      View view = this.findViewById(R.id.layout_two_option);
      return (LinearLayout) view;
   }

   private final WellarenTextView getTvMessage() {
      View view = this.findViewById(R.id.tv_message);
      return (WellarenTextView) view;
   }

   private final WellarenTextView getTvTitle() {
      View view = this.findViewById(R.id.tv_title);
      return (WellarenTextView) view;
   }

   /**
    * Exactly one button area is visible; GONE also removes the hidden area from layout so it takes
    * no space.
    */
   private final void initView(boolean isTwoOption) {
      if (isTwoOption) {
         this.getBtnSingle().setVisibility(View.GONE);
         this.getLayoutTwoOption().setVisibility(View.VISIBLE);
      } else {
         this.getBtnSingle().setVisibility(View.VISIBLE);
         this.getLayoutTwoOption().setVisibility(View.GONE);
      }

   }

   /**
    * Reads the pixel width of the default display of the window's manager, not the dialog's own
    * width; both initDialog overloads scale this value.
    */
   public final int getScreenWidth(Window window) {
      DisplayMetrics displayMetricsDimensions = new DisplayMetrics();
      window.getWindowManager().getDefaultDisplay().getMetrics(displayMetricsDimensions);
      return displayMetricsDimensions.widthPixels;
   }

    /**
     * Collects texts, listeners and the mode, applying them only when create() runs; each setter
     * returns this for chaining.
     */
    public static final class Builder {
        public CharSequence alertMessage;
        public CharSequence alertTitle;
        public final Context context;
        public CharSequence negativeButtonTitle;
        public UnaryFunction negativeButtonListener;
        public CharSequence positiveButtonTitle;
        public UnaryFunction positiveButtonListener;
        public CharSequence singleButtonTitle;
        public UnaryFunction singleButtonListener;
        /**
         * False by default, so create() builds the single-button form unless setConfirmMode(true)
         * was called; the other form's fields are then ignored.
         */
        public boolean confirmMode;

        public Builder(Context context) {
            super();
            this.context = context;
            // Defaults used when no title setter is called; each can be replaced by a string or a
            // string resource.
            this.singleButtonTitle = "OK";
            this.negativeButtonTitle = "Cancel";
            this.positiveButtonTitle = "Ok";
        }

        /**
         * Every call builds a new dialog from the current field values; it does not show it, so
         * the caller must call show().
         */
        public final WellarenAlertDialog create() {
            WellarenAlertDialog wellarenAlertDialog = new WellarenAlertDialog(this.context);
            if (this.confirmMode) {
                wellarenAlertDialog.initDialog(this.alertTitle, this.alertMessage, this.positiveButtonTitle, this.negativeButtonTitle, this.positiveButtonListener, this.negativeButtonListener);
            } else {
                wellarenAlertDialog.initDialog(this.alertTitle, this.alertMessage, this.singleButtonTitle, this.singleButtonListener);
            }

            return wellarenAlertDialog;
        }

        public final Builder setConfirmMode(boolean confirmMode) {
            this.confirmMode = confirmMode;
            return this;
        }

        public final Builder setMessage(CharSequence message) {
            this.alertMessage = message;
            return this;
        }

        public final Builder setMessage(int message) {
            // Resource setters resolve the string immediately through the Builder's context, so
            // the text is fixed at call time rather than at create().
            this.alertMessage = this.context.getString(message);
            return this;
        }

        public final Builder setNegativeButtonListener(UnaryFunction listener) {
            this.negativeButtonListener = listener;
            return this;
        }

        public final Builder setNegativeButtonTitle(CharSequence title) {
            this.negativeButtonTitle = title;
            return this;
        }

        public final Builder setNegativeButtonTitle(int titleRes) {
            this.negativeButtonTitle = this.context.getString(titleRes);
            return this;
        }

        public final Builder setPositiveButtonListener(UnaryFunction listener) {
            this.positiveButtonListener = listener;
            return this;
        }

        public final Builder setPositiveButtonTitle(CharSequence title) {
            this.positiveButtonTitle = title;
            return this;
        }

        public final Builder setPositiveButtonTitle(int titleRes) {
            this.positiveButtonTitle = this.context.getString(titleRes);
            return this;
        }

        public final Builder setSingleButtonListener(UnaryFunction listener) {
            this.singleButtonListener = listener;
            return this;
        }

        public final Builder setSingleButtonTitle(CharSequence title) {
            this.singleButtonTitle = title;
            return this;
        }

        public final Builder setSingleButtonTitle(int titleRes) {
            this.singleButtonTitle = this.context.getString(titleRes);
            return this;
        }

        public final Builder setTitle(CharSequence title) {
            this.alertTitle = title;
            return this;
        }

        public final Builder setTitle(int title) {
            this.alertTitle = this.context.getString(title);
            return this;
        }

        /**
         * Kotlin lambdas and function objects, such as `{ ... }` or a `(Any?) -> Unit` class, take
         * these overloads; each one is stored as the UnaryFunction the button calls, and null
         * still leaves only the dismiss.
         */
        public final Builder setPositiveButtonListener(Function1<? super WellarenAlertDialog, ?> listener) {
            // The cast gives the method reference a target type, so this call resolves to the
            // UnaryFunction setter instead of this overload; the adapter passes the dialog to the
            // Kotlin function and returns its result.
            return setPositiveButtonListener(listener == null ? null : (UnaryFunction<WellarenAlertDialog, Object>) listener::invoke);
        }

        public final Builder setNegativeButtonListener(Function1<? super WellarenAlertDialog, ?> listener) {
            return setNegativeButtonListener(listener == null ? null : (UnaryFunction<WellarenAlertDialog, Object>) listener::invoke);
        }

        public final Builder setSingleButtonListener(Function1<? super WellarenAlertDialog, ?> listener) {
            return setSingleButtonListener(listener == null ? null : (UnaryFunction<WellarenAlertDialog, Object>) listener::invoke);
        }
    }
}
