package com.gmiles.cleaner.module.home.boost.view;

import android.content.Context;
import android.widget.FrameLayout;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import unnamed.DeepCleanResultClickListener;

/**
 * The result of a deep clean; a click runs clickAction when one is set.
 */
public class DeepCleanResultView extends FrameLayout {

    public Function0<Unit> clickAction;

    public DeepCleanResultView(Context context) {
        super(context);
        setOnClickListener(new DeepCleanResultClickListener(this));
    }
}
