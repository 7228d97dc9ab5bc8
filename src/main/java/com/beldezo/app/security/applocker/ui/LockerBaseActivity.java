package com.beldezo.app.security.applocker.ui;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

/**
 * Base of the locker screens: creates the view model of the class getViewModel() names and keeps
 * it in the viewModel field for the subclass.
 */
public abstract class LockerBaseActivity<VM extends ViewModel> extends AppCompatActivity {

    protected VM viewModel;

    public abstract Class<VM> getViewModel();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewModel = new ViewModelProvider(this).get(getViewModel());
    }
}
