package com.zalretro.loan.ui.activity;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

 /**
  * Holds the listener, view and join point so the aspect can run onClickBody through run.
  */
 public class SubmitClickClosure extends AroundClosure {
     @Override
     public Object run(Object[] obj) {
         Object[] objArr = this.state;
         SubmitClickListener.onClickBody((SubmitClickListener) objArr[0], (View) objArr[1], (JoinPoint) objArr[2]);
         return null;
     }

     public SubmitClickClosure(Object[] args) {
         super(args);
     }
 }
