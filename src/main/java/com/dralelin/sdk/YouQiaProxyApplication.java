/*
 * Reuses QuYouSdkApplication unchanged as the application class.
 */
package com.dralelin.sdk;

import cn.tellevel.qysdk.QuYouSdkApplication;

public class YouQiaProxyApplication extends QuYouSdkApplication{

}
