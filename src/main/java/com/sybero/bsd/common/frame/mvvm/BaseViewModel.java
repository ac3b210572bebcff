package com.sybero.bsd.common.frame.mvvm;

import android.os.Bundle;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/**
 * A view model that asks its screen to start another one; BaseMVVMActivity carries it out.
 */
public class BaseViewModel extends ViewModel {

    final MutableLiveData<Object[]> startForResult = new MutableLiveData<>();

    protected void startActivityForResult(Class<?> activity, Bundle bundle, int requestCode) {
        startForResult.setValue(new Object[]{activity, bundle, requestCode});
    }
}
