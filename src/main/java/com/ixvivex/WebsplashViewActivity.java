package com.ixvivex;

/**
 * Opens the link of a partner app, passed as the "url" extra.
 */
public class WebsplashViewActivity extends WebViewActivity {

	@Override
	protected String pageUrl() {
		return getIntent().getStringExtra("url");
	}
}
