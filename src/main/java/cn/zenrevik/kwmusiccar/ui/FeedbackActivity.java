package cn.zenrevik.kwmusiccar.ui;

import android.os.Bundle;

import cn.zenrevik.base.util.NativeRequestBuilder;

/**
 * The feedback page: the service's feedback form, shown like the other web pages.
 */
public class FeedbackActivity extends WebPayActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        getIntent().putExtra("key_url", NativeRequestBuilder.getBaseUrl() + "apps/feedback/index.html");
        getIntent().putExtra("key_show_title", true);
        getIntent().putExtra("key_title", "意见反馈");
        super.onCreate(savedInstanceState);
    }
}
