/*
 * Lets a TextView's jumping spans be shut down through one handle. stop() halts each span's
 * animation, then replaces the view's text with a copy that keeps only its other spans. Instances
 * come from the builder that create() returns.
 */
package com.cx.tools.utils;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.widget.TextView;

import java.lang.ref.WeakReference;

public final class JumpingBeansController {
   private final JumpingBeansSpan[] spans;
   /**
    * Held weakly so the controller does not keep the view alive; get() may return null after
    * collection, and removeJumpingSpans then does nothing.
    */
   private final WeakReference<TextView> viewRef;

   JumpingBeansController(JumpingBeansSpan[] spans, TextView view) {
      this.spans = spans;
      this.viewRef = new WeakReference<>(view);
   }

   public static JumpingBeansBuilder create(TextView view) {
      return new JumpingBeansBuilder(view);
   }

   // Copies the text with every span except the jumping ones.
   private static CharSequence withoutJumpingSpans(Spanned spanned) {
      // Building from toString() starts with no spans at all; the loop re-adds each kept span at
      // its original start, end and flags.
      SpannableStringBuilder unsynchronizedBuilder = new SpannableStringBuilder(spanned.toString());
      Object[] allSpans = spanned.getSpans(0, spanned.length(), Object.class);

      for (Object span : allSpans) {
         // isAssignableFrom also matches subclasses, so subclass spans are dropped too.
         if (!JumpingBeansSpan.class.isAssignableFrom(span.getClass())) {
            unsynchronizedBuilder.setSpan(span, spanned.getSpanStart(span), spanned.getSpanEnd(span), spanned.getSpanFlags(span));
         }
      }

      return unsynchronizedBuilder;
   }

   private static void removeJumpingSpans(TextView view) {
      if (view != null) {
         CharSequence text = view.getText();
         if (text instanceof Spanned) {
            view.setText(withoutJumpingSpans((Spanned)text));
         }

      }
   }

   public void stop() {
      for (JumpingBeansSpan span : this.spans) {
         // Null slots in the array are skipped.
         if(span != null) {
            span.stopAnimation();
         }
      }

      removeJumpingSpans((TextView)this.viewRef.get());
   }
}
