/*
 * Hosts a single WebView built in code and loads the url extra into it.
 */
package com.elvovel.walke.view.activity

import android.app.Activity
import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient

/**
 * Shows the web page named by the "url" extra, such as the service terms or the privacy policy.
 */
class WebViewActivity : Activity() {

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    val webView = WebView(this)
    // With a client set, links open inside this WebView instead of going to another app.
    webView.webViewClient = WebViewClient()
    setContentView(webView)
    // Without the extra, onCreate returns here and leaves the blank WebView on screen.
    webView.loadUrl(intent.getStringExtra("url") ?: return)
  }
}
