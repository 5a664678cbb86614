/*
 * Application class; all of its behaviour comes from SGApplication.
 */
package com.solridor.zumalocal;

import com.telrodor.sdk.open.SGApplication;

public class MyApplication extends SGApplication {

}
