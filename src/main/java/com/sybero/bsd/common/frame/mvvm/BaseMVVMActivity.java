/*
 * Builds a screen from its own generic arguments. The first argument must be a class with a static
 * bind(View), and the second a BaseViewModel subclass. onCreate reads both by reflection, binds
 * the inflated layout and fetches the view model. It then turns each startForResult value into
 * startActivityForResult.
 */
package com.sybero.bsd.common.frame.mvvm;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * A screen with a binding B of its layout and a view model VM. onCreate runs initIntentData(), lays
 * out getLayoutId() and binds it with B.bind(View), makes the view model, then initToolBar(),
 * initView() and initEvent().
 */
public abstract class BaseMVVMActivity<B, VM extends BaseViewModel> extends AppCompatActivity {

    protected B mBinding;
    protected VM mViewModel;

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initIntentData();
        // Only the leaf class's own generic superclass is read, so that class must extend
        // BaseMVVMActivity directly with concrete type arguments; otherwise this cast throws.
        Type[] types = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments();
        View root = getLayoutInflater().inflate(getLayoutId(), null);
        setContentView(root);
        try {
            // Invokes the static bind(root); if the method is missing or fails, the screen fails
            // with IllegalStateException.
            mBinding = (B) ((Class<?>) types[0]).getMethod("bind", View.class).invoke(null, root);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        // ViewModelProvider keeps the same instance for this screen across configuration changes.
        mViewModel = new ViewModelProvider(this).get((Class<VM>) types[1]);
        mViewModel.startForResult.observe(this, new Observer<Object[]>() {
            @Override
            public void onChanged(Object[] start) {
                Intent intent = new Intent(BaseMVVMActivity.this, (Class<?>) start[0]);
                // Expects start to be the {Class, Bundle, Integer} array that BaseViewModel
                // builds.
                intent.putExtras((Bundle) start[1]);
                startActivityForResult(intent, (Integer) start[2]);
            }
        });
        initToolBar();
        initView();
        initEvent();
    }

    protected abstract int getLayoutId();

    public void initIntentData() {
    }

    protected void initToolBar() {
    }

    protected void initView() {
    }

    protected void initEvent() {
    }
}
