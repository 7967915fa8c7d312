package com.dravitia.androidlibs.view;

/**
 * Blocks input while a long task (a channel's pay) runs; the same modal spinner and handle API
 * as LoadingDialog, whose static showLoading and hideLoading it inherits.
 */
public class BlockDialog extends LoadingDialog {
}
