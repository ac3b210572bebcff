/*
 * Carries a submit click into the single-click aspect: run ignores its argument and passes the
 * constructor's state array on to onClickBody, read in order as listener, view and join point.
 */
package com.zalretro.loan.ui.activity;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

 public class SubmitClickClosure extends AroundClosure {
     @Override
     public Object run(Object[] obj) {
         SubmitClickListener.onClickBody((SubmitClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
         return null;
     }

     public SubmitClickClosure(Object[] args) {
         super(args);
     }
 }
