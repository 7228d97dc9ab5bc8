package com.syridex.mjql.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment

/**
 * Dialog whose subclass names its layout in initView(), then fills it in initData() and wires
 * its clicks in initListener() once the view exists.
 */
abstract class BaseDialog : DialogFragment() {

    abstract fun initView(): Int

    abstract fun initData()

    abstract fun initListener()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(initView(), container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initData()
        initListener()
    }
}
