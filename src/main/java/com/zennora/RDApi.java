/*
 * Runs the hotspot login inside a WebView. AuthenticateData stores the caller's view, row and
 * credentials on its first call, enables JavaScript, registers the HTMLOUT bridge and loads a
 * start page. Each navigation is loaded in place, and a check of the new URL is scheduled one
 * second later. While the URL is a login page, a script sends the page's HTML to
 * MyJavaScriptInterface. That class pulls the embedded JSON out of the page and calls
 * parse_data_with_http_post, which posts the credentials, but only to the urlString host.
 * Otherwise it retries AuthenticateData, up to three loads in total.
 */
package com.zennora;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.obvarex.mypage.utils.Utils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EncodingUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class RDApi
{
    /**
     * Last URL passed to shouldOverrideUrlLoading.
     */
    String param = "";
    WebView webView;
    Context ctx;
    String username = "";
    String password = "";
    LinearLayout ll_open_browser;
    String value;
    String urlString = "";
    /**
     * Raised on every AuthenticateData call, retries included; a retry runs only while it is below
     * 3, so at most three loads are started.
     */
    int web_service_count = 0;

    /**
     * Created with no arguments, so it posts to the looper of the thread that builds this object,
     * the UI thread when built from ConnectWifiFragment's onPostExecute path.
     */
    private Handler handler = new Handler();
    private Runnable runnable = new Runnable()
    {
        public void run()
        {
            Utils.log("NOW",":Web "+webView.getUrl());
            if((webView.getUrl().indexOf("/login?dst") == -1) &&
                    (webView.getUrl().indexOf("/LoginPage.aspx") == -1) &&
                    (webView.getUrl().indexOf("/FreeWIFI.aspx") == -1) )
            {
                ll_open_browser.setVisibility(View.VISIBLE);
            }
            else
            {
                Utils.log("Post","Data Using Javascript");
                ll_open_browser.setVisibility(View.GONE);
                // The script wraps the html element's inner HTML in '<head>' tags and passes it to
                // the bridge registered as HTMLOUT.
                webView.loadUrl("javascript:window.HTMLOUT.processHTML('<head>'+document.getElementsByTagName('html')[0].innerHTML+'</head>');");
            }
        }
    };

    public  void AuthenticateData(Context ctx, String username, String pwd,
                                  WebView webView,String urlString, String value,
                                  LinearLayout ll_open_browser)
            throws IOException, ClientProtocolException
    {
        Utils.log("Post","Data");
        web_service_count++;
        // The fields are stored only on the first call, so retries reuse the first values; the ""
        // urlString passed by retries is therefore ignored.
        if(this.webView == null)
        {
            this.ll_open_browser = ll_open_browser;
            this.ctx = ctx;
            this.webView = webView;
            this.username = username;
            this.password = pwd;
            this.value = value;
            this.urlString = urlString;
        }

        try
        {
            String actual_post = "http://www.Google.com";

            CookieManager.getInstance().setAcceptCookie(true);
            CookieManager.allowFileSchemeCookies();
            webView.loadUrl(actual_post);
            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
            // The name must match the HTMLOUT object used in the script the runnable injects.
            webView.addJavascriptInterface(new MyJavaScriptInterface(), "HTMLOUT");
            ll_open_browser.setVisibility(View.GONE);

            webView.setWebViewClient(new WebViewClient()
            {
                @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url)
                    {
                        // The URL is loaded in this same WebView, and returning true keeps the
                        // WebView from also handling it.
                        view.loadUrl(url);
                        Log.d("Method Loaded Url", ":" + url);
                        param = url;
                        // Check the loaded page shortly after navigation
                        handler.postDelayed(runnable, 1000);
                        return true;
                    }

                    @Override
                    public void onPageStarted(WebView view, String url, Bitmap favicon) {
                        super.onPageStarted(view, url, favicon);
                    }

                    @Override
                    public void onReceivedSslError(WebView view, SslErrorHandler handler,
                                                   SslError error) {
                        // Any certificate error cancels that page load instead of continuing it.
                        handler.cancel();
                    }
                });
        }
        catch (Exception ex) {}
    }


    /**
     * Opens a fixed login page in an external app through ACTION_VIEW with a "new_window" extra;
     * of the parameters, only ctx is used, and username is just logged.
     */
    public void AuthenticateMikrotik(Context ctx, String username, String pwd,WebView webView,
                                     String urlString)
            throws IOException, ClientProtocolException
    {
        Log.d("Username",":"+username);

        String sp_url =	"http://wifi.isp.example/PortalWIFI/LoginPage.aspx";
        Log.d("Url is", ":"+sp_url);
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(sp_url));
        Bundle b = new Bundle();
        b.putBoolean("new_window", true);
        intent.putExtras(b);
        ctx.startActivity(intent);

    }

    /**
     * Builds the form body by joining key=value pairs with '&', taking the values as they are, and
     * posts it from the WebView, then loads another page; here domain is sent empty.
     */
    public void parse_data(String json)
{
    String link_login,chap_id,chap_challenge,url;

    try
    {
        Utils.log("JSON","is:"+json);
        JSONObject jsonObject = new JSONObject(json);

        link_login = jsonObject.optString("link-login");
        chap_id = jsonObject.optString("chap-id");
        chap_challenge = jsonObject.optString("chap-challenge");

        url = link_login;
        if (!is_hotspot_login(url))
        {
            return;
        }
        StringBuilder postData = new StringBuilder();

        postData.append("username="+  username +  '&');
        postData.append("password="+password+  '&');
        postData.append("domain=&");
        postData.append("popup=true&");
        // totalstring is chap-id, user name and challenge joined, e.g. id "1", user "u", challenge
        // "c" gives "1uc".
        postData.append("totalstring="+chap_id + username + chap_challenge+'&');
        postData.append("chap-id="+chap_id+'&');
        postData.append("chap-challenge="+chap_challenge+'&');
        postData.append("dst=https://www.isp.example/");

        webView.postUrl(url, EncodingUtils.getBytes(postData.toString(), "base64"));
        webView.loadUrl("https://www.google.com");
    }
    catch(JSONException e){
        e.printStackTrace();
    }
}
/**
 * Receives page HTML from the injected script; the call arrives on the JavaScript bridge thread,
 * not the UI thread.
 */
