/*
 * Starts WebViewActivity under Robolectric with a URL and a title in its intent extras. It then
 * checks that the WebView loaded that URL, that the title bar shows that title and that JavaScript
 * is enabled.
 */
package com.cyvivo.hotel.module;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.cyvivo.hotel.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** WebViewActivity shows the page given to it under the title given to it. */
@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {

    @Test
    public void showsThePageGivenToIt() {
        // As the app opens its pages: WebViewActivity.start(context, url, title).
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class);
        intent.putExtra(WebViewActivity.EXTRA_URL, "file:///android_asset/agreement.html");
        intent.putExtra(WebViewActivity.EXTRA_TITLE, "用户使用协议");
        // setup() runs the launch lifecycle through resume, so the page load and the title set
        // during launch have happened before the assertions read them.
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        WebView web = activity.findViewById(R.id.wbv_container);
        // getLastLoadedUrl reports the last URL handed to the WebView's loadUrl; no page is
        // fetched in the test.
        assertEquals("file:///android_asset/agreement.html", shadowOf(web).getLastLoadedUrl());
        assertEquals("用户使用协议", ((TextView) activity.findViewById(R.id.tv_middle_title_name)).getText().toString());
        assertEquals(true, web.getSettings().getJavaScriptEnabled());
    }
}
