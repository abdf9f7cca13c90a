/*
 * Plain web page screen that uses BaseWebPageActivity's behaviour unchanged.
 */
package com.quavadex.zhuawawa.ui.webpage;

public class WebPageActivity extends BaseWebPageActivity {

}
