/*
 * WebView that registers a JavaScript bridge named "Android" in each constructor and forwards
 * scroll changes to an optional callback. The bridge's track method accepts a string from page
 * scripts and ignores it. The callback receives only the new x and y; the old positions are
 * dropped.
 */
package payments.zomato.ui.android.wrapper;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;

import lib.common.ui.android.bridge.AnalyticsBridge;
import lib.common.ui.android.callback.ScrollCallback;
import app.dialog.utils.BaseWebView;

public class ObservableWebView extends BaseWebView {
  public ScrollCallback scrollCallback;
  public boolean fadingEdgeEnabled = true;

  public ObservableWebView(Context context) {
    super(context);
    this.registerJsInterface();
  }

  public ObservableWebView(Context context, AttributeSet attrs) {
    super(context, attrs);
    this.registerJsInterface();
  }

  public ObservableWebView(Context context, AttributeSet attrs,
      int defStyle) {
    super(context, attrs, defStyle);
    this.registerJsInterface();
  }

  private AnalyticsBridge getJavaScriptInterface() {
    return new AnalyticsBridge() {
      @JavascriptInterface
      public void track(String dataObj) {}
    };
  }

  /**
   * Page scripts reach the bridge as window.Android. It is added in every constructor, so each
   * instance has it before its first page load.
   */
  public final void registerJsInterface() {
    this.addJavascriptInterface(this.getJavaScriptInterface(),
        "Android");
  }

  public float getBottomFadingEdgeStrength() {
    return super.getBottomFadingEdgeStrength();
  }

  public float getTopFadingEdgeStrength() {
    return super.getTopFadingEdgeStrength();
  }

  public void onScrollChanged(int x, int y, int oldx, int oldy) {
    super.onScrollChanged(x, y, oldx, oldy);
    if (this.scrollCallback != null) {
      this.scrollCallback.onScrollChanged(x, y);
    }

  }

  /**
   * Passing null stops the forwarding, since onScrollChanged checks for null.
   */
  public void setOnScrollChangedCallback(ScrollCallback scrollCallback) {
    this.scrollCallback = scrollCallback;
  }
}
