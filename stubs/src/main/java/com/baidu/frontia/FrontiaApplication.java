// Stand-in for Baidu Frontia's FrontiaApplication: a plain Application for the app to extend.
package com.baidu.frontia;

import android.app.Application;

public class FrontiaApplication extends Application {
}
