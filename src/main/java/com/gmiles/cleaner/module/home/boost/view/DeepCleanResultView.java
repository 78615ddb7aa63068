package com.gmiles.cleaner.module.home.boost.view;

import android.content.Context;
import android.widget.FrameLayout;

import unnamed.DeepCleanResultClickListener;
import unnamed.Invokable;
import unnamed.VoidResult;

/**
 * The result of a deep clean; a click runs clickAction when one is set.
 */
public class DeepCleanResultView extends FrameLayout {

    public Invokable<VoidResult> clickAction;

    public DeepCleanResultView(Context context) {
        super(context);
        setOnClickListener(new DeepCleanResultClickListener(this));
    }
}
