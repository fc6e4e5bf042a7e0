/*
 * Shows a privacy policy page in a WebView below a toolbar. onCreate binds both views, makes the
 * toolbar the action bar with the home-as-up button on, enables JavaScript and loads one fixed
 * address; onOptionsItemSelected treats a menu item with one fixed id as a back press.
 */
package zalrorio.camscanner.documentscanner.scannerapp;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;

import androidx.appcompat.widget.Toolbar;

import androidx.appcompat.app.ActionBar;
import zalrorio.camscanner.documentscanner.scannerapp.ui.base.BaseActivity;

import kotlin.jvm.internal.Intrinsics;

public final class PrivacyPolicyActivity extends BaseActivity {
    public WebView webView;

    public Toolbar toolbar;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_privacy_policy);
        View found = this.findViewById(R.id.webview);
        // Each findViewById result is checked right away, so a missing view fails here with its id
        // named instead of later as a bare cast or null error.
        Intrinsics.checkNotNullExpressionValue(found, "findViewById(R.id.webview)");
        this.webView = (WebView)found;
        found = this.findViewById(R.id.toolbar);
        Intrinsics.checkNotNullExpressionValue(found, "findViewById(R.id.toolbar)");
        this.toolbar = (Toolbar)found;
        this.setSupportActionBar(this.toolbar);
        ActionBar actionBar = this.getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        // The field was just assigned from a checked lookup, so these uninitialized-property
        // branches cannot be reached from this method.
        WebView view = this.webView;
        if (view == null) {
            Intrinsics.throwUninitializedPropertyAccessException("webview");
            throw null;
        } else {
            view.getSettings().setJavaScriptEnabled(true);
            view = this.webView;
            if (view == null) {
                Intrinsics.throwUninitializedPropertyAccessException("webview");
                throw null;
            }
            view.loadUrl("https://policy.example/privacy");
        }

    }

    @Override
    public boolean onOptionsItemSelected( MenuItem item) {
        Intrinsics.checkNotNullParameter(item, "item");
        int i = item.getItemId();
        // Only the item with this id is consumed here, by running the normal back handling; every
        // other id goes to the superclass.
        if (i == 16908332) {
            this.onBackPressed();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }
}
