package com.galratix.app.dmmbooks;

import androidx.databinding.BindingBuildInfo;

/**
 * Marker class that triggers data binding code generation.
 */
@BindingBuildInfo
public class DataBindingTriggerClass {}
