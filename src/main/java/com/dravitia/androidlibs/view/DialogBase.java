package com.dravitia.androidlibs.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.dravitia.androidlibs.ResUtil;

/**
 * Dialog built from a style and a layout given by resource name; when the constructor returns,
 * _view holds the inflated layout, already set as the content view.
 */
public class DialogBase extends Dialog {
    protected Context _context;
    protected View _view;

    public DialogBase(Context context, String styleName, String layoutName) {
        // An unknown style name gives 0, and Dialog then uses the context's default dialog theme.
        super(context, ResUtil.getStyleId(context, styleName));
        _context = context;
        // Inflated with no parent, so the root view's layout_ attributes are dropped.
        _view = getLayoutInflater().inflate(ResUtil.getLayoutId(context, layoutName), null);
        setContentView(_view);
    }
}