class MyJavaScriptInterface
{
    @JavascriptInterface
    public void processHTML(String html)
    {
        String actual_response[];
        Utils.log("HTML", "is"+html);
        if(html != null && html.length() > 0)
        {
            Utils.log("Before", "Split"+html);
            // TextUtils.split treats the delimiter as a regular expression, which is why it is
            // escaped; a page of the form text, delimiter, JSON, delimiter, text splits into three
            // parts with the JSON in the middle.
            actual_response = TextUtils.split(html, "S\\@gar123\\$");
            Utils.log("Length", "is:"+actual_response.length);
            // Any other part count means no login data was found on this page, so the login is
            // started again.
            if(actual_response.length == 3)
            {
                parse_data_with_http_post(actual_response[1]);
            }
            else
            {
                // This runs on the JavaScript bridge thread, and the WebView only takes calls on the UI thread.
                handler.post(new Runnable()
                {
                    public void run()
                    {
                        try
                        {
                            if(web_service_count < 3)
                            {
                                // With the fields already stored, only the count and the reloading
                                // matter in this call.
                                AuthenticateData(ctx, username, password, webView, "", value, ll_open_browser);
                            }
                        }
                        catch (ClientProtocolException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        }
    }
}

    /**
     * Runs the network call on the bridge thread it is called from, which keeps it off the UI
     * thread, and shows the hotspot's reply in the WebView.
     */
    public void parse_data_with_http_post(String json)
    {
        String link_login,chap_id,chap_challenge,url;
        try
    {
        Utils.log("JSON","is:"+json);
        JSONObject jsonObject = new JSONObject(json);

        link_login = jsonObject.optString("link-login");
        chap_id = jsonObject.optString("chap-id");
        chap_challenge = jsonObject.optString("chap-challenge");
        url = link_login;
        if (!is_hotspot_login(url))
        {
            return;
        }
        StringBuilder postData = new StringBuilder();

        HttpClient httpclient = new DefaultHttpClient();
        HttpPost httppost = new HttpPost(url);
        // The capacity of 2 is only a starting size; the list grows to hold all eight fields.
        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);

        nameValuePairs.add(new BasicNameValuePair("username", username));
        nameValuePairs.add(new BasicNameValuePair("password", password));
        // domain carries the Value field from the SOAP response.
        nameValuePairs.add(new BasicNameValuePair("domain", value));
        nameValuePairs.add(new BasicNameValuePair("popup", "true"));
        nameValuePairs.add(new BasicNameValuePair("totalstring", chap_id + username + chap_challenge));
        nameValuePairs.add(new BasicNameValuePair("chap-id", chap_id));
        nameValuePairs.add(new BasicNameValuePair("chap-challenge", chap_challenge));
        nameValuePairs.add(new BasicNameValuePair("dst", "https://www.isp.example/"));

        // The form entity URL-encodes each name and value, so characters such as '&' in a password
        // cannot split the fields.
        httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
        // Execute HTTP Post Request
        HttpResponse response = httpclient.execute(httppost);

        String strResponse = "";
        HttpEntity resEntity = response.getEntity();
        BufferedReader br =
                new BufferedReader(
                        new InputStreamReader(resEntity.getContent(), "UTF-8"));
        String line;
        while( (line = br.readLine()) != null){
            // Each line is followed by "\n", so the reply keeps its line breaks.
            strResponse += line+"\n";
        }
        Log.d("Response", "strResponse:  "+strResponse);
        // Called on the JavaScript bridge thread; the WebView only takes calls on the UI thread.
        final String page = strResponse;
        handler.post(new Runnable()
        {
            public void run()
            {
                // The reply is shown with no base URL, so relative links in it do not resolve
                // against the hotspot's address.
                webView.loadData(page, "text/html", "UTF-8");
            }
        });

    }
    catch(JSONException e){
        e.printStackTrace();
    }catch (ClientProtocolException e) {
    } catch (IOException e) {
    }
}

    /** The user's credentials go only to the hotspot's own login address, url_string, whatever address the page names. */
    boolean is_hotspot_login(String url)
    {
        Uri hotspot = Uri.parse(urlString);
        return url.startsWith(hotspot.getScheme() + "://" + hotspot.getAuthority() + "/");
    }
}
