/*
 * Submit-button listener whose click body runs only through SingleClickAspect. onClick wraps this
 * listener, the view and a join point in a SubmitClickClosure, and the aspect decides whether to
 * invoke it. The body calls canUpdate and then checkGreyInfo on the activity. The click is tracked
 * once the aspect call returns.
 */
package com.zalretro.loan.ui.activity;

import android.view.View;

import com.lib_utils.singleclick.SingleClickAspect;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

 class SubmitClickListener implements View.OnClickListener {
     /**
      * Built once in the static initializer and shared by every click; each click creates its own
      * JoinPoint from it.
      */
     private static JoinPoint.StaticPart onClickJoinPoint = null;
     final LoanGuaranteeInformationActivity activity;

     static {
         initJoinPoints();
     }

     private static void initJoinPoints() {
         Factory factory = new Factory("LoanGuaranteeInformationActivity.java", SubmitClickListener.class);
         onClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.zalretro.loan.ui.activity.LoanGuaranteeInformationActivity$5", "android.view.View", "v", "", "void"), 140);
     }

     SubmitClickListener(LoanGuaranteeInformationActivity activity) {
         this.activity = activity;
     }

     /**
      * The join point parameter is not used; the click only proceeds to the grey-list check when
      * every form on the activity is complete.
      */
     static final void onClickBody(SubmitClickListener listener, View v, JoinPoint joinPoint) {
         if (listener.activity.canUpdate()) {
             listener.activity.checkGreyInfo();
         }
     }

     @Override
     public void onClick(View v) {
         try {
             JoinPoint joinPoint = Factory.makeJP(onClickJoinPoint, this, this, v);
             // The order must match the casts in SubmitClickClosure.run: listener, view, join
             // point.
             Object[] args = {this, v, joinPoint};
             // the single-click aspect decides whether the click body runs
             SingleClickAspect.aspectOf().aroundJoinPoint(new SubmitClickClosure(args).linkClosureAndJoinPoint(69648));
             SensorsDataAutoTrackHelper.trackViewOnClick(v);
         } catch (Throwable throwable) {
             throw rethrow(throwable);
         }
     }

     // rethrows checked throwables without declaring them
     private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
         // The unchecked cast lets any Throwable propagate unchanged; the declared
         // RuntimeException return type only lets callers write throw rethrow(...).
         throw (T) thrown;
     }
 }
