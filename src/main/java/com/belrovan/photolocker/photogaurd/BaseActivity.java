/*
 * Gives subclass activities the shared ImageLoader singleton through a protected field.
 */
package com.belrovan.photolocker.photogaurd;

import android.app.Activity;

import com.nostra13.universalimageloader.core.ImageLoader;

public abstract class BaseActivity extends Activity {
    protected ImageLoader imageLoader = ImageLoader.getInstance();
}
