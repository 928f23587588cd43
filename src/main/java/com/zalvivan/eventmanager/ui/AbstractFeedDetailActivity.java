/*
 * Shows one feed entry in a web view. The entry comes from the launching intent under ENTRY.
 * onCreate reads the entry before setupWebView and the page header use it, and then wires a button
 * that opens the entry's url. onResume sends an analytics view named by the entry title, together
 * with the RSS_NAME extra when the intent carries it.
 */
package com.zalvivan.eventmanager.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalvivan.eventmanager.exceptionlibrary.logging.Logger;
import com.zalvivan.eventmanager.supportlibrary.Config;
import com.zalvivan.eventmanager.supportlibrary.bl.DesignManager;
import com.zalvivan.eventmanager.supportlibrary.util.HtmlHelper;
import com.zalvivan.eventmanager.supportlibrary.util.ownviews.OwnWebView;
import com.zalvivan.eventmanagercomponent.ga.bl.GoogleAnalyticsManager;
import com.zalvivan.eventmenegercomponent.feed.bo.Entry;

public abstract class AbstractFeedDetailActivity extends AbstractParentActivity
{
    /**
     * Intent extra keys. The caller puts a serializable Entry under ENTRY and may add a feed name
     * under RSS_NAME for analytics.
     */
    public static final String  RSS_NAME     = "com.zalvivan.eventmanager.ui.AbstractFeedListActivity.RSS_NAME";
    public static final String  ENTRY        = "com.zalvivan.eventmanager.ui.AbstractFeedListActivity.ENTRY";

    static Logger               Log          = new Logger(AbstractFeedDetailActivity.class);

    /**
     * Filled by getInit while the object is constructed, so it is ready before onCreate calls
     * setContentView.
     */
    private final Init          mInitCache   = getInit();
    private Entry               mEntry;

    public class Init
    {

        public int layoutId;
        public int webViewId;
        public int viewOriginalTextViewId;
        public int viewOriginalLayoutId;
    }

    public abstract Init getInit();

    @Override
    protected void onCreate(Bundle _savedInstanceState)
    {
        setContentView(mInitCache.layoutId);
        super.onCreate(_savedInstanceState);
        setBackground(false);

        // The entry must be read here, since setupWebView and the header read it straight away.
        mEntry = (Entry)getIntent().getSerializableExtra(ENTRY);
        setupWebView();
        setPageHeaderText(mEntry.title);
        setupViewOriginalButton();
    }

    private void setupWebView()
    {
        OwnWebView webView = (OwnWebView)findViewById(mInitCache.webViewId);
        webView.init();
        webView.setEnableBrowserFeatures(this, false);
        webView.setExternalBrowserWebViewClient(true);
        webView.setBackgroundColor(getResources().getColor(Config.colorLightListitem));
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // The entry content gets the main colour style and then goes through urlToValidHtml. It is
        // loaded with the entry's base URL, so relative links and images resolve against it.
        webView.loadDataWithBaseURL(mEntry.getBaseUrl(),
                HtmlHelper.urlToValidHtml(HtmlHelper.addMainColorStyle(mEntry.content)),
                "text/html", "utf-8", null);
    }

    private void setupViewOriginalButton()
    {
        TextView viewOriginalTextView = (TextView)findViewById(mInitCache.viewOriginalTextViewId);
        viewOriginalTextView.setTextColor(DesignManager.getInstance().getTextColor());

        LinearLayout viewOriginal = (LinearLayout)findViewById(mInitCache.viewOriginalLayoutId);
        viewOriginal.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View _v)
            {
                // The shared intent is cloned, so adding the url extra never changes
                // Config.startCustom for later clicks.
                Intent intent = (Intent)Config.startCustom.clone();
                intent.putExtra("url", mEntry.url);
                startActivity(intent);
            }
        });

    }

    @Override
    protected void onResume()
    {
        super.onResume();

        // A view is sent only when an entry was loaded. With RSS_NAME present, the view is sent
        // under the feed name and the entry title.
        if (mEntry != null)
        {
            Intent intent = getIntent();
            if (intent != null && intent.hasExtra(RSS_NAME))
            {
                GoogleAnalyticsManager.getInstance().sendView(intent.getStringExtra(RSS_NAME), mEntry.title);
            }
            else
            {
                GoogleAnalyticsManager.getInstance().sendView(mEntry.title);
            }
        }
    }
}
